/*
 * Exercises the rights screens against PortalServer after setUp signs in with ID through
 * ServerGet.open. `login` uses the same call with code 88 and returns the reply; other helpers
 * open a screen, wait for list rows, press a dialog's positive button and idle the main looper,
 * wait for an exact toast, and submit typed text. The tests cover the village tab's sign-in and
 * its five entries, votes, discussion comments, questions, wallet, profile password change and
 * RightsLoginActivity.
 */
package com.dalratro.swztc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalratro.swztc.activity.MyWalletActivity;
import com.dalratro.swztc.activity.PersonneActivity;
import com.dalratro.swztc.activity.myrights.JttlActivity;
import com.dalratro.swztc.activity.myrights.JttlDetailActivity;
import com.dalratro.swztc.activity.myrights.QuestionActivity;
import com.dalratro.swztc.activity.myrights.RightsLoginActivity;
import com.dalratro.swztc.activity.myrights.SjbjActivity;
import com.dalratro.swztc.api.ServerGet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/** 我的权益: signing in, votes, discussions, questions, wallet, profile and RightsLoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class RightsTest {
	static final String ID = "370102198001011237";

	@Before
	public void setUp() throws Exception {
		PortalServer.start();
		// A reply of msg 0 means the sign-in was accepted; after the password change the old one
		// gets msg 1.
		assertEquals("{\"msg\":\"0\"}", login(ID, "123456"));
	}

	/** Signs in the way WdqyLoginFragment does (code 88 keeps the session cookie); returns the reply. */
	static String login(String id, String password) throws Exception {
		// A one-element array lets the anonymous callback store the reply; a failure message is
		// stored too, so either text is returned.
		final String[] reply = new String[1];
		ServerGet.open("http://203.0.113.1:8082/api.php/test/login?peopleid=" + id + "&password=" + password,
				new ServerGet.CallBack() {
					@Override
					public void onSuccess(String result, int code) {
						reply[0] = result;
					}

					@Override
					public void onFailure(String message, int code) {
						reply[0] = message;
					}
				}, 88);
		Ui.waitFor(() -> reply[0] != null);
		return reply[0];
	}

	private static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	private static ListView rows(Activity screen, final int count) throws Exception {
		final ListView lv = (ListView) screen.findViewById(R.id.lv);
		Ui.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == count);
		return lv;
	}

	private static void confirm() {
		// Idling runs the work the click posts to the main looper before the caller goes on.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitForToast(final String text) throws Exception {
		// Matches the latest toast exactly, polling until it appears.
		Ui.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Types into the screen's et_content, taps btn_submit and confirms. */
	private static void submit(Activity screen, String text) {
		((EditText) screen.findViewById(R.id.et_content)).setText(text);
		screen.findViewById(R.id.btn_submit).performClick();
		confirm();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void villageRightsTabSignsInAndShowsTheFiveEntries() throws Exception {
		final Activity village = Ui.tap(Ui.townPage("城关镇"), R.id.gv_region, "城东村");
		((GridView) village.findViewById(R.id.indicator)).performItemClick(null, 9, 9);
		// Tab 9 shows btn_login only once its content is attached.
		Ui.waitFor(() -> village.findViewById(R.id.btn_login) != null);
		village.findViewById(R.id.btn_login).performClick();
		// Empty fields are rejected at once with a toast, with no request to wait for.
		assertEquals("用户名或密码不能为空!", ShadowToast.getTextOfLatestToast());
		((EditText) village.findViewById(R.id.et_username)).setText(ID);
		((EditText) village.findViewById(R.id.et_password)).setText("000000");
		village.findViewById(R.id.btn_login).performClick();
		waitForToast("用户名或密码错误");
		((EditText) village.findViewById(R.id.et_password)).setText("123456");
		village.findViewById(R.id.btn_login).performClick();
		final ViewGroup container = (ViewGroup) village.findViewById(R.id.vp);
		// After a good sign-in, the vp container's first child becomes a grid of five entries.
		Ui.waitFor(() -> container.getChildAt(0) instanceof GridView);
		assertEquals(5, ((GridView) container.getChildAt(0)).getAdapter().getCount());
		// The default passed is true, so this passes only if the flag was actually stored as
		// false.
		assertFalse(village.getSharedPreferences("swztc", Context.MODE_PRIVATE).getBoolean("logout", true));
		assertTrue(ServerGet.cookie2String().startsWith("PHPSESSID="));
		((GridView) container.getChildAt(0)).performItemClick(null, 3, 3);
		// Grid item 3 starts MyWalletActivity.
		assertEquals(MyWalletActivity.class.getName(), shadowOf(village).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void votesAreCountedOnceAndOnlyInTheirPeriod() throws Exception {
		SjbjActivity votes = open(SjbjActivity.class);
		ListView lv = rows(votes, 2);
		View current = lv.getAdapter().getView(0, null, lv);
		assertEquals("(12)", text(current, R.id.tv_ycount));
		current.findViewById(R.id.btn_sub).performClick();
		// Voting with no choice shows a dialog rather than a toast.
		assertEquals("请先选择再投票！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		((RadioGroup) current.findViewById(R.id.rg)).check(R.id.rb1);
		current.findViewById(R.id.btn_sub).performClick();
		confirm();
		waitForToast("投票成功");
		// A successful vote starts a new vote screen, whose first row counts 13.
		ListView again = rows(Ui.next(votes), 2);
		assertEquals("(13)", text(again.getAdapter().getView(0, null, again), R.id.tv_ycount));
		// The same row votes again and is refused.
		current.findViewById(R.id.btn_sub).performClick();
		confirm();
		waitForToast("您已投票，请勿重复投票！");
		// the row view of the first vote, reused for the second, shows no choice
		View over = lv.getAdapter().getView(1, current, lv);
		assertEquals(-1, ((RadioGroup) over.findViewById(R.id.rg)).getCheckedRadioButtonId());
		((RadioGroup) over.findViewById(R.id.rg)).check(R.id.rb2);
		over.findViewById(R.id.btn_sub).performClick();
		confirm();
		// The second vote is refused because it is not open now.
		waitForToast("当前不在投票时间内");
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void discussionShowsItsCommentsAndTakesOneComment() throws Exception {
		JttlActivity list = open(JttlActivity.class);
		ListView lv = rows(list, 2);
		lv.getAdapter().getView(0, null, lv).performClick();
		Activity discussion = Ui.next(list);
		assertTrue(discussion instanceof JttlDetailActivity);
		assertEquals("村规民约修订讨论", text(discussion, R.id.tv_name));
		assertEquals("请对新修订的村规民约提出意见。", text(discussion, R.id.et_dcon));
		// The discussion starts with two comments.
		rows(discussion, 2);
		submit(discussion, "");
		assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
		// The &, spaces and # must come back intact in the new third comment.
		submit(discussion, "同意增加停车位 & 充电桩 #2");
		ListView comments = rows(discussion, 3);
		assertTrue(Ui.texts(comments.getAdapter().getView(2, null, comments)).contains("同意增加停车位 & 充电桩 #2"));
		submit(discussion, "再补充一条");
		// A second comment by the same user is refused.
		waitForToast("只能评论一次");
	}

	@Test
	public void questionsShowRepliesAndTakeANewQuestion() throws Exception {
		QuestionActivity questions = open(QuestionActivity.class);
		ListView lv = rows(questions, 2);
		// Row 0 carries a reply; row 1 shows the no-reply text.
		assertTrue(Ui.texts(lv.getAdapter().getView(0, null, lv)).contains("已列入今年计划"));
		assertTrue(Ui.texts(lv.getAdapter().getView(1, null, lv)).contains("暂无回复"));
		submit(questions, "");
		assertEquals("提问内容不能为空！", ShadowToast.getTextOfLatestToast());
		// &, % and # must survive the round trip to the server.
		submit(questions, "低保怎么申请？收入 & 50% 标准 #1");
		waitForToast("提问成功");
		lv = rows(questions, 3);
		assertTrue(Ui.texts(lv).contains("低保怎么申请？收入 & 50% 标准 #1"));
	}

	@Test
	public void walletShowsTheAmounts() throws Exception {
		final MyWalletActivity wallet = open(MyWalletActivity.class);
		// Polls on the name, then reads the other fields at once; amounts are shown with 元.
		Ui.waitFor(() -> text(wallet, R.id.name).equals("张三"));
		assertEquals("1200.50元", text(wallet, R.id.sanxiang));
		assertEquals("3550.50元", text(wallet, R.id.total));
		assertEquals("2024年5月", text(wallet, R.id.data));
	}

	@Test
	public void profileChangesThePasswordOnlyWithTheOldOne() throws Exception {
		final PersonneActivity profile = open(PersonneActivity.class);
		Ui.waitFor(() -> text(profile, R.id.name).equals("张三"));
		assertEquals("13800138000", text(profile, R.id.phone));
		((EditText) profile.findViewById(R.id.pwd)).setText("000000");
		((EditText) profile.findViewById(R.id.newpwd)).setText("abc123");
		profile.findViewById(R.id.btn_login).performClick();
		// A wrong old password is refused.
		waitForToast("原密码不正确");
		((EditText) profile.findViewById(R.id.pwd)).setText("123456");
		((EditText) profile.findViewById(R.id.newpwd)).setText("");
		profile.findViewById(R.id.btn_login).performClick();
		// An empty new password with the correct old one also fails.
		waitForToast("资料修改失败");
		((EditText) profile.findViewById(R.id.newpwd)).setText("abc123");
		profile.findViewById(R.id.btn_login).performClick();
		waitForToast("修改成功");
		// A successful change closes the profile screen.
		assertTrue(profile.isFinishing());
		// The old password is now refused with msg 1, and the new one is accepted with msg 0.
		assertEquals("{\"msg\":\"1\"}", login(ID, "123456"));
		assertEquals("{\"msg\":\"0\"}", login(ID, "abc123"));
	}

	@Test
	public void rightsLoginActivityAnswersItsLogin() throws Exception {
		RightsLoginActivity screen = open(RightsLoginActivity.class);
		screen.findViewById(R.id.btn_login).performClick();
		assertEquals("用户名或密码不能为空!", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.et_username)).setText(ID);
		((EditText) screen.findViewById(R.id.et_password)).setText("000000");
		screen.findViewById(R.id.btn_login).performClick();
		waitForToast("用户名或密码错误");
		// A failed sign-in leaves the screen open; only success finishes it.
		assertFalse(screen.isFinishing());
		((EditText) screen.findViewById(R.id.et_password)).setText("123456");
		screen.findViewById(R.id.btn_login).performClick();
		waitForToast("登录成功");
		assertTrue(screen.isFinishing());
	}
}

/*
 * Drives MainActivity's consultation tab, at indicator position 6, against PortalServer and checks
 * paging, pull-to-refresh, the reply detail and the ask dialog. setUp opens the tab, waits for the
 * XListView and then for a first page of ten rows. The adapter wraps the rows with a header at
 * position 0 and a footer after the last row, so `shows` adds 2 to the count and `item` adds 1 to
 * the index. The ask tests read PortalServer.requests to see exactly what was sent.
 */
package com.dalratro.swztc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dalratro.swztc.activity.AskDetailActivity;
import com.dalratro.swztc.activity.MainActivity;
import com.dalratro.swztc.entity.AskClass;
import com.dalratro.swztc.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import portal.PortalServer;

/** 在线咨询: the county's consultations, paging, refreshing and asking. */
@RunWith(RobolectricTestRunner.class)
public class AskTest {
	/**
	 * Shared by every helper; `list` is pointed at another activity's list in the pulling-down
	 * test.
	 */
	private MainActivity main;
	private XListView list;

	@Before
	public void setUp() throws Exception {
		// Started before any activity is built, because setUp's waits depend on the server's
		// replies.
		PortalServer.start();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((GridView) main.findViewById(R.id.indicator)).performItemClick(null, 6, 6);
		// findViewById returns null until the tab's content is attached, so the list is fetched
		// only after this wait.
		Ui.waitFor(() -> main.findViewById(R.id.refreshListView_apb) != null);
		list = (XListView) main.findViewById(R.id.refreshListView_apb);
		shows(10);
	}

	/** Waits until the list holds this many consultations (below its header, above its footer). */
	private void shows(final int count) throws Exception {
		// Adds the header and footer: shows(10) waits for an adapter count of 12, and shows(12)
		// waits for 14.
		Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count + 2);
	}

	private void pullDown() {
		// Both events share one downTime; the pointer goes down at y=100 and up 300 ms later at
		// y=400, a 300-pixel drag with no move events in between.
		long now = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		list.onTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	@Test
	public void pullingDownBeforeAFirstPageCameLoadsIt() throws Exception {
		// A second activity whose first tab load runs under Ui.offline, so its list starts with no
		// adapter; `list` is retargeted so pullDown and shows act on it.
		final MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		Ui.offline(() -> ((GridView) again.findViewById(R.id.indicator)).performItemClick(null, 6, 6));
		list = (XListView) again.findViewById(R.id.refreshListView_apb);
		assertEquals(null, list.getAdapter());
		pullDown();
		shows(10);
	}

	private AskClass item(int index) {
		// Position 0 is the header, so item(0) reads adapter position 1.
		return (AskClass) list.getAdapter().getItem(index + 1);
	}

	/**
	 * Returns the dialog so callers can check whether save closed it; it is taken as the latest
	 * AlertDialog right after ask_bt is clicked.
	 */
	private AlertDialog askDialog(String email, String phone) {
		main.findViewById(R.id.ask_bt).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.peropleName)).setText("赵六");
		((EditText) dialog.findViewById(R.id.email)).setText(email);
		((EditText) dialog.findViewById(R.id.phone)).setText(phone);
		((EditText) dialog.findViewById(R.id.content)).setText("村里的路什么时候修？");
		dialog.findViewById(R.id.save).performClick();
		return dialog;
	}

	@Test
	public void listsNewestFirstAndOpensTheReply() throws Exception {
		for (int i = 0; i < 9; i++) {
			// Compares nine adjacent pairs among the ten rows; each time must be greater than or
			// equal to the next one.
			assertTrue(item(i).getTime().compareTo(item(i + 1).getTime()) >= 0);
		}
		int unanswered = 0;
		// Skips the leading rows whose reply text is non-empty; `unanswered` ends at the first row
		// with an empty hfcontent.
		while (!item(unanswered).getHfcontent().isEmpty()) {
			unanswered++;
		}
		// Adds 1 for the header, as item() does.
		list.performItemClick(null, unanswered + 1, 0);
		Activity detail = Ui.next(main);
		assertTrue(detail instanceof AskDetailActivity);
		assertEquals(item(unanswered).getContent(), ((TextView) detail.findViewById(R.id.title)).getText().toString());
		assertEquals("暂无回复", shadowOf((WebView) detail.findViewById(R.id.wv_genericdetail)).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void moreLoadsTheNextPageAndPullingDownRefreshes() throws Exception {
		// With ten rows and the header at 0, position 11 is the footer; clicking it requests the
		// next page, which here adds two rows.
		list.getAdapter().getView(11, null, list).performClick();
		shows(12);
		pullDown();
		// A refresh drops the second page and goes back to a single page of ten.
		shows(10);
		// The header at position 0, as Ui.texts renders it, must be the pull label on one line and
		// a time such as 08:05:42 on the next.
		assertTrue(Ui.texts(list.getAdapter().getView(0, null, list)).matches("下拉刷新\n\\d\\d:\\d\\d:\\d\\d\n"));
	}

	@Test
	public void askingSendsTheQuestionInGbkAndShowsItFirst() throws Exception {
		// Email is left empty and a phone number is given; one of the two is enough.
		final AlertDialog dialog = askDialog("", "13900139000");
		// A count of 12 still means ten rows, so the list reloads a first page with the new
		// question on top instead of adding an eleventh row.
		Ui.waitFor(() -> !dialog.isShowing() && list.getAdapter().getCount() == 12
				&& item(0).getContent().equals("村里的路什么时候修？"));
		assertEquals("赵六", item(0).getUsername());
		// The whole request string must match, so parameter order matters; the empty qq and email
		// stay as empty parameters, and name and content are GBK percent-encoded.
		assertTrue(PortalServer.requests.contains("http://www.info-service.example/zxservice.asp?pid=01010&qq=&tel=13900139000&username="
				+ URLEncoder.encode("赵六", "gbk") + "&email=&content=" + URLEncoder.encode("村里的路什么时候修？", "gbk")));
	}

	@Test
	public void askingWithNeitherEmailNorPhoneSendsNothing() throws Exception {
		AlertDialog dialog = askDialog("", "");
		assertEquals("手机和电子邮箱必须有一个不能为空！", ShadowToast.getTextOfLatestToast());
		// The dialog stays open when validation fails.
		assertTrue(dialog.isShowing());
		// Gives any request that was wrongly sent 200 ms to reach the server before the recorded
		// requests are checked.
		Thread.sleep(200);
		for (String request : PortalServer.requests) {
			assertFalse(request.contains("zxservice"));
		}
	}
}

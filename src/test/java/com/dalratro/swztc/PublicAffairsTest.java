/*
 * Covers the tabs of town and village pages reached through Ui.townPage and Ui.tap, the detail
 * screens their records open, the per-class "more" lists, SwNewsActivity's categories and
 * SwPubMoreActivity's town picker. `tab` taps an indicator position and waits for an
 * ExpandableListView with the expected number of classes (groups). `more` taps a group row's icon,
 * `rows` waits for a ListView of a given size, and `html` reads what the detail WebView last
 * loaded. Each test starts PortalServer, and some assert on the requests it recorded.
 */
package com.dalratro.swztc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalratro.swztc.activity.CqjyChildActivity;
import com.dalratro.swztc.activity.CqjyDetailActivity;
import com.dalratro.swztc.activity.EChildActivity;
import com.dalratro.swztc.activity.EChildActivity1;
import com.dalratro.swztc.activity.GenericDetailActivity;
import com.dalratro.swztc.activity.MainActivity;
import com.dalratro.swztc.activity.SwNewsActivity;
import com.dalratro.swztc.activity.SwPubGenericActvity;
import com.dalratro.swztc.activity.SwPubMoreActivity;
import com.dalratro.swztc.activity.ZzzyDetailActivity;
import com.dalratro.swztc.activity.ZzzyZyDetailActivity;
import com.dalratro.swztc.entity.GenericClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import portal.PortalServer;

/** The town and village tabs, their details and "more" lists, the news and 更多乡镇. */
@RunWith(RobolectricTestRunner.class)
public class PublicAffairsTest {

	@Before
	public void setUp() {
		PortalServer.start();
	}

	/** Taps the page's tab at position and waits for its list of classes. */
	private static ExpandableListView tab(final Activity page, int position, final int classes) throws Exception {
		((GridView) page.findViewById(R.id.indicator)).performItemClick(null, position, position);
		// The view is looked up again on every poll, and the wait ends only when its group count
		// equals `classes`.
		Ui.waitFor(() -> {
			ExpandableListView elv = (ExpandableListView) page.findViewById(R.id.elv);
			return elv != null && elv.getExpandableListAdapter() != null
					&& elv.getExpandableListAdapter().getGroupCount() == classes;
		});
		return (ExpandableListView) page.findViewById(R.id.elv);
	}

	/** Taps the more icon of a class. */
	private static void more(ExpandableListView elv, int group) {
		// Builds a fresh group row with isExpanded true and no convertView; the icon is taken as
		// child 1, so this depends on the row layout's child order.
		ViewGroup row = (ViewGroup) elv.getExpandableListAdapter().getGroupView(group, true, null, elv);
		row.getChildAt(1).performClick();
	}

	private static ListView rows(final Activity list, final int count) throws Exception {
		final ListView lv = (ListView) list.findViewById(R.id.lv);
		// Waits for an exact row count, so a list that is still growing or has too many rows keeps
		// the test waiting.
		Ui.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == count);
		return lv;
	}

	private static String html(Activity detail) {
		// `data` is the HTML string passed in the last loadDataWithBaseURL call.
		return shadowOf((WebView) detail.findViewById(R.id.wv_genericdetail)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void townAndVillageTabsShowTheirClassesFirstOpen() throws Exception {
		Activity town = Ui.townPage("城关镇");
		// Expected class counts for tab positions 1 to 6; position 0 is not checked. Every tab
		// must open with its first class expanded.
		int[] townClasses = { 1, 7, 3, 1, 2, 1 };
		for (int i = 0; i < townClasses.length; i++) {
			assertTrue(tab(town, i + 1, townClasses[i]).isGroupExpanded(0));
		}
		Activity village = Ui.tap(Ui.townPage("城关镇"), R.id.gv_region, "城东村");
		int[] villageClasses = { 8, 17, 6, 5, 2, 2 };
		for (int i = 0; i < villageClasses.length; i++) {
			ExpandableListView elv = tab(village, i + 1, villageClasses[i]);
			assertTrue(elv.isGroupExpanded(0));
			// The first class of village tab 1 holds two records; the first class of every other
			// village tab holds one.
			assertEquals(i == 0 ? 2 : 1, elv.getExpandableListAdapter().getChildrenCount(0));
		}
	}

	@Test
	public void recordOpensDetailAndMoreOpensTheWholeClass() throws Exception {
		Activity town = Ui.townPage("城关镇");
		ExpandableListView elv = tab(town, 2, 7);
		ExpandableListAdapter adapter = elv.getExpandableListAdapter();
		assertEquals(5, adapter.getChildrenCount(0));
		// Flat position 0 is group 0's header, so position 1 is its first record.
		elv.performItemClick(null, 1, 0);
		Activity detail = Ui.next(town);
		assertTrue(detail instanceof GenericDetailActivity);
		String title = ((TextView) detail.findViewById(R.id.title)).getText().toString();
		// The title is passed as the failure message so a mismatch shows what arrived.
		assertTrue(title, title.startsWith("城关镇党委年度目标任务"));
		assertFalse(((TextView) detail.findViewById(R.id.time)).getText().toString().isEmpty());
		assertTrue(html(detail).contains("<p>"));

		more(elv, 0);
		Activity all = Ui.next(town);
		assertTrue(all instanceof EChildActivity);
		// The more list holds all 7 records of the class, compared with 5 in the expanded group;
		// position 6 is the last of them.
		rows(all, 7).performItemClick(null, 6, 6);
		assertTrue(Ui.next(all) instanceof GenericDetailActivity);
	}

	@Test
	public void tabsWhoseRequestsFailSaySoAndStillListTheirClasses() throws Exception {
		final Activity village = Ui.tap(Ui.townPage("城关镇"), R.id.gv_region, "城东村");
		// Each pair is a tab position and its expected class count; the counts match those the
		// same tabs show online.
		for (final int[] tab : new int[][] { { 1, 8 }, { 7, 2 }, { 8, 2 } }) {
			Ui.offline(() -> ((GridView) village.findViewById(R.id.indicator)).performItemClick(null, tab[0], tab[0]));
			ExpandableListView elv = (ExpandableListView) village.findViewById(R.id.elv);
			// Asserted at once with no wait, so the classes and the hidden progress view must
			// already be in place when the offline tap returns.
			assertEquals(tab[1], elv.getExpandableListAdapter().getGroupCount());
			assertEquals(View.GONE, village.findViewById(R.id.proress).getVisibility());
		}
		// Checks every toast shown during the loop for the failure text.
		assertTrue(ShadowToast.showedToast("失败"));
	}

	@Test
	public void emptyClassSaysSoAndHasNoMoreList() throws Exception {
		Activity town = Ui.townPage("城关镇");
		ExpandableListView elv = tab(town, 2, 7);
		elv.expandGroup(1);
		assertEquals("内容为空！", ShadowToast.getTextOfLatestToast());
		// Expanding group 1 collapses group 0, even though group 1 has no records.
		assertFalse(elv.isGroupExpanded(0));
		more(elv, 1);
		// Tapping more on an empty class starts no activity.
		assertEquals(null, shadowOf(town).getNextStartedActivity());
	}

	@Test
	public void villageAssetsAndResourcesOpenTheirOwnDetails() throws Exception {
		Activity village = Ui.tap(Ui.townPage("城关镇"), R.id.gv_region, "城东村");
		// Village tab 7 has two classes: assets in group 0 and resources in group 1.
		ExpandableListView elv = tab(village, 7, 2);
		assertEquals(2, elv.getExpandableListAdapter().getChildrenCount(0));
		elv.performItemClick(null, 1, 0);
		Activity asset = Ui.next(village);
		assertTrue(asset instanceof ZzzyDetailActivity);
		assertTrue(html(asset).contains("村集体运输货车"));
		elv.expandGroup(1);
		// Position 2 is group 1's first record only because expanding group 1 collapsed group 0,
		// leaving group 0 at 0, group 1 at 1 and its record at 2.
		elv.performItemClick(null, 2, 0);
		Activity resource = Ui.next(village);
		assertTrue(resource instanceof ZzzyZyDetailActivity);
		assertTrue(html(resource).contains("东洼集体耕地"));

		more(elv, 1);
		Activity all = Ui.next(village);
		assertTrue(all instanceof EChildActivity1);
		rows(all, 1).performItemClick(null, 0, 0);
		assertTrue(Ui.next(all) instanceof ZzzyZyDetailActivity);

		// a record without dates or codes opens with those cells empty
		for (Class<? extends Activity> screen : Arrays.asList(ZzzyDetailActivity.class, ZzzyZyDetailActivity.class)) {
			// A bare GenericClass has no fields set, so each screen must render its date cell
			// empty; the resource screen must also print no literal "null".
			Intent bare = new Intent().putExtra("detail", new GenericClass());
			String table = html(Robolectric.buildActivity(screen, bare).setup().get());
			assertTrue(table.contains("新增日期</td><td width='140px' ></td>"));
			if (screen == ZzzyZyDetailActivity.class)
				assertFalse(table.contains("null"));
		}
	}

	@Test
	public void propertyTradesShowNoticesAndAwardResults() throws Exception {
		Activity village = Ui.tap(Ui.townPage("城关镇"), R.id.gv_region, "城东村");
		// Village tab 8 has notices in group 0 and award results in group 1.
		ExpandableListView elv = tab(village, 8, 2);
		elv.performItemClick(null, 1, 0);
		Activity tender = Ui.next(village);
		assertTrue(tender instanceof CqjyDetailActivity);
		assertTrue(html(tender).contains("耕地承包经营权公开招标"));
		// A tender notice has no deal-amount row; only the award result opened from group 1's more
		// list has one.
		assertFalse(html(tender).contains("成交金额"));

		more(elv, 1);
		Activity awards = Ui.next(village);
		assertTrue(awards instanceof CqjyChildActivity);
		rows(awards, 1).performItemClick(null, 0, 0);
		Activity award = Ui.next(awards);
		assertTrue(html(award).contains("成交金额</td><td>24000"));
	}

	@Test
	public void newsListsEachCategoryAndOpensItsRecords() throws Exception {
		// Expected category counts for news types 0 to 3.
		int[] categories = { 4, 2, 3, 3 };
		for (int type = 0; type < 4; type++) {
			Intent intent = new Intent().putExtra("type", type);
			Activity news = Robolectric.buildActivity(SwNewsActivity.class, intent).setup().get();
			assertEquals(categories[type], ((GridView) news.findViewById(R.id.indicator)).getAdapter().getCount());
			final ViewGroup container = (ViewGroup) news.findViewById(R.id.vp);
			// Waits until the vp container holds exactly one ListView and that list has an
			// adapter.
			Ui.waitFor(() -> container.getChildCount() == 1 && ((ListView) container.getChildAt(0)).getAdapter() != null);
		}
		Activity work = Robolectric.buildActivity(SwNewsActivity.class, new Intent().putExtra("type", 2)).setup().get();
		((GridView) work.findViewById(R.id.indicator)).performItemClick(null, 2, 2);
		final ViewGroup container = (ViewGroup) work.findViewById(R.id.vp);
		Ui.waitFor(() -> ((ListView) container.getChildAt(0)).getAdapter() != null);
		ListView list = (ListView) container.getChildAt(0);
		// Category position 2 of type 2 lists two records, and the request recorded for it carries
		// classid 4.
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(list.getAdapter().getItem(0).toString().startsWith("农村工作·最新动态"));
		assertTrue(PortalServer.requests.contains("http://www.county-news.example/service.asp?tabname=s3&classid=4"));
		list.performItemClick(null, 0, 0);
		assertTrue(Ui.next(work) instanceof GenericDetailActivity);
	}

	@Test
	public void moreTownsPicksATownAndOpensItsPages() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Lets the home page's towns arrive before more-towns opens; the other more-towns test
		// waits the same way first.
		Ui.waitFor(() -> ((GridView) main.findViewById(R.id.gv_region)).getAdapter() != null);
		((GridView) main.findViewById(R.id.indicator)).performItemClick(null, 5, 5);
		final Activity more = Ui.next(main);
		assertTrue(more instanceof SwPubMoreActivity);
		final GridView villages = (GridView) more.findViewById(R.id.gv_swpubmore_village);
		// The first town listed shows three villages.
		Ui.waitFor(() -> villages.getAdapter() != null && villages.getAdapter().getCount() == 3);

		more.findViewById(R.id.tv_swpubmore_town).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(3, picker.getListView().getAdapter().getCount());
		// Picking item 1 switches to 东山镇, which has two villages, a loaded image and an intro
		// text; all three are polled together.
		shadowOf(picker).clickOnItem(1);
		Ui.waitFor(() -> villages.getAdapter().getCount() == 2
				&& ((ImageView) more.findViewById(R.id.iv_xzimg)).getDrawable() != null
				&& ((TextView) more.findViewById(R.id.tv_xzcontent)).getText().toString().contains("板栗"));
		assertEquals("东山镇", ((TextView) more.findViewById(R.id.tv_swpubmore_town)).getText().toString());
		assertTrue(((TextView) more.findViewById(R.id.tv_xzname)).getText().length() > 0);

		more.findViewById(R.id.ll_swpubmore_info).performClick();
		Intent town = shadowOf(more).getNextStartedActivity();
		assertEquals(SwPubGenericActvity.class.getName(), town.getComponent().getClassName());
		// The info row starts SwPubGenericActvity with the town's pid and type 0; a village tap
		// below opens the same screen with type 1.
		assertEquals("01010116", town.getStringExtra("pid"));
		assertEquals(0, town.getIntExtra("type", -1));
		Activity village = Ui.tap(more, R.id.gv_swpubmore_village, "南岭村");
		assertEquals("南岭村", ((TextView) village.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(1, village.getIntent().getIntExtra("type", -1));
	}

	@Test
	public void moreTownsLoadsAPickedTownAfterTheFirstRequestFailed() throws Exception {
		// A MainActivity is built and its region grid loaded only for this step's effects, before
		// the more screen is built.
		Ui.waitFor(() -> ((GridView) Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.gv_region)).getAdapter() != null);
		// The more screen is built under Ui.offline; picking a town afterwards must still load its
		// two villages.
		final Activity more = Ui.offline(() -> Robolectric.buildActivity(SwPubMoreActivity.class).setup().get());
		more.findViewById(R.id.tv_swpubmore_town).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		final GridView villages = (GridView) more.findViewById(R.id.gv_swpubmore_village);
		Ui.waitFor(() -> villages.getAdapter().getCount() == 2);
	}
}

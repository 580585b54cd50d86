/*
 * Checks the home grid of towns in MainActivity, tab text size on xhdpi, a town's
 * SwPubGenericActvity page and a village's page, and pages whose replies fail or come back empty.
 * Each test starts PortalServer and polls views until the replies are shown. Image requests
 * recorded by the server show which banner pictures were loaded, including the order for town
 * 01010116.
 */
package com.dalratro.swztc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalratro.swztc.activity.MainActivity;
import com.dalratro.swztc.activity.SwPubGenericActvity;
import com.dalratro.swztc.util.Globle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import portal.PortalServer;

/** The home grid of towns, a town's page and a village's page, as MainActivity leads to them. */
@RunWith(RobolectricTestRunner.class)
public class PublicPagesTest {

	@Before
	public void setUp() {
		PortalServer.start();
	}

	@Test
	public void homeGridListsTheTownsAndHidesTheDemoTown() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final GridView grid = (GridView) main.findViewById(R.id.gv_region);
		Ui.waitFor(() -> grid != null && grid.getAdapter() != null);
		// Four towns are listed; the fourth cell is INVISIBLE, so it keeps its grid slot, and it
		// is still counted in Globle.xz.
		assertEquals(4, grid.getAdapter().getCount());
		// The first cell renders as its name followed by a newline.
		assertEquals("城关镇\n", Ui.texts(grid.getAdapter().getView(0, null, grid)));
		View demo = grid.getAdapter().getView(3, null, grid);
		assertEquals("演示镇", ((TextView) demo.findViewById(R.id.text)).getText().toString());
		assertEquals(View.INVISIBLE, demo.getVisibility());
		assertEquals(4, Globle.xz.size());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void tabNamesShowAtTheirSetSizeOnDenseScreens() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView tabs = (GridView) main.findViewById(R.id.indicator);
		TextView tab = (TextView) tabs.getAdapter().getView(0, null, tabs);
		// getDimension and getTextSize both return pixels, so on xhdpi both sides are scaled
		// alike; the tolerance is 0.01.
		assertEquals(main.getResources().getDimension(R.dimen.nav_bar_font_size), tab.getTextSize(), 0.01f);
	}

	@Test
	public void townPageShowsOverviewBannerAndVillages() throws Exception {
		final Activity town = Ui.townPage("城关镇");
		assertTrue(town instanceof SwPubGenericActvity);
		assertEquals("城关镇", ((TextView) town.findViewById(R.id.tv_title)).getText().toString());
		Ui.waitFor(() -> town.findViewById(R.id.summary) != null
				&& ((TextView) town.findViewById(R.id.summary)).getText().toString().contains("县政府驻地"));
		final LinearLayout pointers = (LinearLayout) town.findViewById(R.id.points);
		// Two pointers stand for two banner images; the enabled one marks the current page.
		Ui.waitFor(() -> pointers.getChildCount() == 2);
		assertTrue(pointers.getChildAt(0).isEnabled());
		assertFalse(pointers.getChildAt(1).isEnabled());
		final ViewPager pager = (ViewPager) town.findViewById(R.id.vpager);
		Ui.waitFor(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null);
		assertTrue(PortalServer.requests.contains("http://www.village-portal.example/uploadimg/huandeng/t101_1.png"));
		assertNotNull(((ImageView) town.findViewById(R.id.anima_title)).getDrawable());
		GridView villages = (GridView) town.findViewById(R.id.gv_region);
		Ui.waitFor(() -> villages.getAdapter() != null);
		assertEquals(3, villages.getAdapter().getCount());

		// leaving the overview stops its banner's page turns
		((GridView) town.findViewById(R.id.indicator)).performItemClick(null, 1, 1);
		// Runs the tab switch first, so the checks below see the overview already left.
		shadowOf(Looper.getMainLooper()).idle();
		for (int tick = 0; tick < 2; tick++) {
			// After each of two 4-second spans pointer 0 is still enabled, so the banner has not
			// turned.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
			assertTrue(pointers.getChildAt(0).isEnabled());
		}
	}

	@Test
	public void pagesStopLoadingWhenRepliesFailOrComeBackEmpty() throws Exception {
		// Home is built under Ui.offline, and its progress view must end up GONE.
		MainActivity home = Ui.offline(() -> Robolectric.buildActivity(MainActivity.class).setup().get());
		assertEquals(View.GONE, home.findViewById(R.id.progress).getVisibility());

		// a new town with no overview or banner yet
		Intent intent = new Intent().putExtra("type", 0).putExtra("title", "新建镇").putExtra("pid", "01010198");
		final Activity empty = Robolectric.buildActivity(SwPubGenericActvity.class, intent).setup().get();
		// Waits for the progress view to hide and for the overview request to be recorded, then
		// sleeps 300 ms and idles the looper so late replies are handled before the checks.
		Ui.waitFor(() -> empty.findViewById(R.id.proress) != null && empty.findViewById(R.id.proress).getVisibility() == View.GONE
				&& PortalServer.requests.contains("http://www.township-portal.example/service.asp?tabname=xz1&pid=01010198&classid=1&pageindex=1"));
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		// No banner pointers and an empty summary, since the town has no data.
		assertEquals(0, ((LinearLayout) empty.findViewById(R.id.points)).getChildCount());
		assertEquals("", ((TextView) empty.findViewById(R.id.summary)).getText().toString());
	}

	@Test
	public void villagePageShowsOverviewAndItsTownsBanner() throws Exception {
		final Activity village = Ui.tap(Ui.townPage("城关镇"), R.id.gv_region, "城东村");
		assertEquals("城东村", ((TextView) village.findViewById(R.id.tv_title)).getText().toString());
		Ui.waitFor(() -> village.findViewById(R.id.summary) != null
				&& ((TextView) village.findViewById(R.id.summary)).getText().toString().contains("412户"));
		// navcontent is GONE on a village page.
		assertEquals(View.GONE, village.findViewById(R.id.navcontent).getVisibility());
		Ui.waitFor(() -> ((LinearLayout) village.findViewById(R.id.points)).getChildCount() == 2);
		assertTrue(PortalServer.requests.contains("http://www.info-service.example/service.asp?tabname=pic_hd&pid=01010101"));
	}

	@Test
	public void bannerOfTown01010116IsReversed() throws Exception {
		final Activity town = Ui.townPage("东山镇");
		// This town's banner has three pages.
		Ui.waitFor(() -> ((LinearLayout) town.findViewById(R.id.points)).getChildCount() == 3);
		Ui.waitFor(() -> PortalServer.requests.contains("http://www.village-portal.example/uploadimg/huandeng/t116_3.png"));
		// Image 3 is requested while image 1 is not.
		assertFalse(PortalServer.requests.contains("http://www.village-portal.example/uploadimg/huandeng/t116_1.png"));
	}
}

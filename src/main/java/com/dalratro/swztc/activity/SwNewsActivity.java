/*
 * Shows news for one of four sections, chosen by the "type" intent extra. The extra sets the
 * header title, a tabname code and the category labels shown in a GridView menu. onCreate adds a
 * SwNewsFragment for the first category. Each menu tap highlights the tapped item and replaces the
 * fragment with one for that category's URL. The tabname chosen in onCreate is shared by both
 * steps.
 */
package com.dalratro.swztc.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalratro.swztc.R;
import com.dalratro.swztc.adapter.MenuGvAdapter;
import com.dalratro.swztc.fragment.SwNewsFragment;

import java.util.ArrayList;
import java.util.List;

public class SwNewsActivity extends BaseFragmentActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Each array holds the menu labels for one type value. A label's index plus one normally
	 * becomes the classid in the request URL.
	 */
	private static final String[] TITLE0 = { "要闻速递", "信息快报", "农廉工作", "县域规划" };
	private static final String[] TITLE1 = { "通知", "公告" };
	private static final String[] TITLE2 = { "廉政文化", "风采展示", "最新动态" };
	private static final String[] TITLE3 = { "国家法规", "地方法规", "政策意见" };
	private List<String> mtitles;
	private GridView mgrideView;
	private MenuGvAdapter mGvAdapter;
	private TextView mtitle;
	private ImageView mbtnback;
	private int type;
	private String tabname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_swnews);
		mtitle = (TextView) findViewById(R.id.tv_title);
		mbtnback = (ImageView) findViewById(R.id.head_back);

		// A missing extra defaults to type 0. Any value outside 0 to 3 matches no branch, so
		// tabname stays null and the menu has no items.
		type = getIntent().getIntExtra("type", 0);
		mtitles = new ArrayList<String>();
		if (type == 0) {
			mtitle.setText("涉农部门");
			// The codes do not follow type order: type 0 uses s1, type 1 s6, type 2 s3 and type 3
			// s2.
			tabname = "s1";
			for (int i = 0; i < TITLE0.length; i++) {
				mtitles.add(TITLE0[i]);
			}
		} else if (type == 1) {
			mtitle.setText("通知公告");
			tabname = "s6";
			for (int i = 0; i < TITLE1.length; i++) {
				mtitles.add(TITLE1[i]);
			}
		} else if (type == 2) {
			mtitle.setText("农村工作");
			tabname = "s3";
			for (int i = 0; i < TITLE2.length; i++) {
				mtitles.add(TITLE2[i]);
			}
		} else if (type == 3) {
			mtitle.setText("管理监督");
			tabname = "s2";
			for (int i = 0; i < TITLE3.length; i++) {
				mtitles.add(TITLE3[i]);
			}
		}

		mbtnback.setVisibility(View.VISIBLE);
		mgrideView = (GridView) findViewById(R.id.indicator);
		mGvAdapter = new MenuGvAdapter(mtitles, this);
		mgrideView.setAdapter(mGvAdapter);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// The first fragment always uses classid 1, matching menu position 0 before any tap. Later
		// taps use replace, so the container holds one list at a time.
		transaction.add(
				R.id.vp,
				new SwNewsFragment(
						"http://www.county-news.example/service.asp?tabname=" + tabname
								+ "&classid=" + 1)).commit();

		mgrideView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter's currentClick is set before notifyDataSetChanged so that the redraw
		// reflects the new selection.
		mGvAdapter.currentClick = position;
		mGvAdapter.notifyDataSetChanged();
		String url;
		// the third "s3" tab maps to classid 4 instead of 3
		if (tabname.equals("s3") && position == 2) {
			url = "http://www.county-news.example/service.asp?tabname=" + tabname
					+ "&classid=" + (position + 2);
		} else {
			url = "http://www.county-news.example/service.asp?tabname=" + tabname
					+ "&classid=" + (position + 1);
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Each tap builds a new fragment for the chosen URL and swaps it into R.id.vp in place of
		// the previous one.
		transaction.replace(R.id.vp, new SwNewsFragment(url)).commit();
	}
}

/*
 * Shows an information-disclosure screen with a horizontal menu. onCreate picks one of two fixed
 * tab sets based on the "type" intent extra, fills the menu grid with the matching labels and
 * opens an introduction fragment in the R.id.vp container. Tapping a menu item swaps the fragment
 * in that container. Menu position p maps to tabs entry p-1, because position 0 is the
 * introduction and has no tab. Each list fragment gets pid, or the title, plus a MyTab holding its
 * sub-category id and name pairs.
 */
package com.dalratro.swztc.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dalratro.swztc.R;
import com.dalratro.swztc.adapter.MenuGvAdapter;
import com.dalratro.swztc.entity.Area;
import com.dalratro.swztc.entity.MyTab;
import com.dalratro.swztc.fragment.CqjyFragment;
import com.dalratro.swztc.fragment.ExpandableListFragment;
import com.dalratro.swztc.fragment.ExpandableListFragment1;
import com.dalratro.swztc.fragment.IntroductionFragment;
import com.dalratro.swztc.fragment.SwResouecesLoginFragment;
import com.dalratro.swztc.fragment.WdqyFragment;
import com.dalratro.swztc.fragment.WdqyLoginFragment;

import java.util.ArrayList;
import java.util.List;

public class SwPubGenericActvity extends BaseFragmentActivity implements AdapterView.OnItemClickListener,
		SwResouecesLoginFragment.LoginFragmentListener {

	/**
	 * 0 selects the township tab set; any other value selects the village set.
	 */
	private int type;
	private String pid;
	/**
	 * Read from the same "title" extra as title; only the village asset tab uses it, in place of
	 * pid.
	 */
	private String area_name;
	/**
	 * Kept in step with navData shifted by one: navData entry i (i ≥ 1) labels tabs entry i-1, so
	 * both lists must be reordered together.
	 */
	List<MyTab> tabs;
	private String title;
	public TextView tv_title;
	private MenuGvAdapter mGvAdapter;
	List<String> navData = new ArrayList<String>();
	/**
	 * Read in onItemClick for the "logout" flag that chooses between the rights login and content
	 * fragments.
	 */
	private SharedPreferences sp;
	private String cardNo;
	private String telNum;
	private GridView mgrideView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_swgkxz);

		sp = getSharedPreferences("swztc", MODE_PRIVATE);
		// A missing extra gives 0, so the township set is the default.
		type = getIntent().getIntExtra("type", 0);
		pid = getIntent().getStringExtra("pid");
		area_name = getIntent().getStringExtra("title");
		title = getIntent().getStringExtra("title");
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(title);

		tabs = new ArrayList<MyTab>();
		// Builds six tabs and seven menu labels; the extra first label is the introduction.
		if (type == 0) {
			List<Area> areas = new ArrayList<Area>();
			areas.add(new Area("26", "工作动态"));
			tabs.add(new MyTab("xz3", "工作动态", areas));

			areas = new ArrayList<Area>();
			areas.add(new Area("2", "目标任务"));
			areas.add(new Area("3", "思想建设"));
			areas.add(new Area("4", "组织建设"));
			areas.add(new Area("5", "班子建设"));
			areas.add(new Area("6", "队伍建设"));
			areas.add(new Area("11", "作风建设"));
			areas.add(new Area("13", "其他事项"));
			tabs.add(new MyTab("xz6", "党务公开", areas));

			areas = new ArrayList<Area>();
			areas.add(new Area("4", "长期公开"));
			areas.add(new Area("18", "季度公开"));
			areas.add(new Area("19", "月公开"));
			tabs.add(new MyTab("xz4", "政务公开", areas));

			areas = new ArrayList<Area>();
			areas.add(new Area("4", "制度建设"));
			tabs.add(new MyTab("xz5", "制度建设", areas));

			areas = new ArrayList<Area>();
			areas.add(new Area("45", "目标任务"));
			areas.add(new Area("46", "成果荣誉"));
			tabs.add(new MyTab("xz8", "新 农 村", areas));

			areas = new ArrayList<Area>();
			areas.add(new Area("1", "公告公示"));
			tabs.add(new MyTab("ad", "公告公示", areas));

			navData.add("乡镇概况");
			navData.add("工作动态");
			navData.add("党务公开");
			navData.add("政务公开");
			navData.add("制度建设");
			navData.add("新农村");
			navData.add("公告公示");
		} else {
			List<Area> areas = new ArrayList<Area>();
			areas.add(new Area("2", "目标任务"));
			areas.add(new Area("4", "思想建设"));
			areas.add(new Area("5", "组织建设"));
			areas.add(new Area("6", "班子建设"));
			areas.add(new Area("7", "队伍建设"));
			areas.add(new Area("9", "作风建设"));
			areas.add(new Area("10", "党风廉政建设"));
			areas.add(new Area("11", "其他事项"));
			tabs.add(new MyTab("jiufen", "党务公开", areas));

			areas = new ArrayList<Area>();
			areas.add(new Area("1", "村经济和社会事业发展规划"));
			areas.add(new Area("2", "村民委员会年度工作计划"));
			areas.add(new Area("3", "村干部（农村社区服务中心人员）分工"));
			areas.add(new Area("44", "村优待抚恤发放情况"));
			areas.add(new Area("45", "村最低生活保障、救灾救济款物发放情况"));
			areas.add(new Area("46", "村各界募集、筹集、统筹以及资金使用情况"));
			areas.add(new Area("47", "村务发生事项"));
			areas.add(new Area("48", "社会救助情况"));
			areas.add(new Area("49", "计划生育政策落实情况"));
			areas.add(new Area("50", "村多种经营承包情况"));
			areas.add(new Area("52", "村民会议、村民代表会议形成的决定、决议及其实施情况"));
			areas.add(new Area("53", "村干部民主评议、任期和离任审计及奖惩情况"));
			areas.add(new Area("54", "村涉农各项补贴情况"));
			areas.add(new Area("55", "公益事业项目的立项前、实施过程中、竣工验收后"));
			areas.add(new Area("56", "村社会事业建设项目情况"));
			areas.add(new Area("57", "村民要求公开的其他事项"));
			areas.add(new Area("59", "其他事项"));

			tabs.add(new MyTab("hezuoshe", "村务公开", areas));

			areas = new ArrayList<Area>();
			areas.add(new Area("1", "村级年度财务收支预算方案"));
			areas.add(new Area("2", "集体资产管理情况"));
			areas.add(new Area("3", "村级债权债务情况"));
			areas.add(new Area("6", "村征地补偿安置费用情况"));
			areas.add(new Area("7", "村级收支明细表"));
			areas.add(new Area("15", "其他事项"));
			tabs.add(new MyTab("student", "财务公开", areas));

			areas = new ArrayList<Area>();
			areas.add(new Area("11", "干部评议"));
			areas.add(new Area("12", "群众评议"));
			areas.add(new Area("13", "勤廉问卷"));
			areas.add(new Area("14", "结果公示"));
			areas.add(new Area("15", "其他"));
			tabs.add(new MyTab("tudi", "群众意见", areas));

			areas = new ArrayList<Area>();
			areas.add(new Area("1", "政策法规"));
			areas.add(new Area("2", "其他事项"));
			tabs.add(new MyTab("xingzheng", "政策法规", areas));

			areas = new ArrayList<Area>();
			areas.add(new Area("17", "制度建设"));
			areas.add(new Area("18", "其他事项"));
			tabs.add(new MyTab("falv", "制度建设", areas));
			
			areas = new ArrayList<Area>();
			// Sub-category ids here are letter codes rather than numbers, unlike the other tabs.
			areas.add(new Area("zc", "资产"));
			areas.add(new Area("zy", "资源"));
			tabs.add(new MyTab("zczy", "资产资源", areas));
			
			areas = new ArrayList<Area>();
			areas.add(new Area("gs", "招标公告"));
			areas.add(new Area("zb", "中标公告"));
			tabs.add(new MyTab("zcjy", "产权交易", areas));

			navData.add("概况");
			navData.add("党务公开");
			navData.add("村务公开");
			navData.add("财务公开");
			navData.add("群众意见");
			navData.add("政策法规");
			navData.add("制度建设");
			navData.add("资产资源");
			navData.add("产权交易");
			navData.add("我的权益");
		}
		
		findViewById(R.id.head_back).setVisibility(View.VISIBLE);
		
		// 横向滑动指示
		mgrideView = (GridView) findViewById(R.id.indicator);
		mGvAdapter = new MenuGvAdapter(navData, this);
		mgrideView.setAdapter(mGvAdapter);
		mgrideView.setOnItemClickListener(this);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Uses add only for this first fragment; every later switch uses replace, so the container
		// holds one fragment at a time.
		transaction.add(R.id.vp, new IntroductionFragment(type, pid)).commit();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Records the tapped position on the adapter, then redraws the grid so the menu can
		// reflect the new selection.
		mGvAdapter.currentClick = position;
		mGvAdapter.notifyDataSetChanged();

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Position 0 always reopens the introduction with the same type and pid as in onCreate.
		if (position == 0) {
			transaction.replace(R.id.vp, new IntroductionFragment(type, pid)).commit();
		} else if (position == 7) {
			if (type == 0) {
				transaction.replace(R.id.vp, new ExpandableListFragment(pid, tabs.get(position - 1))).commit();
			} else {
				transaction.replace(R.id.vp, new ExpandableListFragment1(area_name, tabs.get(position - 1))).commit();
			}
		} else if (position == 8) {
			if (type == 0) {
				transaction.replace(R.id.vp, new ExpandableListFragment(pid, tabs.get(position - 1))).commit();
			} else {
				// For a non-zero type, position 8 is tabs entry 7 (产权交易); the screen title reaches
				// CqjyFragment through its arguments Bundle.
				CqjyFragment fragment = new CqjyFragment(pid, tabs.get(position - 1));
				Bundle bundel = new Bundle();
				bundel.putString("title", title);
				fragment.setArguments(bundel);
				transaction.replace(R.id.vp, fragment).commit();
			}
		} else if (position == navData.size() - 1) {
			if (type == 0) {
				transaction.replace(R.id.vp, new ExpandableListFragment(pid, tabs.get(position - 1))).commit();
			} else {
				// A missing "logout" key counts as logged out, so the login fragment shows until
				// the flag is stored as false.
				if (sp.getBoolean("logout", true)) {
					transaction.replace(R.id.vp, new WdqyLoginFragment()).commit();
				} else {
					transaction.replace(R.id.vp, new WdqyFragment()).commit();
				}
			}
		} else {
			// Covers positions 1–5 for type 0 and 1–6 otherwise, each opening the list for tabs
			// entry position-1.
			transaction.replace(R.id.vp, new ExpandableListFragment(pid, tabs.get(position - 1))).commit();
		}
	}

	/**
	 * Called when the login fragment finishes. It swaps the container to the list for tabs entry
	 * 6, which for a non-zero type is the 资产资源 tab.
	 */
	@Override
	public void onFinishEditDialog(String cardNo, String telNum) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.vp, new ExpandableListFragment(pid, tabs.get(6))).commit();
	}
}

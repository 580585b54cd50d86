/*
 * Feeds an ExpandableListView with area groups and their GenericClass items. fathers holds the
 * groups and sons holds the child lists, matched by index. Group rows show the area name, red when
 * expanded, and a more icon. The icon opens EChildActivity1 with tabname, pid, the group's pid and
 * name, and the group index as type. Each group shows at most five children, labelled by getMc.
 */
package com.dalratro.swztc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalratro.swztc.R;
import com.dalratro.swztc.activity.EChildActivity1;
import com.dalratro.swztc.entity.Area;
import com.dalratro.swztc.entity.GenericClass;

import java.util.ArrayList;
import java.util.List;

/**
 * Class name: MyElvAdapter1.java
 * 
 * @explain: 可扩展式列表的数据适配器(跳转页面不同)
 */
public class MyElvAdapter1 extends BaseExpandableListAdapter {
	/**
	 * Group entries; entry i is paired with sons.get(i).
	 */
	private List<Area> fathers;
	/**
	 * One child list per group; it needs at least fathers.size() entries, or the lookups by group
	 * position throw.
	 */
	private List<ArrayList<GenericClass>> sons;
	private Context context;
	private String tabname;
	private String pid;
	
	public MyElvAdapter1(List<Area> fathers, List<ArrayList<GenericClass>> sons, Context context, String tabname, String pid) {
		this.fathers = fathers;
		this.sons = sons;
		this.context = context;
		this.tabname = tabname;
		this.pid = pid;
	}
    
	@Override
	public int getGroupCount() {// 父数量
		return fathers.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {// 底下子的显示的数量
		// Caps the visible children at five: 6 items report 5, 4 report 4, and an empty list
		// reports 0.
		return sons.get(groupPosition).size() > 5 ? 5 : sons.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return fathers.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return sons.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// IDs are the positions themselves, and hasStableIds declares them stable.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) { 
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	@SuppressLint("NewApi")
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {// 父视图
		// A new row is built on each call; convertView is not reused.
		LinearLayout view = new LinearLayout(context);
		view.setOrientation(LinearLayout.HORIZONTAL);

		// new lineaLayout.layoutparams(width,height,weight)
		// dp是自适应分辨率的
		int dp = (int) (45 * (context.getResources().getDisplayMetrics().densityDpi / 160f) + 0.5f);
		// For the dp margin, densityDpi 240 gives 45*1.5+0.5=68.0, so 68 px on the left, while the
		// top margin of 10 is raw pixels. Width 0 with weight 1 gives the text the space the icon
		// leaves.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		lp.setMargins(dp, 10, 0, 0);

		TextView tv = new TextView(context);
		tv.setLayoutParams(lp);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setText(fathers.get(groupPosition).getArea_name());
		tv.setTextSize(18);
		tv.setClickable(true); 
		tv.setMaxLines(1);
		tv.setMaxEms(10);
		tv.setSingleLine(true);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		// The later call wins, so the text view stays non-clickable and does not take taps itself.
		tv.setClickable(false);
		view.setBackgroundColor(0xAAEEEEEE);

		if (isExpanded) {
			tv.setTextColor(Color.RED);
		}
		// 更多按钮，点击进入子列表界面
		ImageView iv = new ImageView(context);
		iv.setImageResource(R.drawable.more);

		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ArrayList<GenericClass> childs = sons.get(groupPosition);
				// This checks the whole child list, not the five-item cap, so any group with at
				// least one item opens.
				if (childs.size() != 0) {
					Intent intent = new Intent(context, EChildActivity1.class);
					intent.putExtra("tabname", tabname);
					intent.putExtra("pid", pid);
					intent.putExtra("classid", fathers.get(groupPosition).getPid());
					intent.putExtra("title", fathers.get(groupPosition).getArea_name());
					// Sends the group's index as an int, e.g. 2 for the third group, so its
					// meaning depends on the order of fathers.
					intent.putExtra("type", groupPosition);

					context.startActivity(intent);
				} else {

					Toast.makeText(context,"内容为空！", Toast.LENGTH_SHORT).show();
				}
			}
		});

		view.addView(tv);
		view.addView(iv);

		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {// 孩子的视图
		TextView tv = getTextView();
		// Child rows show getMc; childPosition stays below five because of getChildrenCount.
		tv.setText(sons.get(groupPosition).get(childPosition).getMc());
		tv.setTextSize(15);
		tv.setMaxLines(1);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setPadding(20, 8, 0, 8);
		tv.setBackgroundColor(0xAAFFFFFF);

		return tv;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {// 被选中的孩子
		// Returning true lets the list deliver child click events.
		return true;
	}

	private TextView getTextView() {
		// AbsListView params are used because the child view goes straight into the list.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT); // 宽，高
		TextView tv = new TextView(context);
		tv.setLayoutParams(lp);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		return tv;
	}
}

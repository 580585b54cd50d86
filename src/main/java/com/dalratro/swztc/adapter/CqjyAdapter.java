/*
 * Feeds an ExpandableListView with area groups and their CQJY items. fathers holds the groups and
 * sons holds the child lists, matched by index. Each group row is built in code as a grey bar
 * showing the area name, red when expanded, plus a more icon. The icon opens CqjyChildActivity for
 * that group, passing tabname, pid and areaName. Each group shows at most five children, and the
 * full list is reached through the icon.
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
import com.dalratro.swztc.activity.CqjyChildActivity;
import com.dalratro.swztc.entity.Area;
import com.dalratro.swztc.entity.CQJY;

import java.util.ArrayList;
import java.util.List;

/**
 * Class name: CqjyAdapter.java
 * 
 * @explain: 可扩展式列表的数据适配器
 */
public class CqjyAdapter extends BaseExpandableListAdapter {
	/**
	 * Group entries; entry i is paired with sons.get(i).
	 */
	private List<Area> fathers;
	/**
	 * One child list per group; it needs at least fathers.size() entries, or the lookups by group
	 * position throw.
	 */
	private List<ArrayList<CQJY>> sons;
	private Context context;
	private String tabname;
	private String pid;
	private String areaName;

	public CqjyAdapter(List<Area> fathers, List<ArrayList<CQJY>> sons,
			Context context, String tabname, String pid, String areaName) {
		this.fathers = fathers;
		this.sons = sons;
		this.context = context;
		this.tabname = tabname;
		this.pid = pid;
		this.areaName = areaName;
	}

	// 父数量
	@Override
	public int getGroupCount() {
		return fathers.size();
	}
    
	// 底下子的显示的数量
	@Override
	public int getChildrenCount(int groupPosition) {
		// Caps the visible children at five: a group with 8 items reports 5, one with 3 reports 3,
		// and an empty list reports 0.
		return sons.get(groupPosition).size() > 5 ? 5
				: sons.get(groupPosition).size();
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
		// IDs are plain positions, and hasStableIds reports them as stable.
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

	// 父视图
	@Override
	@SuppressLint("NewApi")
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// 父元素就是linearlayout类型
		LinearLayout view = new LinearLayout(context);
		// A new row is built on every call, so convertView is never reused.
		view.setOrientation(LinearLayout.HORIZONTAL);
		// new lineaLayout.layoutparams(width,height,weight)
		// dp是自适应分辨率的
		int dp = (int) (45 * (context.getResources().getDisplayMetrics().densityDpi / 160f) + 0.5f);
		// dp turns 45 dp into pixels with rounding: densityDpi 480 gives 45*3+0.5=135.5, cut to
		// 135 px. That becomes the left margin, while the top margin of 10 is raw pixels. A width
		// of 0 with weight 1 lets the text fill the space the icon leaves.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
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
		// The later call wins, so the text view does not take taps itself.
		tv.setClickable(false);

		// The alpha of 0xAA over light grey makes the bar partly transparent.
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

				// This checks the full child list, not the capped count, so the icon opens any
				// group that has at least one item.
				ArrayList<CQJY> childs = sons.get(groupPosition);
				if (childs.size() != 0) {
					// 可以跳转
					Intent intent = new Intent(context, CqjyChildActivity.class);
					intent.putExtra("tabname", tabname);
					intent.putExtra("pid", pid);
					// classid is the group's own pid, which is separate from the adapter-wide pid
					// put above.
					intent.putExtra("classid", fathers.get(groupPosition)
							.getPid());
					intent.putExtra("title", fathers.get(groupPosition)
							.getArea_name());
					intent.putExtra("areaName", areaName);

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

	// 孩子的视图
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		TextView tv = getTextView();

		// Child text comes from getXmmc; childPosition stays below five because of
		// getChildrenCount.
		tv.setText(sons.get(groupPosition).get(childPosition).getXmmc());
		tv.setTextSize(15);
		tv.setMaxLines(1);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setPadding(20, 8, 0, 8);
		tv.setBackgroundColor(0xAAFFFFFF);

		return tv;
	}

	/*
	 * 被选中的孩子
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets the list deliver child click events.
		return true;
	}

	private TextView getTextView() {
		// 宽，高
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// AbsListView params are used because the child view goes straight into the list.
		TextView tv = new TextView(context);
		tv.setLayoutParams(lp);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		return tv;
	}
}

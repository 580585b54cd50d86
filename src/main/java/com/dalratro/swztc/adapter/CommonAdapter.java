/*
 * Base for the list adapters. It holds the context and data list, reports the count, item and id
 * from that list, and provides a shared two-line row builder that subclasses call from getView.
 */
package com.dalratro.swztc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 列表数据适配器的基类：保存上下文和数据
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> list;

	public CommonAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The list position doubles as the row id.
		return position;
	}

	// 两行文字的列表项
	protected View twoLineView(View convertView, ViewGroup parent, String line1, String line2) {
		// A row is inflated only when none is recycled. Both texts are always overwritten, so a
		// reused row shows no stale values.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(line1);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(line2);
		return convertView;
	}
}

/*
 * Shows a list of area names, inflating a new item view on every call. The item named "演示镇" is
 * made invisible but keeps its place. The item at `currentClick` gets white text on a red
 * background.
 */
package com.dalratro.swztc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalratro.swztc.R;
import com.dalratro.swztc.entity.Area;

import java.util.List;

public class XZAdapter extends BaseAdapter {
	private List<Area> data;
	private LayoutInflater inflater;
	/**
	 * Position to highlight, set by the caller; null highlights nothing.
	 */
	public Integer currentClick;
	private Context context;

	public XZAdapter(Context context, List<Area> data) {
		this.data = data;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, and `getItemId` returns 0 for every one, so callers
		// must read areas from their own list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		String text = data.get(position).getArea_name();
		View view = inflater.inflate(R.layout.item_xz, null);
		if ("演示镇".equals(text)) {
			// `INVISIBLE` keeps the item's space, unlike `GONE`, so the other items keep their
			// places.
			view.setVisibility(View.INVISIBLE);
		}
		TextView tv = (TextView) view.findViewById(R.id.text);
		tv.setText(text);
		if (currentClick != null && currentClick == position) {
			tv.setTextColor(context.getResources().getColor(R.color.white));
			tv.setBackgroundResource(R.color.red);
		}
		return view;
	}

}

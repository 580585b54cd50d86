/*
 * Grid adapter that shows one area name per cell, inflating a new cell on every call. Every third
 * position hides the `view_item_villagerull` image. The cell whose position equals `currentClick`
 * gets red text.
 */
package com.dalratro.swztc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalratro.swztc.R;
import com.dalratro.swztc.entity.Area;

import java.util.List;

public class SwgkGvAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Area> avillageList;
	/**
	 * Set from outside the adapter; null means no cell is highlighted. It takes effect on the next
	 * redraw, for example after `notifyDataSetChanged`.
	 */
	public Integer currentClick;
	private Context context;

	public SwgkGvAdapter(Context context, List<Area> villageList) {
		inflater = LayoutInflater.from(context);
		avillageList = villageList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return avillageList.size();
	}

	@Override
	public Object getItem(int position) {
		return avillageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.item_village, null);
		TextView tv = (TextView) view.findViewById(R.id.tv_item_villagename);
		ImageView vrull = (ImageView) view
				.findViewById(R.id.view_item_villagerull);
		// Matches positions 2, 5, 8, and so on.
		if (position % 3 == 2) {
			vrull.setVisibility(View.GONE);
		}
		// The null check comes first because comparing an `Integer` with an `int` unboxes it and
		// would throw on null.
		if (currentClick != null && currentClick == position) {
			tv.setTextColor(context.getResources().getColor(R.color.red));
		}
		tv.setText(avillageList.get(position).getArea_name());
		return view;
	}

}

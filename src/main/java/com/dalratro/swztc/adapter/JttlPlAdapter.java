/*
 * Shows each discussion comment as the commenter's name and text on the first line and the time on
 * the second.
 */
package com.dalratro.swztc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalratro.swztc.entity.JTTLPL;

import java.util.List;

/**
 * 集体讨论的评论列表
 */
public class JttlPlAdapter extends CommonAdapter<JTTLPL> {

	public JttlPlAdapter(Context context, List<JTTLPL> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JTTLPL pl = list.get(position);
		return twoLineView(convertView, parent, pl.getName() + "：" + pl.getContents(), pl.getTime());
	}
}

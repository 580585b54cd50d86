/*
 * Shows each AskClass as a two-line row: the question on the first line, and the asker and time on
 * the second.
 */
package com.dalratro.swztc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalratro.swztc.entity.AskClass;

import java.util.List;

/**
 * 在线咨询列表：问题和提问人
 */
public class AskAdapter extends CommonAdapter<AskClass> {

	public AskAdapter(Context context, List<AskClass> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AskClass ask = list.get(position);
		return twoLineView(convertView, parent, ask.getContent(), ask.getUsername() + "  " + ask.getTime());
	}
}

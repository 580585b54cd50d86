/*
 * Shows each Vote as a row with its title and start-to-end time. Tapping the row opens
 * JttlDetailActivity with the vote's id, title and content.
 */
package com.dalratro.swztc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalratro.swztc.activity.myrights.JttlDetailActivity;
import com.dalratro.swztc.entity.Vote;

import java.util.List;

/**
 * 集体讨论列表：标题和讨论时间，点击进入讨论详情
 */
public class JTTLAdapter extends CommonAdapter<Vote> {

	public JTTLAdapter(Context context, List<Vote> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Vote vote = list.get(position);
		View view = twoLineView(convertView, parent, vote.getJcname(), vote.getJckstime() + " 至 " + vote.getJcjstime());
		// The listener is set on every bind, so a recycled row opens the vote it currently shows,
		// not its previous one.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, JttlDetailActivity.class);
				intent.putExtra("id", vote.getId());
				intent.putExtra("title", vote.getJcname());
				intent.putExtra("content", vote.getJccontent());
				context.startActivity(intent);
			}
		});
		return view;
	}
}

/*
 * The "my rights" menu: a three-column grid of five labels. Tapping a cell starts the screen at
 * the same index in ENTRIES.
 */
package com.dalratro.swztc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dalratro.swztc.activity.MyWalletActivity;
import com.dalratro.swztc.activity.PersonneActivity;
import com.dalratro.swztc.activity.myrights.JttlActivity;
import com.dalratro.swztc.activity.myrights.QuestionActivity;
import com.dalratro.swztc.activity.myrights.SjbjActivity;
import com.dalratro.swztc.adapter.MenuGvAdapter;

import java.util.Arrays;

/**
 * 我的权益菜单
 */
public class WdqyFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Indexed by grid position, so the order must match the label list in onCreateView. For
	 * example, position 2, 我的提问, opens QuestionActivity.
	 */
	private static final Class<?>[] ENTRIES = { SjbjActivity.class, JttlActivity.class, QuestionActivity.class,
			MyWalletActivity.class, PersonneActivity.class };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		GridView gv = new GridView(getActivity());
		gv.setNumColumns(3);
		gv.setVerticalSpacing(40);
		MenuGvAdapter adapter = new MenuGvAdapter(Arrays.asList("事件表决", "集体讨论", "我的提问", "我的钱包", "个人资料"),
				getActivity());
		// No entry is marked as current in this menu, unlike MainActivity's grid.
		adapter.currentClick = null;
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(this);
		return gv;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each of the five labels has exactly one entry here, so every tappable position is in
		// range.
		startActivity(new Intent(getActivity(), ENTRIES[position]));
	}
}

/*
 * A ListView with a text header and a "查看更多" footer. A long enough pull at the top calls
 * onRefresh, and tapping the footer calls onLoadMore. After each call the caller resets the text
 * with stopRefresh or stopLoadMore.
 */
package com.dalratro.swztc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、点击“查看更多”加载下一页的ListView
 */
public class XListView extends ListView {

	// 下拉超过这个距离（像素）松开后刷新
	private static final int PULL_DISTANCE = 100;
	private TextView hint;
	private TextView headerTime;
	private TextView footer;
	/**
	 * False by default, so pulling does nothing until setPullRefreshEnable(true) is called.
	 */
	private boolean pullRefreshEnable;
	private IXListViewListener listener;
	private float downY;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		header.setGravity(Gravity.CENTER);
		hint = new TextView(context);
		hint.setText("下拉刷新");
		headerTime = new TextView(context);
		header.addView(hint);
		header.addView(headerTime);
		// Passing false makes the header not selectable, so it never counts as a clicked row.
		addHeaderView(header, null, false);

		footer = new TextView(context);
		footer.setText("查看更多");
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 20, 0, 20);
		// Hidden until setPullLoadEnable(true). Without a listener, a tap leaves the text
		// unchanged.
		footer.setVisibility(View.GONE);
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					footer.setText("正在加载...");
					listener.onLoadMore();
				}
			}
		});
		addFooterView(footer, null, false);
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		footer.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	/**
	 * Only resets the header text. Call it when the refresh started by onRefresh has finished.
	 */
	public void stopRefresh() {
		hint.setText("下拉刷新");
	}

	public void stopLoadMore() {
		footer.setText("查看更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Raw screen coordinates stay comparable between down and up, even if the list scrolls
			// in between.
			downY = ev.getRawY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && pullRefreshEnable && listener != null
				&& getFirstVisiblePosition() == 0 && ev.getRawY() - downY > PULL_DISTANCE) {
			hint.setText("正在刷新...");
			listener.onRefresh();
		}
		// The event is still passed to ListView, so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}

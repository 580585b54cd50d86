// Stand-in for the Android support library v4 ViewPager (not served by any registry with the needed
// API): shows one page of its PagerAdapter at a time; no swiping.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {

	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	private PagerAdapter adapter;
	private OnPageChangeListener listener;
	private int current;
	private Object item;

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(PagerAdapter adapter) {
		hide();
		this.adapter = adapter;
		current = 0;
		if (adapter != null)
			show();
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	/** Clamped to the adapter's pages; the listener hears of it when the page changes. */
	public void setCurrentItem(int position) {
		if (adapter == null || adapter.getCount() <= 0)
			return;
		position = Math.max(0, Math.min(position, adapter.getCount() - 1));
		if (position == current)
			return;
		hide();
		current = position;
		show();
		if (listener != null)
			listener.onPageSelected(position);
	}

	private void hide() {
		if (item != null)
			adapter.destroyItem(this, current, item);
		item = null;
	}

	private void show() {
		if (current >= adapter.getCount())
			return;
		item = adapter.instantiateItem(this, current);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.setVisibility(adapter.isViewFromObject(child, item) ? VISIBLE : GONE);
		}
	}
}

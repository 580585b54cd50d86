// Stand-in for the Android support library v4 PagerAdapter (not served by any registry with the
// needed API): supplies the pages of a ViewPager.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

	public abstract int getCount();

	public abstract boolean isViewFromObject(View view, Object object);

	/** Adds the page's view to container and returns the object that stands for the page. */
	public Object instantiateItem(ViewGroup container, int position) {
		throw new UnsupportedOperationException("instantiateItem was not overridden");
	}

	/** Removes the page that instantiateItem made. */
	public void destroyItem(ViewGroup container, int position, Object object) {
		throw new UnsupportedOperationException("destroyItem was not overridden");
	}
}

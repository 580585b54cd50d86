/*
 * Feeds a ViewPager with image views built on demand. Each page loads Constant.IMGE plus the
 * image's pic path into a full-size ImageView, and removes it again when the pager drops the page.
 */
package com.dalratro.swztc.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalratro.swztc.entity.Image;
import com.dalratro.swztc.util.Constant;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 轮播图片适配器：页数不限，第n页显示第 n % size 张图片
 */
public class AdPagerAdapter extends PagerAdapter {
	private Activity activity;
	private List<Image> images;
	private BitmapUtils bitmapUtils;

	public AdPagerAdapter(Activity activity, List<Image> images) {
		this.activity = activity;
		this.images = images;
		bitmapUtils = new BitmapUtils(activity);
	}

	@Override
	public int getCount() {
		// The page count has no practical end, so the pager never reaches a last page. For
		// example, with 3 images, position 7 shows images.get(1).
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself, so the page key and the view are the same
		// object.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv = new ImageView(activity);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		// The image list must not be empty, because position % 0 throws.
		bitmapUtils.display(iv, Constant.IMGE + images.get(position % images.size()).getPic());
		container.addView(iv);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}

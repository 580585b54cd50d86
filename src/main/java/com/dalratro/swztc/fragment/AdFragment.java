/*
 * Shows an image banner for one pid, fetched from a web service, with a row of dot indicators and
 * a rotating title image. onCreateView wires the views and starts a GET request. The callback
 * parses the image list, sets the pager adapter, builds one dot per image and starts two
 * self-reposting handler messages: AUTO_MSG turns the page every 4 s, and AUTO_TITLE fades in the
 * next of four title drawables every 4.5 s. currentPage is shared by the page listener and the
 * handler, so swipes and auto-advance continue from the same page, and onDestroy removes all
 * pending messages.
 */
package com.dalratro.swztc.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dalratro.swztc.R;
import com.dalratro.swztc.adapter.AdPagerAdapter;
import com.dalratro.swztc.entity.Image;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class AdFragment extends Fragment {
	/**
	 * Delay between automatic page turns, in ms; it is also the fade-in length of each title
	 * image.
	 */
	private static final long PHOTO_CHANGE_TIME = 4000;
	private ViewPager vp;
	private ProgressBar progress;
	private LinearLayout pointers;
	protected Activity activity;
	private List<Image> mdata;
	private static final int AUTO_TITLE = 0;
	private static final int AUTO_MSG = 1;
	/**
	 * 500 ms longer than the 4000 ms fade, so each title finishes fading in before the next one
	 * replaces it.
	 */
	private static final long TITLE_CHANGE_TIME = 4500;
	private ImageView anima_title;
	/**
	 * Index into title_imgs of the next title to show; AUTO_TITLE wraps it to 0 when it reaches
	 * the array length.
	 */
	private int currentTitle = 0;
	/**
	 * Page last selected, written by the page listener and pre-incremented by AUTO_MSG;
	 * currentPointer reduces it modulo the image count.
	 */
	private int currentPage = 0;
	private int title_imgs[] = {R.drawable.title_one,R.drawable.title_two,R.drawable.title_three,R.drawable.title_fore};
	private String pid;
	/**
	 * onSuccess fills mdata and starts the banner and both cycles; onFailure only hides the
	 * progress bar, so after a failure neither cycle runs.
	 */
	private RequestCallBack<String> callBack = new RequestCallBack<String>() {
		private Animation animation;

		@Override
		public void onFailure(HttpException error, String msg) {
			progress.setVisibility(View.GONE);
		}

		@Override
		public void onSuccess(ResponseInfo<String> obj) {

			String jsonString = obj.result;

			if (!TextUtils.isEmpty(jsonString)) {// 收到数据
				// Drops the first 11 characters and the last character of the reply, and parses
				// the rest as a JSON list of Image.
				String jsonData = jsonString.substring(11,
						jsonString.length() - 1);
				Gson nGson = new Gson();
				mdata = nGson.fromJson(jsonData,
						new TypeToken<List<Image>>() {
						}.getType());
				// For this pid the list is copied from the last element down, reversing it; for
				// example [a, b, c] becomes [c, b, a].
				if("01010116".equals(pid)){
					List<Image> t = new ArrayList<Image>(mdata.size());
					for (int i = mdata.size()-1; i >=0 ; i--) {
						t.add(mdata.get(i));
					}
					mdata = t;
				}
				progress.setVisibility(View.GONE);
				// An area with no images shows no banner.
				if (mdata.isEmpty())
					return;
				vp.setAdapter(new AdPagerAdapter(activity, mdata));
				initPointers();
				// Must run after initPointers, which creates the pointer views it enables.
				currentPointer(0);
				// The first page turn comes after one full interval, while the title cycle starts
				// at once with delay 0.
				handler.sendEmptyMessageDelayed(AUTO_MSG, PHOTO_CHANGE_TIME);
				handler.sendEmptyMessageDelayed(AUTO_TITLE, 0);
			}
		}
	};

	/**
	 * pid is inserted into the request URL and decides whether the image order is reversed.
	 */
	public AdFragment(String pid) {
		this.pid = pid;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept because the pager adapter and the dot views are built later, when the asynchronous
		// reply arrives.
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ad, null);
		vp = (ViewPager) view.findViewById(R.id.vpager);
		progress = (ProgressBar) view.findViewById(R.id.proress);
		pointers = (LinearLayout) view.findViewById(R.id.points);
		anima_title = (ImageView) view.findViewById(R.id.anima_title);
		// Keeps the dots and currentPage in step with manual swipes, so the next auto-advance
		// continues from the swiped page.
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int pos) {
				currentPointer(pos);
				currentPage = pos;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		HttpUtils httpUtils = new HttpUtils(5000);
		// The reply body is decoded as GBK text before the callback reads obj.result.
		httpUtils.configResponseTextCharset("GBK");
		httpUtils.send(
				HttpRequest.HttpMethod.GET,
				"http://www.info-service.example/service.asp?tabname=pic_hd&pid=" + pid
				, callBack);
		return view;
	}

	/**
	 * 初始化pointers
	 */
	void initPointers() {

		// One 8×8 px dot per image, each disabled at first; every dot after the first gets an 8 px
		// left margin.
		for (int i = 0; i < mdata.size(); i++) {
			ImageView iv = new ImageView(activity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					8, 8);
			if (i != 0)
				params.leftMargin = 8;
			iv.setEnabled(false);
			iv.setLayoutParams(params);
			iv.setImageResource(R.drawable.pinte_selector);
			pointers.addView(iv);
		}

	}

	/**
	 * 设置pointer当前选中
	 */
	void currentPointer(int position) {
		// Maps any page number onto a pointer index; mdata is non-empty once the banner is set up.
		int p = position % mdata.size();
		// Enables only the dot at p, so the selector shows one selected dot; with 3 images,
		// position 4 gives p = 1, the second dot.
		for (int i = 0; i < pointers.getChildCount(); i++)
			if (i == p)
				pointers.getChildAt(i).setEnabled(true);
			else
				pointers.getChildAt(i).setEnabled(false);

	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AUTO_TITLE:
				// After the fourth title currentTitle equals 4, so it is reset to 0 before
				// indexing.
				if (currentTitle == title_imgs.length) {
					currentTitle = 0;
				}
				anima_title.setImageResource(title_imgs[currentTitle]);
				// Fades from 10% to full opacity over 4000 ms and keeps the final state.
				AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
				animation.setDuration(PHOTO_CHANGE_TIME);
				animation.setFillAfter(true);
				anima_title.setAnimation(animation);
				animation.startNow();
				currentTitle++;
				// Reposts itself, so the title cycle runs until onDestroy removes the messages.
				handler.sendEmptyMessageDelayed(AUTO_TITLE, TITLE_CHANGE_TIME);
				break;
			case AUTO_MSG:
				// Pre-increment: each tick turns to the page after the current one.
				vp.setCurrentItem(++currentPage);
				// Reposts itself in the same way, turning one page every interval.
				handler.sendEmptyMessageDelayed(AUTO_MSG, PHOTO_CHANGE_TIME);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resets the title index and stops the page and title cycles.
		currentTitle = 0;
		handler.removeCallbacksAndMessages(null);
	}
}

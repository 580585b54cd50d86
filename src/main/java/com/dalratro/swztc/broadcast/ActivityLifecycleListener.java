/*
 * Counts activities that are started and not yet stopped, and when that count falls to zero
 * schedules an app exit ten minutes later. Any activity starting before then cancels the pending
 * exit. The first start ever seen also writes logout=true into the "swztc" preferences. The
 * callbacks share refCount, runCount and runnable.
 */
package com.dalratro.swztc.broadcast;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.dalratro.swztc.SysApplication;

public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
	private SharedPreferences sp;
	Handler handler = new Handler();
	/**
	 * Started minus stopped activities; a stop that brings it to zero calls checkDSQ.
	 */
	private int refCount = 0;
	/**
	 * Starts seen so far; only the first one, at runCount 0, writes the logout flag.
	 */
	private  int runCount = 0;
	private Runnable runnable;
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

	}

	@Override
	public void onActivityStarted(Activity activity) {
		refCount++;
		if(runnable!=null){
			// Cancels an exit already scheduled by checkDSQ, so coming back within the delay keeps
			// the app running.
			handler.removeCallbacks(runnable);
		}
		
		if(runCount ==0){
			sp = activity.getSharedPreferences("swztc", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("logout", true);
			editor.commit();

		}
		
		runCount++;
	}

	@Override
	public void onActivityResumed(Activity activity) {

	}

	@Override
	public void onActivityPaused(Activity activity) {

	}

	@Override
	public void onActivityStopped(Activity activity) {
		refCount--;
		if (refCount == 0) {
			checkDSQ(activity);
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity,
			Bundle outState) {

	}

	@Override
	public void onActivityDestroyed(Activity activity) {

	}

	public void checkDSQ(final Activity activity) {
		ActivityManager tm = (ActivityManager) activity.getApplication()
				.getSystemService(Context.ACTIVITY_SERVICE);
		// 获取当前应用进程名
		String packageName = activity.getApplication().getApplicationInfo().processName;
		// 所有界面进入后台十分钟后退出应用
		runnable = new Runnable() {
			@Override
			public void run() {
				sp = activity.getApplication().getSharedPreferences("swztc", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("logout", true);
				editor.commit();
				SysApplication.getInstance().exit();
			}
		};
		// 10 * 60000 ms is 600000 ms, which is ten minutes after the last activity stopped.
		handler.postDelayed(runnable, 10 * 60000);
	}

}

/*
 * Holds the one Application instance in a static field and a list of open activities, so each
 * screen can register itself and exit() can finish them all together.
 */
package com.dalratro.swztc;

import android.app.Activity;
import android.app.Application;

import com.dalratro.swztc.broadcast.ActivityLifecycleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存打开的界面，以便统一退出
 */
public class SysApplication extends Application {

	private static SysApplication instance;
	private List<Activity> activities = new ArrayList<Activity>();

	public static SysApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void finishActivity(Activity activity) {
		activities.remove(activity);
		activity.finish();
	}

	// 关闭所有界面
	public void exit() {
		for (Activity activity : activities) {
			activity.finish();
		}
		// The list is cleared after the loop, because removing entries inside the for-each would
		// throw.
		activities.clear();
	}
}

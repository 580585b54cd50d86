/*
 * Reports whether a network is available by asking SystemUtils.
 */
package com.dalratro.swztc.broadcast;

import android.content.Context;

import com.dalratro.swztc.util.SystemUtils;

/**
 * 网络状态检测
 */
public class ConnectionChangeReceiver {

	public static boolean detect(Context context) {
		return SystemUtils.netWorkisAvailable(context);
	}
}

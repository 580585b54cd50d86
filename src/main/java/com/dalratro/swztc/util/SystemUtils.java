/*
 * Static Android helpers: the app version code, external-storage checks and the swztc folder path,
 * the download notification, a semi-transparent two-button dialog, and network status.
 * DownloadService uses getZWDir and createNotification, and Constant uses getZWDir when it
 * initializes.
 */
package com.dalratro.swztc.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.WindowManager;
import android.widget.RemoteViews;

import com.dalratro.swztc.R;

import java.io.File;

public final class SystemUtils {

	/**
	 * 获取当前版本号
	 * 
	 * @param context
	 * @return int
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			versionCode = context
					.getPackageManager()
					.getPackageInfo(context.getPackageName(),
							0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// 获取失败时返回0
		}
		return versionCode;
	}

	/**
	 * 检测SdCard状态
	 * 
	 * @return boolean true 加载 false 未加载
	 */
	public static boolean sdCardState() {
		// Compares with the mounted state only, so a read-only mount counts as not loaded.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 在SDcard上创建swztc文件夹
	 * 
	 * @return String file path
	 */
	public static String getZWDir() {
		// Each call checks the swztc folder and creates it if absent; mkdir's result is not
		// checked, so the path is returned even if creation fails.
		File file = Environment.getExternalStorageDirectory();
		File zh = new File(file, "swztc");
		if (!zh.exists()) {
			zh.mkdir();
		}
		return zh.getPath();
	}

	/**
	 * 创建notification
	 * 
	 * @return notification 通知栏显示下载进度
	 */
	public static Notification createNotification(Context context) {
		// The standard content set by setLatestEventInfo is later replaced by the custom
		// RemoteViews, so what shows comes from the notification_item layout, while the click
		// still sends the broadcast.
		Notification notification = new Notification(
				R.drawable.swztc, "正在下载",
				System.currentTimeMillis());
		Intent intent = new Intent(
				"com.dalratro.swztc.click_notification");
		// Request code 0 with flags 0, so repeated calls with the same action share one
		// PendingIntent.
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent, 0);
		// 点击notification时发送广播
		notification.setLatestEventInfo(context, "开始下载", "正在下载", pending);
		// FLAG_AUTO_CANCEL removes the notification when it is tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		RemoteViews notificationView = new RemoteViews(context.getPackageName(),
				R.layout.notification_item);
		notification.contentView = notificationView;
		return notification;
	}

	/**
	 * Both buttons use the same listener, so it must tell them apart by its which argument,
	 * BUTTON_NEGATIVE or BUTTON_POSITIVE.
	 */
	public static Dialog getDialog(Context context, String cancel, String sure,
			String message, DialogInterface.OnClickListener event) {

		// 使用AlertDialog.Builder设置dialog
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);

		dialog.setMessage(message);
		dialog.setNegativeButton(cancel, event);
		dialog.setPositiveButton(sure, event);

		AlertDialog create = dialog.create();
		// The window exists only after create(), so the alpha is set on the built dialog rather
		// than on the builder.
		WindowManager.LayoutParams at = create.getWindow().getAttributes();
		at.alpha = 0.8f; // 设置对话框的透明度
		create.getWindow().setAttributes(at);
		return create;
	}

	/**
	 * 判断网络是否可用
	 * 
	 * @param context
	 * @return true 或false
	 */
	public static boolean netWorkisAvailable(Context context) {
		// 获取手机的连接服务管理器，这里是连接管理器类
		ConnectivityManager ConnManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means no connection, so it returns false before asking
		// isAvailable.
		if (null == ConnManager.getActiveNetworkInfo()) {
			return false;
		} else {
			return ConnManager.getActiveNetworkInfo().isAvailable();
		}
	}

	public static boolean isMobileNetWork(Context context) {
		// 获取手机的连接服务管理器，这里是连接管理器类
		ConnectivityManager ConnManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null == ConnManager.getActiveNetworkInfo()) {
			return false;
		}
		// Only TYPE_MOBILE counts; Wi-Fi or any other type, and no network, give false.
		if (ConnManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE) {
			return true;
		} else {
			return false;
		}
	}

}

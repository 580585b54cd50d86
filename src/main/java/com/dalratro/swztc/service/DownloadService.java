/*
 * Downloads the swztc apk, shows its progress in a status-bar notification and opens the package
 * installer when it finishes. Binding starts the work: onBind stores the url extra and calls
 * download, which passes it and Constant.DOWNLOAD_SWZTC to InternetUtils.download. The callback's
 * onStart creates the notification and the notification manager. onLoading, onFailure and
 * onSuccess then edit those two fields, so they rely on onStart having run first. Each update is
 * posted under the id R.layout.notification_item, so it replaces one entry instead of adding new
 * ones.
 */
package com.dalratro.swztc.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dalratro.swztc.R;
import com.dalratro.swztc.activity.MainActivity;
import com.dalratro.swztc.util.Constant;
import com.dalratro.swztc.util.InternetUtils;
import com.dalratro.swztc.util.SystemUtils;

import java.io.File;

public class DownloadService extends Service {

	private String url;
	private NotificationManager notifyMgr;
	private Notification notification;

	@Override
	public IBinder onBind(Intent intent) {
		// download() reads this field, so it must be set before the call; a bind intent without
		// the extra leaves it null.
		url = intent.getStringExtra("url");
		download();
		return new MyBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	private void download() {

		InternetUtils.download(url, Constant.DOWNLOAD_SWZTC,
				new RequestCallBack<File>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						RemoteViews rv = notification.contentView;
						rv.setTextViewText(R.id.notificationTitle, "下载失败");
						notification.contentView = rv;
						notifyMgr.notify(R.layout.notification_item, notification);
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						// Publishes the total byte count through a static field on MainActivity.
						MainActivity.file_length = total;
						// Fraction received, e.g. 512 of 2048 bytes gives 0.25, shown as "25%" and
						// progress 25 of 100; a total of 0 gives NaN or infinity from the float
						// division rather than an exception.
						float percent = current * 1.0f / total;
						RemoteViews rv = notification.contentView;
						rv.setTextViewText(R.id.notificationTitle,
								"三务直通车正在下载...");
						rv.setTextViewText(
								R.id.notificationPercent,
								Math.round(percent * 100) + "%");
						rv.setProgressBar(R.id.notificationProgress, 100,
								Math.round(percent * 100), false);
						notification.contentView = rv;
						notifyMgr.notify(R.layout.notification_item,
								notification);
					}

					@Override
					public void onStart() {
						notification = SystemUtils
								.createNotification(DownloadService.this);
						notifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						RemoteViews rv = notification.contentView;
						rv.setTextViewText(R.id.notificationTitle, "下载完成");
						rv.setProgressBar(R.id.notificationProgress, 100, 100,
								false);
						notification.contentView = rv;
						notifyMgr.notify(R.layout.notification_item, notification);

						// Same path as Constant.DOWNLOAD_SWZTC, where the download was saved.
						Uri uri = Uri.fromFile(new File(SystemUtils
								.getZWDir() + "/swztc.apk"));
						Intent i = new Intent();
						i.setAction(Intent.ACTION_VIEW);
						i.setDataAndType(uri, "application/vnd.android.package-archive");
						// 因为不是从activity启动service的
						// 所以必须加Intent.FLAG_ACTIVITY_NEW_TASK标志
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);

					}

				});
	}

	@Override
	public void onDestroy() {
	}

	/**
	 * Has no members; ZWOAServiceConnection only casts the returned binder to this type.
	 */
	class MyBinder extends Binder {

	}
}

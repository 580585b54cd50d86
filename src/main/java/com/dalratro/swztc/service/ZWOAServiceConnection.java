/*
 * Receives bind callbacks for DownloadService: on connect it casts the binder to
 * DownloadService.MyBinder, and disconnect does nothing.
 */
package com.dalratro.swztc.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class ZWOAServiceConnection implements ServiceConnection{

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		
		DownloadService.MyBinder binder = (DownloadService.MyBinder)service;
		
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		
		
	}

}

/*
 * Base class for the app's screens. Each screen registers with SysApplication when it is created,
 * so exit() can close it. Any layout that contains head_back gets a back button that finishes the
 * screen.
 */
package com.dalratro.swztc.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dalratro.swztc.R;
import com.dalratro.swztc.SysApplication;

public class BaseFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this);
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// 子类显示的返回键关闭当前界面
		View back = findViewById(R.id.head_back);
		if (back != null) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}
}

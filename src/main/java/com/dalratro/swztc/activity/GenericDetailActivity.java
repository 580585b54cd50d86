/*
 * Detail screen shell. onCreate inflates the layout and calls the overridable show(). The default
 * show() reads a GenericClass from "detail"; subclasses build their own title, time and HTML and
 * call show(title, time, html).
 */
package com.dalratro.swztc.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalratro.swztc.R;
import com.dalratro.swztc.entity.GenericClass;

/**
 * 详情：标题、时间和HTML内容
 */
public class GenericDetailActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_generic_detail);
		findViewById(R.id.head_back).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_title)).setText("详细信息");
		// show() must follow setContentView, because it looks up the title, time and WebView views
		// in that layout.
		show();
	}

	protected void show() {
		GenericClass g = (GenericClass) getIntent().getSerializableExtra("detail");
		show(g.getTitle(), g.getLogintime(), g.getContent());
	}

	protected void show(String title, String time, String html) {
		((TextView) findViewById(R.id.title)).setText(title);
		((TextView) findViewById(R.id.time)).setText(time);
		WebView wv = (WebView) findViewById(R.id.wv_genericdetail);
		// 内容来自服务器，不需要脚本
		wv.getSettings().setJavaScriptEnabled(false);
		wv.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}
}

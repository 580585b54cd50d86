/*
 * Shows one online question taken from the "detail" extra: the question is the title, the asker
 * and time form the subtitle, and the body is the HTML-escaped reply, or 暂无回复 when the reply is
 * empty.
 */
package com.dalratro.swztc.activity;

import android.text.TextUtils;

import com.dalratro.swztc.entity.AskClass;

/**
 * 在线咨询详情：问题和回复
 */
public class AskDetailActivity extends GenericDetailActivity {

	@Override
	protected void show() {
		AskClass ask = (AskClass) getIntent().getSerializableExtra("detail");
		String reply = TextUtils.isEmpty(ask.getHfcontent()) ? "暂无回复" : ask.getHfcontent();
		show(ask.getContent(), ask.getUsername() + "  " + ask.getTime(), TextUtils.htmlEncode(reply));
	}
}

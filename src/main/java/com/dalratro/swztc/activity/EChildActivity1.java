/*
 * List screen for a village's assets or resources. It queries the finance service by pid and
 * classid and parses the body directly as a JSON array. Rows are titled with getMc(), and type
 * picks which detail screen opens.
 */
package com.dalratro.swztc.activity;

import android.content.Intent;

import com.dalratro.swztc.entity.GenericClass;

import java.io.Serializable;

/**
 * 某村的全部资产（type 0）或资源（type 1），点击进入对应的详情
 */
public class EChildActivity1 extends EChildActivity {

	@Override
	protected String url() {
		return "http://203.0.113.10:8081/finance/SelData?name=" + getIntent().getStringExtra("pid") + "&lb="
				+ getIntent().getStringExtra("classid") + "&page=1";
	}

	// 财务接口直接返回JSON数组
	@Override
	protected String json(String result) {
		return result;
	}

	@Override
	protected String title(Serializable record) {
		return ((GenericClass) record).getMc();
	}

	@Override
	protected Intent detailIntent() {
		return new Intent(this, getIntent().getIntExtra("type", 0) == 0 ? ZzzyDetailActivity.class
				: ZzzyZyDetailActivity.class);
	}
}

/*
 * Lists a village's property-rights notices from the finance service, using the areaName and
 * classid extras. Each row is titled by project name, and a tap opens CqjyDetailActivity.
 */
package com.dalratro.swztc.activity;

import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.dalratro.swztc.entity.CQJY;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 某村全部的招标公告（gs）或中标公告（zb），点击进入详情
 */
public class CqjyChildActivity extends EChildActivity1 {

	@Override
	protected String url() {
		return "http://203.0.113.10:8081/finance/SelCqjy?name=" + getIntent().getStringExtra("areaName") + "&lb="
				+ getIntent().getStringExtra("classid") + "&page=1";
	}

	@Override
	protected Type recordType() {
		return new TypeToken<List<CQJY>>() {
		}.getType();
	}

	@Override
	protected String title(Serializable record) {
		return ((CQJY) record).getXmmc();
	}

	@Override
	protected Intent detailIntent() {
		Intent intent = new Intent(this, CqjyDetailActivity.class);
		// A classid of gs sends type 0. Any other value, including null, sends 1, which makes the
		// detail screen add the result rows.
		intent.putExtra("type", "gs".equals(getIntent().getStringExtra("classid")) ? 0 : 1);
		return intent;
	}
}

/*
 * Template for a list screen. onCreate fetches url() as GBK text, then on success turns the body
 * into records through json() and recordType(). It labels each row with title(). A tap sends the
 * matching record as the "detail" extra to detailIntent(). Subclasses change the source or display
 * by overriding those five methods only.
 */
package com.dalratro.swztc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.dalratro.swztc.R;
import com.dalratro.swztc.entity.GenericClass;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 某一分类的全部记录，点击进入详情
 */
public class EChildActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {
	/**
	 * Set only in onSuccess, in the same order as the titles, so onItemClick can index it by list
	 * position. No adapter exists before then, so no row can be tapped earlier.
	 */
	private List<Serializable> records;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_lv);
		findViewById(R.id.head_back).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
		final ListView lv = (ListView) findViewById(R.id.lv);
		lv.setOnItemClickListener(this);
		HttpUtils httpUtils = new HttpUtils();
		// The response body is decoded as GBK before it reaches json() and Gson.
		httpUtils.configResponseTextCharset("GBK");
		httpUtils.send(HttpMethod.GET, url(), new RequestCallBack<String>() {

			// On failure the list never gets an adapter and records stays null.
			@Override
			public void onFailure(HttpException error, String message) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				records = new Gson().fromJson(json(responseInfo.result), recordType());
				List<String> titles = new ArrayList<String>();
				for (Serializable record : records) {
					titles.add(title(record));
				}
				lv.setAdapter(new ArrayAdapter<String>(EChildActivity.this, android.R.layout.simple_list_item_1, titles));
			}
		});
	}

	protected String url() {
		Intent intent = getIntent();
		return "http://www.township-portal.example/service.asp?tabname=" + intent.getStringExtra("tabname") + "&pid="
				+ intent.getStringExtra("pid") + "&classid=" + intent.getStringExtra("classid") + "&pageindex=1";
	}

	// 门户的列表数据外面包着 {"results": 和 }
	protected String json(String result) {
		// The input {"results":[...]} has its first 11 characters and its last one removed, which
		// leaves [...]. The input must be at least 12 characters long, or substring throws.
		return result.substring(11, result.length() - 1);
	}

	protected Type recordType() {
		return new TypeToken<List<GenericClass>>() {
		}.getType();
	}

	protected String title(Serializable record) {
		return ((GenericClass) record).getTitle();
	}

	protected Intent detailIntent() {
		return new Intent(this, GenericDetailActivity.class);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = detailIntent();
		// The record is Serializable, so it can travel as the "detail" extra that the detail
		// screens cast back.
		intent.putExtra("detail", records.get(position));
		startActivity(intent);
	}
}

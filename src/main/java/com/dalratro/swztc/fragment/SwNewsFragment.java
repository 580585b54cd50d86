/*
 * Shows the titles from a news endpoint given to the constructor. onCreateView returns an empty
 * ListView at once and fills it when the GBK response arrives. A tap sends the matching
 * GenericClass to GenericDetailActivity.
 */
package com.dalratro.swztc.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.dalratro.swztc.activity.GenericDetailActivity;
import com.dalratro.swztc.entity.GenericClass;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表：显示url返回的各条标题，点击进入详情
 */
@SuppressLint("ValidFragment")
public class SwNewsFragment extends Fragment implements AdapterView.OnItemClickListener {
	private String url;
	private ListView lv;
	/**
	 * Null until the request succeeds. It is indexed by the same positions as the titles shown in
	 * the list.
	 */
	private List<GenericClass> news;

	public SwNewsFragment(String url) {
		this.url = url;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		lv = new ListView(getActivity());
		lv.setOnItemClickListener(this);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configResponseTextCharset("GBK");
		httpUtils.send(HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String message) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String jsonString = responseInfo.result;
				// Skips an empty body, and skips a fragment that is no longer attached, since
				// getActivity() is null then and the adapter needs a context.
				if (!TextUtils.isEmpty(jsonString) && getActivity() != null) {
					// Removes the 11-character {"results": prefix and the final brace before
					// parsing the array, as EChildActivity.json does.
					news = new Gson().fromJson(jsonString.substring(11, jsonString.length() - 1),
							new TypeToken<List<GenericClass>>() {
							}.getType());
					List<String> titles = new ArrayList<String>();
					for (GenericClass g : news) {
						titles.add(g.getTitle());
					}
					lv.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
				}
			}
		});
		// The view is returned before the data arrives, so the list starts empty.
		return lv;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), GenericDetailActivity.class);
		// The clicked news item is sent as the "detail" extra, which GenericDetailActivity casts
		// back to GenericClass.
		intent.putExtra("detail", news.get(position));
		startActivity(intent);
	}
}

/*
 * Builds an introduction page that fills a summary text from the network and puts child fragments
 * into its containers. For type 0 it uses one summary layout and loads a RegionFragment of type 1
 * for pid; for any other type it uses another layout and hides the navigation container. Both
 * branches set the static current_pid first and then place an AdFragment built from it. setData
 * fetches the summary asynchronously and writes it into the TextView when the response arrives.
 */
package com.dalratro.swztc.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

import java.util.List;

@SuppressLint("ValidFragment")
public class IntroductionFragment extends Fragment {

	private int type;
	private String pid;
	/**
	 * Static, so all instances share it and it holds the value from the most recently created
	 * view; it is set before the ad fragment is built from it.
	 */
	public static String current_pid;

	public IntroductionFragment(int type, String pid) {
		this.type = type;
		this.pid = pid;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_introducation,
				null);
		// Child fragments belong to this fragment's own manager, so they are attached and removed
		// along with it.
		FragmentManager fragmentMgr = getChildFragmentManager();
		FragmentTransaction adTransaction = fragmentMgr
				.beginTransaction();
		LinearLayout content = (LinearLayout) rootView
				.findViewById(R.id.content);
		View view = null;

		if (type == 0) {
			current_pid = pid;
			view = inflater.inflate(R.layout.item_xz_summary, null);
			TextView summary = (TextView) view.findViewById(R.id.summary);
			setData(summary);
			content.addView(view);
			// Type 0 also places a RegionFragment of type 1 for this pid into the ncFragment
			// container, in a separate transaction.
			fragmentMgr
					.beginTransaction()
					.replace(R.id.ncFragment,
							new RegionFragment(1, pid)).commit();
		} else {
			// Drops the last three characters, so a six-character pid keeps its first three; a pid
			// shorter than three characters makes substring throw.
			current_pid = pid.substring(0, pid.length() - 3);
			view = inflater.inflate(R.layout.item_nc_summary, null);
			TextView summary = (TextView) view.findViewById(R.id.summary);
			setData(summary);
			content.addView(view);
			// For types other than 0, no region grid is loaded here, so its container is hidden.
			rootView.findViewById(R.id.navcontent).setVisibility(View.GONE);
		}
		// Runs for both branches, after current_pid has been set.
		adTransaction.replace(R.id.adFragment, new AdFragment(current_pid))
				.commit();
		return rootView;
	}

	private void setData(final TextView summary) {
		String url = null;
		// The type only picks the tabname; both requests ask for classid 1 and page 1.
		if(type==0) {
			url = "http://www.township-portal.example/service.asp?tabname=xz1&pid=" + pid + "&classid=1&pageindex=1";
		}else {
			url = "http://www.township-portal.example/service.asp?tabname=gaikuang&pid="+pid+"&classid=1&pageindex=1";
		}

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configResponseTextCharset("GBK");
		httpUtils.send(HttpMethod.GET, url, new RequestCallBack<String>() {

			// A failed request leaves the summary text as it was inflated.
			@Override
			public void onFailure(HttpException error, String message) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String jsonString = responseInfo.result;
				if (!TextUtils.isEmpty(jsonString)) {
					// Skips the first 11 characters and the last one before parsing the rest as a
					// JSON array.
					String substring = jsonString.substring(11,
							jsonString.length() - 1);
					Gson gson = new Gson();
					List<GenericClass> mdata = gson.fromJson(substring,
							new TypeToken<List<GenericClass>>() {
							}.getType());
					// Shows the last record's HTML content, indented with full-width spaces; an
					// empty list leaves the summary blank.
					if (!mdata.isEmpty())
						summary.setText("　　　"+Html.fromHtml(mdata.get(
								mdata.size() - 1).getContent()));
				}
			}
		});

	}
}

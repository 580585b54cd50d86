/*
 * Builds an expandable list with one group per Area of the given tab, whose children are the
 * records fetched for that group. onCreateView sends one GET per Area. Each callback tags itself
 * with its Area's index and posts the parsed list, or an empty list on failure or an empty reply,
 * to mhandler with that index as msg.what. mhandler stores results in map by index; once every
 * group has answered, it copies them into sons in group order, installs the adapter, expands group
 * 0 and hides the progress bar. sons then backs child clicks and the empty-group toast, and
 * onDestroyView clears map and sons so a rebuilt view collects them again.
 */
package com.dalratro.swztc.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dalratro.swztc.R;
import com.dalratro.swztc.activity.CqjyDetailActivity;
import com.dalratro.swztc.adapter.CqjyAdapter;
import com.dalratro.swztc.entity.Area;
import com.dalratro.swztc.entity.CQJY;
import com.dalratro.swztc.entity.MyTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class CqjyFragment extends Fragment implements ExpandableListView.OnChildClickListener,
		ExpandableListView.OnGroupExpandListener {
	private ExpandableListView melv;
	private List<Area> fathers;
	/**
	 * Child lists in group order; filled only once every group's reply is in.
	 */
	private List<ArrayList<CQJY>> sons = new ArrayList<ArrayList<CQJY>>();
	@SuppressLint("UseSparseArrays")
	Map<Integer, ArrayList<CQJY>> map = new HashMap<Integer, ArrayList<CQJY>>();
	private CqjyAdapter myElvAdapter;
	private Activity activity;
	private ProgressBar progress;
	private String title;
	private String pid;
	private MyTab mtab;

	/**
	 * mtab supplies the groups through getClassids and the tab name handed to the adapter.
	 */
	public CqjyFragment(String pid, MyTab mtab) {
		this.pid = pid;
		this.mtab = mtab;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_el, null);
		progress = (ProgressBar) view.findViewById(R.id.proress);
		melv = (ExpandableListView) view.findViewById(R.id.elv);
		Bundle bundle = getArguments();
		// Without arguments title stays null, and string concatenation puts the text "null" into
		// the URL.
		if (bundle != null) {
			title = bundle.getString("title");
		}
		 
		fathers = mtab.getClassids();
		for (Area area : fathers) {
			// Each request asks for page 1 of records matching the title and the Area's pid as lb.
			String url = "http://203.0.113.10:8081/finance/SelCqjy?name="
					+ title + "&lb=" + area.getPid() + "&page=1";
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.configResponseTextCharset("GBK");
			httpUtils.send(HttpRequest.HttpMethod.GET, url,
					new RequestCallBack<String>() {
						// tag each request with its group index, the position of its Area in
						// fathers, whatever order the requests start in
						@Override
						public void onStart() {
							super.onStart();
							setUserTag(fathers.indexOf(area));
						}

						@Override
						public void onFailure(HttpException error,
								String message) {
							Toast.makeText(getActivity(), "失败", Toast.LENGTH_LONG).show();
							// counts as an answered group with no children, so the list is still built
							Message msg = mhandler.obtainMessage();
							msg.what = (Integer) getUserTag();
							msg.obj = new ArrayList<CQJY>();
							mhandler.sendMessage(msg);
						}

						@Override
						public void onSuccess(ResponseInfo<String> obj) {

							String jsonString = obj.result;
							// Group index set in onStart for this request.
							int userTag = (Integer) getUserTag();
							if (!TextUtils.isEmpty(jsonString)) {// 收到数据
								Gson nGson = new Gson();
								ArrayList<CQJY> mdata = nGson.fromJson(
										jsonString, new TypeToken<List<CQJY>>() {
										}.getType());
								// A null parse becomes an empty list, so the group still counts as
								// answered.
								if (mdata == null) {

									mdata = new ArrayList<CQJY>();
								}

								Message msg = mhandler.obtainMessage();
								msg.what = userTag;
								msg.obj = mdata;
								mhandler.sendMessage(msg);
							} else {
								Message msg = mhandler.obtainMessage();
								msg.what = userTag;
								msg.obj = new ArrayList<CQJY>();
								mhandler.sendMessage(msg);
							}
 
						}

					});
        
		}

		melv.setOnChildClickListener(this);
		melv.setOnGroupExpandListener(this);
		return view;
	}

	Handler mhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			 
				// msg.what is the group index; a repeated index replaces its earlier entry without
				// growing the map.
				map.put(msg.what, (ArrayList<CQJY>) msg.obj);
				// Builds the adapter only once every group has answered; a failed request posts an
				// empty group.
				if(map.size()==fathers.size()){
					for (int i = 0; i < fathers.size(); i++) {
						// Copies in index order, so sons.get(i) matches fathers.get(i) whatever
						// the arrival order; replies for groups 2, 0 and 1 still give [r0, r1,
						// r2].
						sons.add(map.get(i));
					}
					myElvAdapter = new CqjyAdapter(fathers, sons, activity,mtab.getTabname(),pid,title);
					melv.setAdapter(myElvAdapter);
					// With no Areas no request is sent, no message arrives, and the adapter is
					// never built.
					melv.expandGroup(0);
					progress.setVisibility(View.GONE);
					
				}
		}

	};
           @Override
          public void onDestroyView() {
        	   super.onDestroyView();
        	   // Clears the results by group and the built groups.
        	   map.clear();
        	   sons.clear();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		Intent intent = new Intent(activity, CqjyDetailActivity.class);
		intent.putExtra("detail", sons.get(groupPosition).get(childPosition));
		// The detail screen receives the group index as type.
		intent.putExtra("type", groupPosition);
		startActivity(intent);
		// Returns true to mark the click as handled.
		return true;
	}

	@Override
	public void onGroupExpand(int groupPosition) {

		// Warns when the expanded group has no children, such as after a failed request.
		if (sons.get(groupPosition).size() == 0) {
			Toast.makeText(activity, "内容为空！", Toast.LENGTH_SHORT).show();
		}
		// Collapses every other group, so this listener leaves one group open at a time.
		for (int i = 0; i < myElvAdapter.getGroupCount(); i++) {
			if (groupPosition != i) {
				melv.collapseGroup(i);
			}
		}
	}
	}

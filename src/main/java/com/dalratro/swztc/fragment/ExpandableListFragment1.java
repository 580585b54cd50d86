/*
 * Shows an expandable list of groups taken from the tab's class ids, fetching each group's
 * children with its own GET request. Each callback posts its parsed list to mhandler with the
 * group position as what. The handler gathers the lists in map and, once all positions have
 * answered, orders them into sons and builds a MyElvAdapter1. Child clicks open one of two detail
 * activities depending on the group, and expanding a group collapses all the others.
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
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.dalratro.swztc.R;
import com.dalratro.swztc.activity.ZzzyDetailActivity;
import com.dalratro.swztc.activity.ZzzyZyDetailActivity;
import com.dalratro.swztc.adapter.MyElvAdapter1;
import com.dalratro.swztc.entity.Area;
import com.dalratro.swztc.entity.GenericClass;
import com.dalratro.swztc.entity.MyTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class ExpandableListFragment1 extends Fragment implements OnChildClickListener, OnGroupExpandListener {
    /**
     * Group list; a group's index here is both its list position and its request tag.
     */
    private List<Area> fathers;
    private ExpandableListView melv;
    /**
     * Per-group children by position, shared with the adapter and filled only when the last
     * response arrives.
     */
    private List<ArrayList<GenericClass>> sons = new ArrayList<ArrayList<GenericClass>>();
    private MyElvAdapter1 myElvAdapter;
    /**
     * Context captured in onAttach, used by toasts, the adapter and the detail intents.
     */
    private Activity activity;
    private ProgressBar progress;
    private String pid;
    private MyTab mtab;

    /**
     * Stored for onCreateView: pid becomes the name parameter of every request, and mtab supplies
     * the groups and the tab name.
     */
    public ExpandableListFragment1(String pid, MyTab mtab) {
        this.pid = pid;
        this.mtab = mtab;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_el, null);
        progress = (ProgressBar) view.findViewById(R.id.proress);
        melv = (ExpandableListView) view.findViewById(R.id.elv);
        fathers = mtab.getClassids();
        // One request is sent per group. The user tag assigned in onStart, the group's position in
        // fathers, ties each response back to its group.
        for (Area area : fathers) {
            // Each group's request sends this fragment's pid as name and the group's pid as lb,
            // always for page 1.
            String url = "http://203.0.113.10:8081/finance/SelData?name=" + pid + "&lb=" + area.getPid() + "&page=1";
            HttpUtils httpUtils = new HttpUtils();
            // Responses are decoded as GBK.
            httpUtils.configResponseTextCharset("GBK");
            httpUtils.send(HttpMethod.GET, url, new RequestCallBack<String>() {

                // A failure says so and counts as an answered group with no children, so the list
                // is still built.
                @Override
                public void onFailure(HttpException error, String message) {
                    Toast.makeText(activity, "失败", Toast.LENGTH_LONG).show();
                    Message msg = mhandler.obtainMessage();
                    msg.what = (Integer) getUserTag();
                    msg.obj = new ArrayList<GenericClass>();
                    mhandler.sendMessage(msg);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String jsonString = responseInfo.result;
                    int userTag = (Integer) getUserTag();
                    if (!TextUtils.isEmpty(jsonString)) {
                        Gson gson = new Gson();
                        // The whole body is parsed as a JSON array of GenericClass, with no
                        // characters trimmed first.
                        ArrayList<GenericClass> mdata = gson.fromJson(jsonString,
                                new TypeToken<List<GenericClass>>() {
                                }.getType());
                        // A null parse result, as Gson gives for an empty or JSON-null input,
                        // becomes an empty list so the group is still filled.
                        if (mdata == null)
                            mdata = new ArrayList<GenericClass>();
                        Message msg = mhandler.obtainMessage();
                        msg.what = userTag;
                        msg.obj = mdata;
                        mhandler.sendMessage(msg);
                    } else {
                        // An empty body counts as an answered group with no children.
                        Message msg = mhandler.obtainMessage();
                        msg.what = userTag;
                        msg.obj = new ArrayList<GenericClass>();
                        mhandler.sendMessage(msg);
                    }
                }

                // Tags are the group positions 0 to n-1, whatever order the requests start in. The
                // handler maps them back to positions with map.get(j).
                public void onStart() {
                    super.onStart();
                    setUserTag(fathers.indexOf(area));
                }
            });

        }
        melv.setOnChildClickListener(this);
        melv.setOnGroupExpandListener(this);
        return view;
    }

    @SuppressLint("UseSparseArrays")
    Map<Integer, ArrayList<GenericClass>> map = new HashMap<Integer, ArrayList<GenericClass>>();
    /**
     * Field-initialized, so it binds to the looper of the constructing thread; view updates in
     * handleMessage happen on that thread.
     */
    Handler mhandler = new Handler() {
        public void handleMessage(Message msg) {
            // A HashMap keyed by tag: a duplicate tag replaces the earlier entry, so the build
            // starts only once each distinct position has answered.
            map.put(msg.what, (ArrayList<GenericClass>) msg.obj);
            if (map.size() == fathers.size()) {
                // Rebuilds group order from the tags; with three groups answering as 1, 2, 0, sons
                // still ends up as groups 0, 1, 2.
                for (int j = 0; j < fathers.size(); j++) {
                    sons.add(map.get(j));
                }
                myElvAdapter = new MyElvAdapter1(fathers, sons, activity, mtab.getTabname(), pid);
                melv.setAdapter(myElvAdapter);
                // Expanding group 0 here triggers onGroupExpand, which collapses the rest and
                // warns if group 0 is empty.
                melv.expandGroup(0);
                progress.setVisibility(View.GONE);
            }
        };
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears pending results and the built groups.
        map.clear();
        sons.clear();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Intent intent = null;
        // The group position picks the detail screen: group 0 opens ZzzyDetailActivity and group 1
        // opens ZzzyZyDetailActivity.
        switch(groupPosition){
            case 0:
                intent = new Intent(activity, ZzzyDetailActivity.class);
                break;
            case 1:
                intent = new Intent(activity, ZzzyZyDetailActivity.class);
                break;

                default:
                    break;
        }
        // The selected GenericClass is passed under the key detail.
        intent.putExtra("detail", sons.get(groupPosition).get(childPosition));
        startActivity(intent);
        return true;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Shows a short toast when the opened group has no children, for example after a failed
        // request.
        if (sons.get(groupPosition).size() == 0) {
            Toast.makeText(activity, "内容为空！", Toast.LENGTH_SHORT).show();
        }
        // Keeps a single group open: expanding group 1 of 3 collapses groups 0 and 2.
        for (int i = 0; i < myElvAdapter.getGroupCount(); i++) {
            if (groupPosition != i) {
                melv.collapseGroup(i);
            }
        }
    }
}

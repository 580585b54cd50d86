/*
 * Shows an expandable list whose groups are the tab's class ids and whose children are fetched
 * from the network, with one GET request per group. onCreateView starts the requests, and each
 * callback posts its parsed list to mhandler with the group's position as what. The handler
 * collects the lists in map until every position has answered, then puts them in order into sons
 * and builds the adapter. sons is shared by the adapter and both click listeners, so group and
 * child positions index straight into it.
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
import com.dalratro.swztc.activity.GenericDetailActivity;
import com.dalratro.swztc.adapter.MyElvAdapter;
import com.dalratro.swztc.entity.Area;
import com.dalratro.swztc.entity.GenericClass;
import com.dalratro.swztc.entity.MyTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class ExpandableListFragment extends Fragment implements OnChildClickListener, OnGroupExpandListener {

    /**
     * Groups of the list; their order fixes the group positions and so the tags that the requests
     * carry.
     */
    private List<Area> fathers;
    private ExpandableListView melv;
    /**
     * Children per group, indexed by group position; it stays empty until every response is in.
     */
    private List<ArrayList<GenericClass>> sons = new ArrayList<ArrayList<GenericClass>>();
    private MyElvAdapter myElvAdapter;
    /**
     * Captured in onAttach and used as the context for toasts, the adapter and intents, including
     * from the network callbacks.
     */
    private Activity activity;
    private ProgressBar progress;
    private String pid;
    private MyTab mtab;

    /**
     * Both values are only stored here and read in onCreateView; pid goes into every request URL
     * and into the adapter.
     */
    public ExpandableListFragment(String pid, MyTab mtab) {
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
        // If the tab has no class ids, no request is sent and the handler never builds the list,
        // so the progress bar stays visible.
        fathers = mtab.getClassids();
        // One GET request is sent per group. Results arrive in any order and are matched back to
        // their group through the user tag set in onStart, the group's position in fathers.
        for (Area area : fathers) {
            // The URL carries the tab name, this fragment's pid, the group's own pid as classid,
            // and always asks for page 1.
            String url = "http://www.township-portal.example/service.asp?tabname=" + mtab.getTabname() + "&pid=" + pid
                    + "&classid=" + area.getPid() + "&pageindex=1";
            HttpUtils httpUtils = new HttpUtils();
            // Response text is decoded as GBK before it reaches onSuccess.
            httpUtils.configResponseTextCharset("GBK");
            httpUtils.send(HttpMethod.GET, url, new RequestCallBack<String>() {

                // A failed request says so and posts an empty list, so the map still reaches
                // fathers.size() and the list is built.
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
                        // Drops the first 11 characters and the final one before parsing; for a
                        // 20-character body, characters 11 to 18 remain. A body shorter than 12
                        // characters makes substring throw.
                        String substring = jsonString.substring(11, jsonString.length() - 1);
                        Gson gson = new Gson();
                        ArrayList<GenericClass> mdata = gson.fromJson(substring,
                                new TypeToken<List<GenericClass>>() {
                                }.getType());
                        // Gson returns null for an empty or JSON-null string, so a null result
                        // becomes an empty list and the group still counts as answered.
                        if (mdata == null)
                            mdata = new ArrayList<GenericClass>();
                        Message msg = mhandler.obtainMessage();
                        msg.what = userTag;
                        msg.obj = mdata;
                        mhandler.sendMessage(msg);
                    } else {
                        // An empty body is also an answer with no children, so the count still
                        // reaches fathers.size().
                        Message msg = mhandler.obtainMessage();
                        msg.what = userTag;
                        msg.obj = new ArrayList<GenericClass>();
                        mhandler.sendMessage(msg);
                    }

                }

                // Tags are the group positions 0, 1, 2 and so on, whatever order the requests start
                // in. handleMessage relies on them being 0 to fathers.size()-1 to rebuild the group
                // order.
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
     * Created at field initialization, so it binds to the looper of the thread that constructs the
     * fragment; handleMessage runs there and may touch the views.
     */
    Handler mhandler = new Handler() {
        public void handleMessage(Message msg) {
            // Keyed by group position, so a repeated tag overwrites instead of adding, and
            // map.size() only reaches fathers.size() once every position has answered.
            map.put(msg.what, (ArrayList<GenericClass>) msg.obj);
            if (map.size() == fathers.size()) {
                // Reads positions in order 0 to size-1, so answers arriving as 2, 0, 1 still
                // become groups 0, 1, 2.
                for (int j = 0; j < fathers.size(); j++) {
                    sons.add(map.get(j));
                }
                myElvAdapter = new MyElvAdapter(fathers, sons, activity, mtab.getTabname(), pid);
                melv.setAdapter(myElvAdapter);
                // Opens the first group; onGroupExpand runs for it and shows a toast if it is
                // empty.
                melv.expandGroup(0);
                progress.setVisibility(View.GONE);
            }
        };
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the results and the built groups, so a recreated view builds them afresh.
        map.clear();
        sons.clear();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent(activity, GenericDetailActivity.class);
        // Passes the chosen child object itself as the extra; both positions index sons, the same
        // list that was given to the adapter.
        intent.putExtra("detail", sons.get(groupPosition).get(childPosition));
        startActivity(intent);
        return true;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Warns when the expanded group has no children, which includes groups whose request
        // failed or returned an empty body.
        if (sons.get(groupPosition).size() == 0) {
            Toast.makeText(activity, "内容为空！", Toast.LENGTH_SHORT).show();
        }
        // Collapses every other group so at most one stays open; expanding group 2 of 4 collapses
        // groups 0, 1 and 3.
        for (int i = 0; i < myElvAdapter.getGroupCount(); i++) {
            if (groupPosition != i) {
                melv.collapseGroup(i);
            }
        }
    }
}

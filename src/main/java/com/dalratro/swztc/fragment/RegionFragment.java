/*
 * Loads a list of areas from the network and shows them in a grid; tapping an area opens
 * SwPubGenericActvity for it. Type 0 asks for level-4 areas, and any other type asks for level-5
 * areas under xzPID. onCreateView sends the request, and the callBack field parses the response
 * into areas, publishes it in Globle, builds the adapter and hides the progress bar. onItemClick
 * reads areas and the adapter, so taps rely on that response having been handled.
 */
package com.dalratro.swztc.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.dalratro.swztc.R;
import com.dalratro.swztc.activity.SwPubGenericActvity;
import com.dalratro.swztc.adapter.XZAdapter;
import com.dalratro.swztc.entity.Area;
import com.dalratro.swztc.util.Globle;
import com.dalratro.swztc.view.MyGridView;

import java.util.List;

@SuppressLint("ValidFragment")
public class RegionFragment extends Fragment implements OnItemClickListener {

    private ProgressBar progress;
    private MyGridView gv_region;
    private XZAdapter xzAdapter;
    private List<Area> areas;
    private int type;
    /**
     * Set only when the host is a SwPubGenericActvity; it serves as the fallback context when
     * getActivity() returns null.
     */
    private SwPubGenericActvity activity;
    /**
     * Parent pid for the level-5 request; the one-argument constructor leaves it null.
     */
    private String xzPID;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SwPubGenericActvity) {
            this.activity = (SwPubGenericActvity) activity;
        }
    }

    public RegionFragment(int type) {
        this.type = type;
    }

    public RegionFragment(int type, String xzPID) {
        this(type);
        this.xzPID = xzPID;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_region, null);
        progress = (ProgressBar) view.findViewById(R.id.progress);
        gv_region = (MyGridView) view.findViewById(R.id.gv_region);
        // A white selector replaces the default press highlight, and the grid does not take focus.
        gv_region.setSelector(new ColorDrawable(Color.WHITE));
        gv_region.setFocusable(false);
        gv_region.setFocusableInTouchMode(false);
        gv_region.setOnItemClickListener(this);
        String url = null;
        if (type == 0) {
            url = "http://www.township-portal.example/service.asp?tabname=area&area_jibie=4";
        } else {
            url = "http://www.township-portal.example/service.asp?tabname=area&area_jibie=5&pid=" + xzPID;
        }
        // The 5000 is the client's timeout in milliseconds.
        HttpUtils httpUtils = new HttpUtils(5000);
        httpUtils.configResponseTextCharset("GBK");
        httpUtils.send(HttpMethod.GET, url, callBack);

        return view;
    }

    /**
     * A field initializer, so the callback already exists when onCreateView sends the request.
     */
    private RequestCallBack<String> callBack = new RequestCallBack<String>() {

        @Override
        public void onFailure(HttpException error, String message) {
            // Only hides the spinner; the grid is left without an adapter.
            progress.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            String jsonString = responseInfo.result;
            // An empty body leaves the spinner showing and sets no adapter.
            if (!TextUtils.isEmpty(jsonString)) {
                // Skips the first 11 characters and the final one, so the body must be at least 12
                // characters long.
                String result = jsonString.substring(11, jsonString.length() - 1);
                Gson gSon = new Gson();
                areas = gSon.fromJson(result, new TypeToken<List<Area>>() {
                }.getType());
                // Stores the list in Globle, where other code can read it: type 0 goes into xz and
                // every other type into nc.
                if (type == 0)
                    Globle.xz = areas;
                else
                    Globle.nc = areas;
                // Uses the context captured in onAttach when the fragment is no longer attached to
                // an activity.
                xzAdapter = new XZAdapter(getActivity() == null ? activity : getActivity(), areas);
                gv_region.setAdapter(xzAdapter);
                progress.setVisibility(View.GONE);
            }

        }

    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Records the tapped position in the adapter and redraws the grid so the adapter can show
        // it.
        xzAdapter.currentClick = position;
        xzAdapter.notifyDataSetChanged();

        Intent intent = new Intent(getActivity(), SwPubGenericActvity.class);
        intent.putExtra("title", areas.get(position).getArea_name());
        intent.putExtra("pid", areas.get(position).getPid());
        // Passes this fragment's own type on, together with the area's name and pid.
        intent.putExtra("type", type);
        startActivity(intent);
    }
}

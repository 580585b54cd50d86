/*
 * Shows the villages under one town as a grid, plus a panel for that town, and lets the user
 * switch town through a single-choice dialog. onCreate binds the views, and initData sends a GET
 * for the first town's villages. That request's callback replaces villageList and rebuilds the
 * grid adapter. Choosing a town in the dialog fires three independent GETs: one refills
 * villageList in place and notifies the adapter, one loads the town picture, and one fills the
 * town name and text. choicedTownNo is read by the dialog, the info panel and the label, and
 * tapping the panel or a village opens SwPubGenericActvity with type 0 or 1.
 */
package com.dalratro.swztc.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dalratro.swztc.R;
import com.dalratro.swztc.adapter.SwgkGvAdapter;
import com.dalratro.swztc.entity.Area;
import com.dalratro.swztc.entity.GenericClass;
import com.dalratro.swztc.entity.Image;
import com.dalratro.swztc.util.Globle;

import java.util.ArrayList;
import java.util.List;

public class SwPubMoreActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView mtitle;
	private ImageView mbtnback;
	private TextView mtowntv;
	private GridView mgvvillage;
	private LinearLayout mtowninfo;
	private List<Area> villageList = new ArrayList<Area>();
	private List<Area> townList;
	private SwgkGvAdapter myGvAdapter;
	/**
	 * Index into townList of the town on show; 0 makes the first town load on start, and the
	 * dialog both preselects and updates it.
	 */
	private int choicedTownNo=0;
	private ImageView xzimg;
	private TextView xzname;
	private TextView xzcontent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_swpubmore);

		xzimg=(ImageView) findViewById(R.id.iv_xzimg);
		xzname=(TextView) findViewById(R.id.tv_xzname);
		xzcontent=(TextView) findViewById(R.id.tv_xzcontent);
		
		mtitle = (TextView) findViewById(R.id.tv_title);
		mbtnback = (ImageView) findViewById(R.id.head_back);
		mtowntv = (TextView) findViewById(R.id.tv_swpubmore_town);
		mgvvillage = (GridView) findViewById(R.id.gv_swpubmore_village);
		mtowninfo = (LinearLayout) findViewById(R.id.ll_swpubmore_info);
		mtitle.setText("三务公开");
		mbtnback.setVisibility(View.VISIBLE);
		initData();

	}

	private void initData() {
		townList = Globle.xz;
		mtowntv.setText(townList.get(choicedTownNo).getArea_name());
		// The village query is keyed by the town's pid; the dialog handler rebuilds the same query
		// string, so a change here has to be made there as well.
		String url = "http://www.townservice.example/service.asp?tabname=area&area_jibie=5&pid="
				+ townList.get(choicedTownNo).getPid();
		// 5 * 1000 gives a 5000 ms timeout, and response text is decoded as GBK before it reaches
		// the callback.
		HttpUtils mhttputils = new HttpUtils(5 * 1000);
		mhttputils.configResponseTextCharset("GBK");
		mhttputils.send(HttpRequest.HttpMethod.GET, url, callBack);
		// The grid is bound to the still empty villageList at once, so it shows nothing until the
		// request succeeds.
		myGvAdapter = new SwgkGvAdapter(this, villageList);
		mgvvillage.setAdapter(myGvAdapter);
		mgvvillage.setSelector(new ColorDrawable(Color.WHITE));// 取消GridView中Item选中时默认的背景颜色
		mgvvillage.setFocusable(false);
		mgvvillage.setFocusableInTouchMode(false);
		mgvvillage.setOnItemClickListener(this);
		mtowninfo.setOnClickListener(this);
		mtowntv.setOnClickListener(this);
	}
	/**
	 * Handles the first village response: an empty body leaves the grid as it is; otherwise the
	 * first eleven characters and the last one are cut off, the rest is parsed as a JSON array of
	 * Area, and both villageList and the adapter are replaced by new objects. A failure is
	 * ignored, which leaves the grid empty.
	 */
	private RequestCallBack<String> callBack = new RequestCallBack<String>() {
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			String result = responseInfo.result;
			if (TextUtils.isEmpty(result))
				return;
			String ptitle = result.substring(11, result.length() - 1);
			Gson gson = new Gson();
			villageList = gson.fromJson(ptitle, new TypeToken<List<Area>>() {
			}.getType());
			myGvAdapter = new SwgkGvAdapter(SwPubMoreActivity.this, villageList);
			mgvvillage.setAdapter(myGvAdapter);
		}

		@Override
		public void onFailure(HttpException error, String msg) {
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_swpubmore_info:
			// Opens the page for the town in view with type 0, passing its name and pid.
			Intent intent = new Intent(this, SwPubGenericActvity.class);
			intent.putExtra("title", townList.get(choicedTownNo));
			intent.putExtra("type", 0);
			intent.putExtra("title", townList.get(choicedTownNo).getArea_name());
			intent.putExtra("pid", townList.get(choicedTownNo).getPid());
			startActivity(intent);
			// 设置页面切换动画
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			break;
		case R.id.tv_swpubmore_town:
			// 1.实例化AlertDialog.Builder对象
			 AlertDialog.Builder builder = new AlertDialog.Builder(this);
			 
			builder.setTitle("请选择街道/镇");//设置Dialog标题
			 
			 
			// 2.设置众多选项
			List<String> xznameList=new ArrayList<String>();
			for(int i=0;i<townList.size()-1;i++){
				xznameList.add(townList.get(i).getArea_name());
			}
			
			ArrayAdapter<String> adap = new ArrayAdapter<String>(
			this, android.R.layout.simple_list_item_single_choice,
			xznameList);
			 
			// The list opens with choicedTownNo checked. Picking an entry stores its index,
			// updates the town label and sends three requests whose callbacks each touch their own
			// views. It then closes the dialog without waiting for those requests.
			builder.setSingleChoiceItems(
			adap, choicedTownNo,
			 
			new DialogInterface.OnClickListener() {
			 
			public void onClick(DialogInterface dialog,
			int which) {
			choicedTownNo = which;
            mtowntv.setText(townList.get(which).getArea_name());//更新小标题街道
            
            HttpUtils mhttputils = new HttpUtils(5 * 1000);
    		mhttputils.configResponseTextCharset("GBK");
    		
    		//获取该街道下的所有村
    		mhttputils.send(HttpRequest.HttpMethod.GET, "http://www.townservice.example/service.asp?tabname=area&area_jibie=5&pid="
					+townList.get(which).getPid(), new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					if(!TextUtils.isEmpty(result)){
						String ptitle = result.substring(11, result.length() - 1);
						Gson gson = new Gson();
						// Refills villageList in place and then notifies the current adapter;
						// onItemClick reads this same list by grid position.
						villageList.clear();
						villageList.addAll( gson.fromJson(ptitle, new TypeToken<List<Area>>() {
						}.getType()));
						myGvAdapter.notifyDataSetChanged();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
				}
			});
          //获取镇的图片和基本信息
            mhttputils.send(
    				HttpRequest.HttpMethod.GET,
    				"http://www.townservice.example/service.asp?tabname=pic_hd&pid="
    						+ townList.get(which).getPid(), new RequestCallBack<String>() {
    					@Override
    					public void onFailure(HttpException error,
    							String msg) {
    					}

    					@Override
    					public void onSuccess(
    							ResponseInfo<String> response) {
    						String result = response.result;
    						if(!TextUtils.isEmpty(result)){
    							String ptitle = result.substring(11, result.length() - 1);
    							Gson gson = new Gson();
    							List<Image> mdata = gson.fromJson(ptitle,
    									new TypeToken<List<Image>>() {
    									}.getType());
    							BitmapUtils bitmapUtils = new BitmapUtils(SwPubMoreActivity.this);
    							// Shows only the last picture in the returned list; an empty list
    							// keeps the previous picture.
    							if (!mdata.isEmpty())
    							bitmapUtils.display(xzimg,"http://www.townservice.example/uploadimg/huandeng/"+mdata.get(mdata.size()-1).getPic());
    						}
    					}

    				});
            
            mhttputils.send(HttpRequest.HttpMethod.GET,"http://www.townservice.example/service.asp?tabname=xz1&pid="
							+townList.get(which).getPid()+"&classid=1&pageindex=1", new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					if(!TextUtils.isEmpty(result)){
					String ptitle = result.substring(11, result.length() - 1);
					Gson gson = new Gson();
					 List<GenericClass> glist=gson.fromJson(ptitle, new TypeToken<List<GenericClass>>(){}.getType());
					 // Only the last entry is shown, with its content rendered as HTML; an empty
					 // list keeps the former name and text.
					 if (glist.isEmpty())
						 return;
					 xzcontent.setText(Html.fromHtml(glist.get(glist.size()-1).getContent()));
					xzname.setText(glist.get(glist.size()-1).getTitle());
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
				}
			});
			dialog.cancel();
			}
			});
			 
			AlertDialog dialog=builder.create();
			dialog.show();
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Stores the tapped position on the adapter and redraws the grid before opening the
		// village's page with type 1, its name and its pid.
		myGvAdapter.currentClick = position;
		myGvAdapter.notifyDataSetChanged();
		Intent intent = new Intent(SwPubMoreActivity.this,
				SwPubGenericActvity.class);
		intent.putExtra("title", villageList.get(position));
		intent.putExtra("type", 1);
		intent.putExtra("title", villageList.get(position).getArea_name());
		intent.putExtra("pid", villageList.get(position).getPid());
		startActivity(intent);

	}
}

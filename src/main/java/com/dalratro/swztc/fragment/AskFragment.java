/*
 * Shows a paged, pull-to-refresh list of questions for one pid and lets the user post a new
 * question. getData requests the page held in pageNo, appends each parsed reply to the shared data
 * list and passes that list to mhandler. mhandler builds a new AskAdapter over the list and hides
 * the progress bar. onRefresh resets pageNo to 1 and clears data before requesting, and onLoadMore
 * raises pageNo, so pages pile up in the order they arrive. The ask button opens a form dialog
 * whose save button sends the fields as GBK-encoded query parameters; on success it closes the
 * dialog and refreshes the list.
 */
package com.dalratro.swztc.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dalratro.swztc.R;
import com.dalratro.swztc.activity.AskDetailActivity;
import com.dalratro.swztc.adapter.AskAdapter;
import com.dalratro.swztc.entity.AskClass;
import com.dalratro.swztc.view.XListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint({ "ValidFragment", "ShowToast" })
public class AskFragment extends Fragment implements AdapterView.OnItemClickListener,
		XListView.IXListViewListener {
	private XListView lv;
	private ProgressBar progress;
	private List<AskClass> data;
	private String pId;
	private AskAdapter adapter;
	private Button ask_bt;
	private TextView tv_title;
	private AlertDialog dialog;
	private EditText et_peopleName;
	private EditText et_email;
	private EditText et_phone;
	private EditText et_qq;
	private Button save;
	private EditText et_content;
    // Page number sent as pageindex; it starts at 1, onRefresh resets it to 1 and onLoadMore
    // raises it by one.
    private int pageNo=1;

	// pId selects the question list and is sent along with each posted question.
	public AskFragment(String pId) {
		this.pId = pId;
 

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
 
		View view = inflater.inflate(R.layout.activity_ask, null);
		lv = (XListView) view.findViewById(R.id.refreshListView_apb);
		progress = (ProgressBar) view.findViewById(R.id.progress);
		ask_bt = (Button) view.findViewById(R.id.ask_bt);
	    // Pull-up and pull-down gestures reach onLoadMore and onRefresh through the listener set
	    // below.
	    lv.setPullLoadEnable(true);
	    lv.setPullRefreshEnable(true);
		// Must exist before the first reply arrives, since onSuccess appends to it.
		data = new ArrayList<AskClass>();
		// The progress bar shows until the first reply or failure.
		getData();
		lv.setOnItemClickListener(this);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		lv.setXListViewListener(this);
		ask_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each tap builds a new dialog view, and the EditText fields are looked up again
				// in it, so save always reads the dialog now on screen.
				View view = LayoutInflater.from(getActivity()).inflate(
						R.layout.dialog_ask, null);
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				dialog = builder.create();
				dialog.setView(view, 0, 0, 0, 0);
				dialog.show();
				et_peopleName = (EditText) view.findViewById(R.id.peropleName);
				et_email = (EditText) view.findViewById(R.id.email);
				et_phone = (EditText) view.findViewById(R.id.phone);
				et_qq = (EditText) view.findViewById(R.id.qq);
				et_content = (EditText) view.findViewById(R.id.content);

				save = (Button) view.findViewById(R.id.save);
				save.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String peopleName = et_peopleName.getText().toString()
								.trim();
						String email = et_email.getText().toString().trim();
						String phone = et_phone.getText().toString().trim();
						String qq = et_qq.getText().toString().trim();
						String content = et_content.getText().toString().trim();
						String url = "http://www.info-service.example/zxservice.asp";
						// At least one of phone or email must be given; otherwise a toast is shown
						// and nothing is sent.
						if (TextUtils.isEmpty(email)&&TextUtils.isEmpty(phone)) {
							Toast.makeText(getActivity(), "手机和电子邮箱必须有一个不能为空！", Toast.LENGTH_LONG).show();
						} else {

							HttpUtils httpUtils = new HttpUtils();
							try {
								// Each value is URL-encoded from its GBK bytes so non-ASCII text
								// fits the query string; the pId field itself is overwritten with
								// its encoded form, which later list requests and posts then use.
								pId = URLEncoder.encode(pId,
										"gbk");
								qq = URLEncoder.encode(qq, "gbk");
								phone = URLEncoder.encode(phone, "gbk");
								peopleName = URLEncoder.encode(peopleName,
										"gbk");
								email = URLEncoder.encode(email,
										"gbk");
								content = URLEncoder.encode(content,
										"gbk");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							// Form fields go out as the query keys pid, qq, tel, username, email
							// and content.
							String dataUrl = "?pid=" + pId + "&qq=" + qq
									+ "&tel=" + phone + "&username="
									+ peopleName + "&email=" + email
									+ "&content=" + content;
							// On failure nothing happens and the dialog stays open; on success it
							// closes and the list reloads from page 1.
							httpUtils.send(HttpRequest.HttpMethod.GET, url + dataUrl,
									null, new RequestCallBack<String>() {

										@Override
										public void onFailure(
												HttpException error, String msg) {
										}

										@Override
										public void onSuccess(
												ResponseInfo<String> obj) {
											dialog.dismiss();
											onRefresh();

										}

									});

						}
					}
				});

			}
		});
		return view;
	}

	public void getData() {
		String url = "http://www.info-service.example/service.asp?tabname=zixun&pid="
				+ pId+"&pageindex="+pageNo;
		HttpUtils httpUtils = new HttpUtils();
		// The reply body is decoded as GBK text before onSuccess reads it.
		httpUtils.configResponseTextCharset("gbk");
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				progress.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(ResponseInfo<String> obj) {
				String jsonString = obj.result;
				if (!TextUtils.isEmpty(jsonString)) {
					// Same trimming as the banner reply: the first 11 characters and the last one
					// are dropped before parsing.
					String jsonData = jsonString.substring(11,
							jsonString.length() - 1);
					 
					Gson nGson = new Gson();
					List<AskClass> newdata = nGson.fromJson(jsonData,
							new TypeToken<List<AskClass>>() {
							}.getType());
                    // When parsing yields null, the accumulated list is passed on unchanged.
                    if(newdata==null){
                    	 newdata = new ArrayList<AskClass>();
                    }else{

                       data.addAll(newdata);
                    	
                    
                   }
                   // Each non-empty reply posts the whole accumulated list, not only the new page.
                   Message msg = mhandler.obtainMessage();
                   msg.obj = data;
                   mhandler.sendMessage(msg);
				}else{
					 Message msg = mhandler.obtainMessage();
		                // An empty reply replaces data with a new empty list, so every page loaded
		                // so far is dropped.
		                data = new ArrayList<AskClass>();
		                msg.obj = data;
		                mhandler.sendMessage(msg);
				}
 
			}
		});

	}

	 
	 Handler mhandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Each message installs a new AskAdapter over the list it carries and hides the
			// progress bar.
			data = (List<AskClass>) msg.obj;
            adapter = new AskAdapter(getActivity(), data);
            lv.setAdapter(adapter);
            progress.setVisibility(View.GONE);
              
		}
		 
	 };

	@Override
	public void onRefresh() {
		 // Reset before clearing and requesting, so the request asks for page 1.
		 pageNo = 1;
		 data.clear();
	     getData();
		 // Runs before the request answers, so it shows the cleared list (once a first page has come).
		 if (adapter != null)
			 adapter.notifyDataSetChanged();
		 // Stops the refresh indicator and stamps the time at once, without waiting for the reply.
		 onLoad();

	}

	@Override
	public void onLoadMore() {
              // Raised before the request, so page 2 is asked for after the first load; the
              // load-more indicator stops at once.
              pageNo++;
              getData();
              lv.stopLoadMore();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), AskDetailActivity.class);
		// Row positions run one ahead of data indices, so position 1 maps to data.get(0).
		intent.putExtra("detail", data.get(position - 1));
		startActivity(intent);
	}

	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		lv.stopRefresh();
		// 设置刷新时间
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		// Shows the current time as hours:minutes:seconds, for example 14:05:09.
		lv.setRefreshTime(formatter.format(new Date(System.currentTimeMillis())));
	}

}

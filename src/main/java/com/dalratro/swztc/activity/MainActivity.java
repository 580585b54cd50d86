/*
 * Home screen. A grid of seven entries either swaps the fragment inside container vp (regional
 * lists or county-wide questions) or starts another screen. On creation it also asks the update
 * endpoint for a newer versionCode and offers to download it through DownloadService.
 */
package com.dalratro.swztc.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dalratro.swztc.R;
import com.dalratro.swztc.adapter.MenuGvAdapter;
import com.dalratro.swztc.fragment.AskFragment;
import com.dalratro.swztc.fragment.RegionFragment;
import com.dalratro.swztc.service.DownloadService;
import com.dalratro.swztc.service.ZWOAServiceConnection;
import com.dalratro.swztc.util.Constant;
import com.dalratro.swztc.util.InternetUtils;
import com.dalratro.swztc.util.SystemUtils;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页：三务公开（乡镇列表）、新闻栏目、更多乡镇、在线咨询
 */
public class MainActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

	// 下载中的安装包大小，由DownloadService写入
	public static long file_length;
	// 在线咨询面向全县
	private static final String COUNTY_PID = "01010";
	/**
	 * currentClick marks the entry whose fragment is shown. Only the in-page tabs change it.
	 */
	private MenuGvAdapter mGvAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_swgkxz);
		((TextView) findViewById(R.id.tv_title)).setText("三务直通车");

		GridView mgrideView = (GridView) findViewById(R.id.indicator);
		// Grid positions follow this list: 0 regional list, 1 to 4 news sections, 5 more
		// townships, 6 online questions.
		mGvAdapter = new MenuGvAdapter(Arrays.asList("三务公开", "涉农部门", "通知公告", "农村工作", "管理监督", "更多乡镇", "在线咨询"), this);
		mgrideView.setAdapter(mGvAdapter);
		mgrideView.setOnItemClickListener(this);

		// RegionFragment(0) fills vp at start, matching entry 0 as the default tab.
		getSupportFragmentManager().beginTransaction().add(R.id.vp, new RegionFragment(0)).commit();
		checkUpdate();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only positions 0 and 6 replace the in-page fragment and move the highlight. The other
		// entries open a new screen and leave the highlight where it was.
		if (position == 0 || position == 6) {
			mGvAdapter.currentClick = position;
			mGvAdapter.notifyDataSetChanged();
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.vp, position == 0 ? new RegionFragment(0) : new AskFragment(COUNTY_PID)).commit();
		} else if (position == 5) {
			startActivity(new Intent(this, SwPubMoreActivity.class));
		} else {
			Intent intent = new Intent(this, SwNewsActivity.class);
			// Positions 1 to 4 become news types 0 to 3. For example, 通知公告 at position 2 sends
			// type 1.
			intent.putExtra("type", position - 1);
			startActivity(intent);
		}
	}

	// 检查更新：服务器版本号大于当前版本时提示下载
	private void checkUpdate() {
		InternetUtils.connection("get", Constant.UPDATE, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					// The prompt appears only when the server's versionCode is strictly greater
					// than the installed one. Equal or lower versions stay silent.
					if (obj.getInt("versionCode") > SystemUtils.getVersionCode(MainActivity.this)) {
						final String url = obj.getString("url");
						SystemUtils.getDialog(MainActivity.this, "取消", "更新", "发现新版本，是否更新？",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										if (which == DialogInterface.BUTTON_POSITIVE) {
											Intent intent = new Intent(MainActivity.this, DownloadService.class);
											intent.putExtra("url", url);
											// BIND_AUTO_CREATE starts DownloadService if it is not
											// already running, and passes it the download url.
											bindService(intent, new ZWOAServiceConnection(), Context.BIND_AUTO_CREATE);
										}
										// The dialog is dismissed for either button. Cancel only
										// closes it.
										dialog.dismiss();
									}
								}).show();
					}
				} catch (JSONException e) {
					// A malformed body or a missing versionCode or url key skips the prompt.
					e.printStackTrace();
				}
			}

			// A failed update check is ignored and the screen works as usual.
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
}

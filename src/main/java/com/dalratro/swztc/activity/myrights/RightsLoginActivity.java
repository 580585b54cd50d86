/*
 * Lets a user sign in with an ID and a password. onCreate injects the views and prepares a
 * progress dialog that cannot be cancelled. A tap on the login button runs login(), which checks
 * both fields and the network, then sends the two values through ServerGet. The reply comes back
 * to onSuccess or onFailure, and each of them dismisses the dialog. A successful login closes the
 * activity.
 */
package com.dalratro.swztc.activity.myrights;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dalratro.swztc.R;
import com.dalratro.swztc.api.ServerGet;
import com.dalratro.swztc.broadcast.ConnectionChangeReceiver;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class name: RightsLoginActivity.java
 * 
 * @explain: 我的权益登录界面
 */
@ContentView(R.layout.activity_wdqylogin)
public class RightsLoginActivity extends Activity implements View.OnClickListener,ServerGet.CallBack {

	@ViewInject(R.id.head_back)
	private ImageView head_back;

	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	
	@ViewInject(R.id.et_username)
	private EditText et_username;
	@ViewInject(R.id.et_password)
	private EditText et_password;
	@ViewInject(R.id.btn_login)
	private Button btn_login;

	private ProgressDialog dialog;
	
	/**
	 * Request code passed to ServerGet.open; this screen sends only the login request.
	 */
	private static final int CODE_LOGIN = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// xUtils sets the layout from @ContentView and fills the @ViewInject fields here, so those
		// fields are null until this call returns.
		ViewUtils.inject(this);

		head_back.setVisibility(View.VISIBLE);
		head_back.setOnClickListener(this);
		tv_title.setText("我的权益登录界面");
		
		btn_login.setOnClickListener(this);
		
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在登录");
		// Not cancelable, so a back press cannot hide the dialog while a login request is pending.
		dialog.setCancelable(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back:
			finish();
			break;
			
		case R.id.btn_login:
			login();
			break;
		}
	}
	
	private void login(){
		String userName = et_username.getText().toString();
		String userPwd = et_password.getText().toString();
		// Only an exactly empty field is rejected; a value made of spaces passes and is sent
		// unchanged.
		if(userName.equals("") || userPwd.equals("")){
			Toast.makeText(this, "用户名或密码不能为空!", Toast.LENGTH_SHORT).show();
		}else{
			dialog.show();
			//判断当前是否有网络连接
			if(ConnectionChangeReceiver.detect(this)){
				HashMap<String, String> map=new HashMap<String, String>();
				map.put("peopleid", userName);
				map.put("password", userPwd);
				// The ID is sent under the key peopleid, and the reply arrives later through
				// onSuccess or onFailure.
				ServerGet.open("http://203.0.113.1:8082/api.php/test/login",this,CODE_LOGIN,map);
			}else{
				// No request goes out on this branch, so the dialog shown above must be dismissed
				// here or it would stay on screen.
				dialog.dismiss();
				Toast.makeText(this, "请打开网络连接...", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onSuccess(String jsonString, int responseCode) {
		dialog.dismiss();
		try {
			// Login counts as successful only when the reply's msg field is the string "0". Any
			// other value, a missing msg key, or unparsable JSON (getString throws JSONException)
			// falls through to the wrong-credentials toast below.
			if (new JSONObject(jsonString).getString("msg").equals("0")) {
				Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Toast.makeText(this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(String failureString, int responseCode) {
		dialog.dismiss();
		// Every failure reported by ServerGet is shown as a request timeout, whatever its cause.
		Toast.makeText(this, "服务器请求超时!", Toast.LENGTH_SHORT).show();
	}
}

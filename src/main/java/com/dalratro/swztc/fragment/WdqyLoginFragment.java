/*
 * Login form for "my rights". It sends the id number and password to the login service through
 * ServerGet. A reply whose msg is "0" clears the logout flag and swaps in WdqyFragment; any other
 * reply shows an error toast.
 */
package com.dalratro.swztc.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalratro.swztc.R;
import com.dalratro.swztc.api.ServerGet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的权益登录：登录成功后记住会话，换成我的权益菜单
 */
public class WdqyLoginFragment extends Fragment implements View.OnClickListener, ServerGet.CallBack {
	// ServerGet在这个请求码下保存会话cookie
	private static final int CODE_LOGIN = 88;
	private EditText et_username;
	private EditText et_password;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_wdqylogin, null);
		((TextView) view.findViewById(R.id.tv_title)).setText("我的权益");
		et_username = (EditText) view.findViewById(R.id.et_username);
		et_password = (EditText) view.findViewById(R.id.et_password);
		view.findViewById(R.id.btn_login).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		String userName = et_username.getText().toString();
		String userPwd = et_password.getText().toString();
		// Only exactly empty fields are rejected. Whitespace-only input is still sent.
		if (userName.equals("") || userPwd.equals("")) {
			Toast.makeText(getActivity(), "用户名或密码不能为空!", Toast.LENGTH_SHORT).show();
		} else {
			// Uri.encode escapes each value, so characters such as & or spaces cannot split the
			// query string.
			ServerGet.open("http://203.0.113.1:8082/api.php/test/login?peopleid=" + Uri.encode(userName)
					+ "&password=" + Uri.encode(userPwd), this, CODE_LOGIN);
		}
	}

	@Override
	public void onSuccess(String result, int code) {
		// The reply can arrive after the fragment is detached. Without an activity there is no
		// preference store, fragment manager or toast context, so the reply is dropped.
		if (getActivity() == null) {
			return;
		}
		try {
			// Only msg equal to "0" counts as success. Any other value, a missing key, or invalid
			// JSON falls through to the error toast.
			if (new JSONObject(result).getString("msg").equals("0")) {
				// Marks the user as logged in under the swztc preferences. commit() writes the
				// change before the screen is swapped.
				getActivity().getSharedPreferences("swztc", Context.MODE_PRIVATE).edit()
						.putBoolean("logout", false).commit();
				// Replaces the login form in vp with the rights menu.
				getActivity().getSupportFragmentManager().beginTransaction()
						.replace(R.id.vp, new WdqyFragment()).commit();
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Toast.makeText(getActivity(), "用户名或密码错误", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(String message, int code) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), "服务器请求超时!", Toast.LENGTH_SHORT).show();
		}
	}
}

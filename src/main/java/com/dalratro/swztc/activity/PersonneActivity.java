/*
 * Lets the user view and change their phone and password. onCreate fetches the current profile and
 * pre-fills the name label and phone box. The submit button sends the phone, old password and new
 * password as query parameters to a second endpoint, and the server's msg code chooses which toast
 * to show. Only code "0" closes the screen, so after any other reply the entered values stay for
 * correction.
 */
package com.dalratro.swztc.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalratro.swztc.R;
import com.dalratro.swztc.activity.myrights.BaseActivity;
import com.dalratro.swztc.api.ServerGet;

import org.json.JSONObject;

/**
 * The activity is its own click listener, so one onClick serves both the back button and the
 * submit button, told apart by view id.
 */
public class PersonneActivity extends BaseActivity implements View.OnClickListener {

	private Button btn_login;
	private ImageView iv;
	private EditText etphone;
	private EditText etpwd;
	private EditText etnewpwd;
	private TextView tvname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actvity_personne);

		iv = (ImageView) findViewById(R.id.head_back);
		iv.setVisibility(View.VISIBLE);
		iv.setOnClickListener(this);
		etphone = (EditText) findViewById(R.id.phone);
		etpwd = (EditText) findViewById(R.id.pwd);
		etnewpwd = (EditText) findViewById(R.id.newpwd);
		btn_login = (Button) findViewById(R.id.btn_login);
		tvname = (TextView) findViewById(R.id.name);

		btn_login.setOnClickListener(this);
		String url = "http://203.0.113.10:8082/api.php/index/profiles";
		ServerGet.open(url, new ServerGet.CallBack() {

			@Override
			public void onSuccess(String response,int i) {
				try {
					// If the reply is not valid JSON or lacks a key, the exception is caught and
					// the label and phone box keep their layout contents.
					JSONObject obj = new JSONObject(response);
					tvname.setText(obj.getString("name"));
					etphone.setText(obj.getString("tel"));

				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(String response,int i) {

			}
		},1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back:
			finish();
			break;

		case R.id.btn_login:
			// Each input is trimmed, so an entry of only spaces is sent as an empty parameter.
			String phone = etphone.getText().toString().trim();
			String pwd = etpwd.getText().toString().trim();
			String newpwd = etnewpwd.getText().toString().trim();
			// Uri.encode escapes each value so characters such as & or = cannot split the query.
			// For example, a password "a&b" is sent as "a%26b".
			String url = "http://203.0.113.10:8082/api.php/index/profile?phone="
					+ Uri.encode(phone) + "&expwd=" + Uri.encode(pwd) + "&pwd=" + Uri.encode(newpwd);
			ServerGet.open(url, new ServerGet.CallBack() {

				@Override
				public void onSuccess(String response,int i) {
					try {
						JSONObject obj = new JSONObject(response);

						// The four codes are tested separately. A msg outside "0" to "3" shows no
						// toast and leaves the screen open.
						if (obj.getString("msg").equals("1")) {
							Toast.makeText(getApplicationContext(), "非法操作",
									Toast.LENGTH_LONG).show();
						}
						if (obj.getString("msg").equals("2")) {
							Toast.makeText(getApplicationContext(), "原密码不正确",
									Toast.LENGTH_LONG).show();
						}
						if (obj.getString("msg").equals("3")) {
							Toast.makeText(getApplicationContext(), "资料修改失败",
									Toast.LENGTH_LONG).show();
						}
						if (obj.getString("msg").equals("0")) {
							Toast.makeText(getApplicationContext(), "修改成功",
									Toast.LENGTH_LONG).show();
							// The screen closes only on success, after the toast has been queued
							// on the application context so it stays visible.
							finish();
						}

					} catch (Exception e) {
					}
				}

				@Override
				public void onFailure(String response,int i) {

				}
			},0);

			break;

		default:
			break;
		}

	}
}

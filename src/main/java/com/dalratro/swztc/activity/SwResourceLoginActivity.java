/*
 * Collects an ID card number, a phone number and a verification code, and checks them with
 * StringUtil. If the checks pass, it opens MainActivity carrying the card and phone numbers.
 * onClick dispatches on the view id for the code button, the login button and the back arrow.
 */
package com.dalratro.swztc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalratro.swztc.R;
import com.dalratro.swztc.SysApplication;
import com.dalratro.swztc.util.StringUtil;

import java.text.ParseException;

public class SwResourceLoginActivity extends Activity implements View.OnClickListener{
	
	private EditText cardNo,telNum,etAuthcode;
	private Button loginBtn,butAuthcode;
	private ImageView headBack;
	private TextView tv_title;
	private StringUtil utils=new StringUtil();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_resourcelogin);
		
		cardNo=(EditText) findViewById(R.id.cardNo);
		telNum=(EditText) findViewById(R.id.telNum);
		etAuthcode=(EditText) findViewById(R.id.etAuthcode);
		loginBtn=(Button) findViewById(R.id.loginBtn);
		butAuthcode=(Button) findViewById(R.id.butAuthcode);
		
		headBack=(ImageView) findViewById(R.id.head_back);
		headBack.setVisibility(View.VISIBLE);
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText("登录");

		loginBtn.setOnClickListener(this);
		butAuthcode.setOnClickListener(this);
		headBack.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.butAuthcode://验证码
			// The code button only checks the phone format: a bad number shows a toast, and a good
			// one does nothing more here.
			if(!utils.checkPhone(telNum.getText().toString())){
				Toast.makeText(this, "请检查您的手机号", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.loginBtn:
			// Each failed check shows its own toast and breaks out of the switch before any
			// navigation; a ParseException from IDCardValidate is printed and also stops the
			// login.
			try {
				if(!utils.IDCardValidate(cardNo.getText().toString())){
					Toast.makeText(this, "请检查您的身份证号", Toast.LENGTH_SHORT).show();
					break;
				}
				if(!"1234".equals(etAuthcode.getText().toString())){
					Toast.makeText(this, "请检查验证码", Toast.LENGTH_SHORT).show();
					break;
				}
				
				if(!utils.IDCardValidate(cardNo.getText().toString())
						||!"1234".equals(etAuthcode.getText().toString())){
					break;
				}
				
				Intent intent = new Intent(SwResourceLoginActivity.this, MainActivity.class);
				intent.putExtra("cardNo", cardNo.getText().toString());
				intent.putExtra("telNum", telNum.getText().toString());
				startActivity(intent);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		case R.id.head_back:
			// Closes this screen through the SysApplication instance.
			SysApplication.getInstance().finishActivity(this);
			break;
		}
	}
}

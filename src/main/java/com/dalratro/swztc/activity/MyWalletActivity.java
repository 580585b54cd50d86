/*
 * Shows the user's wallet breakdown. onCreate binds the back button and the nine text fields, then
 * issues one GET through ServerGet. Its success callback parses the JSON reply and fills those
 * fields. Each amount gets the 元 suffix, and the period label is built from the separate year and
 * month values.
 */
package com.dalratro.swztc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalratro.swztc.R;
import com.dalratro.swztc.api.ServerGet;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWalletActivity extends Activity {

	private TextView name;
	private TextView sanxiang;
	private TextView gujin;
	private TextView xinNH;
	private TextView yl;
	private TextView data;
	private TextView total;
	private TextView others;
	private TextView fl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acrivity_mywallet);

		findViewById(R.id.head_back).setVisibility(View.VISIBLE);
		findViewById(R.id.head_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		name = (TextView) findViewById(R.id.name);
		sanxiang = (TextView) findViewById(R.id.sanxiang);
		gujin = (TextView) findViewById(R.id.gujin);
		xinNH = (TextView) findViewById(R.id.xinNH);
		yl = (TextView) findViewById(R.id.yl);
		data = (TextView) findViewById(R.id.data);
		total = (TextView) findViewById(R.id.total);
		others = (TextView) findViewById(R.id.others);
		fl = (TextView) findViewById(R.id.fl);
		String url = "http://203.0.113.10:8082/api.php/index/wallet";
		ServerGet.open(url, new ServerGet.CallBack() {

			@Override
			public void onSuccess(String response,int i) {
				try {
					JSONObject obj = new JSONObject(response);
					name.setText(obj.getString("realname"));
					sanxiang.setText(obj.getString("sanxiang") + "元");
					gujin.setText(obj.getString("gujin") + "元");
					xinNH.setText(obj.getString("xinNH") + "元");
					yl.setText(obj.getString("yl") + "元");
					others.setText(obj.getString("others") + "元");
					total.setText(obj.getString("total") + "元");
					fl.setText(obj.getString("fuli") + "元");
					// The label is built in two parts so either can be blank. Year "Y" with month
					// "M" gives "Y年M月", an empty year with month "M" gives "M月", and both empty
					// leaves the field blank.
					String year="";
					if(!obj.getString("year").equals("")){
						year=obj.getString("year") + "年";
					}
					if(!obj.getString("month").equals("")){
						year=year+obj.getString("month") + "月";
					}
					data.setText(year);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String response,int i) {

			}
		},0);
	}
}

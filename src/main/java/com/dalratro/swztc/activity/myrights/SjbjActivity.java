/*
 * Shows the event-vote list. onCreate sets up the header and asks BaseActivity's LoadData for the
 * votes. onSuccess turns the JSON reply into Vote objects, hands them to a SjbjAdapter on the
 * ListView, and then dismisses the dialog inherited from BaseActivity.
 */
package com.dalratro.swztc.activity.myrights;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dalratro.swztc.R;
import com.dalratro.swztc.adapter.SjbjAdapter;
import com.dalratro.swztc.entity.Vote;

import java.util.List;

/**
* Class name: SjbjActivity.java
* 
* @explain: 事件表决列表的界面
*/
@ContentView(R.layout.activity_common_lv)
public class SjbjActivity  extends BaseActivity {

	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	
	@ViewInject(R.id.head_back)
	private ImageView head_back;
	@ViewInject(R.id.lv)
	private ListView lv;

	private static final int CODE_GETLIST = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		head_back.setVisibility(View.VISIBLE);
		head_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title.setText("事件表决");
		// The reply comes back through onSuccess with CODE_GETLIST as its code.
		LoadData("http://203.0.113.1:8082/api.php/index/votes",CODE_GETLIST);
	}

	@Override
	public void onSuccess(String jsonString, int responseCode) {
		// The BaseActivity handling runs first, before the reply is parsed here.
		super.onSuccess(jsonString, responseCode);
		try {
			Gson gson = new Gson();
			// The TypeToken keeps the generic List<Vote> type, so Gson reads a JSON array of vote
			// objects.
			List<Vote> datas = gson.fromJson(jsonString, new TypeToken<List<Vote>>(){}.getType());
			// A null result, an empty array, or any exception from parsing or building the adapter
			// all give the same empty-data toast and leave the list as it was.
			if (datas != null && datas.size() != 0) {
				SjbjAdapter sjbjAdapter = new SjbjAdapter(this, datas);
				lv.setAdapter(sjbjAdapter);
			} else {
				Toast.makeText(this, "数据为空...", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Toast.makeText(this, "数据为空...", Toast.LENGTH_SHORT).show();
		}
		// Placed after the try so the dialog closes on both the success path and the error path.
		dialog.dismiss();
	}
}

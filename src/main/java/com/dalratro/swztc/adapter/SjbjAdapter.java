/*
 * Shows a list of votes, one row each, with the title, content, time span, the counts for three
 * options, a radio group and a submit button. The option picked in each row is kept in `map`,
 * keyed by the row position as a string. Pressing submit either asks the user to choose first or
 * asks them to confirm. After confirmation it checks the connection and sends the vote through
 * `ServerGet.open`, with this adapter as the callback. `onSuccess` then reads the reply's `msg`
 * field and shows the matching toast.
 */
package com.dalratro.swztc.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalratro.swztc.R;
import com.dalratro.swztc.activity.myrights.SjbjActivity;
import com.dalratro.swztc.api.ServerGet;
import com.dalratro.swztc.broadcast.ConnectionChangeReceiver;
import com.dalratro.swztc.entity.Vote;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SjbjAdapter extends BaseAdapter implements ServerGet.CallBack {
	/**
	 * Holds the views found in one row; it is stored as the row's tag so a recycled row skips the
	 * `findViewById` lookups.
	 */
	class ViewHolder {
		TextView tv_title, tv_content, tv_time, tv_ycount, tv_ncount,
				tv_pcount;
		RadioGroup rg;
		Button btn_sub;
	}

	private LayoutInflater inflater;
	private List<Vote> votes;
	/**
	 * Maps a row position string ("0", "1", ...) to the chosen option: "1" for rb1, "-1" for rb2,
	 * "0" for rb3, or null when nothing is chosen. The whole map goes to `ServerGet.open`, so
	 * every key here also becomes a query parameter of the vote request.
	 */
	private HashMap<String, String> map;
	private Context context;
	/**
	 * Request code handed to `ServerGet` and echoed back to `onSuccess`, which does not check it.
	 */
	private static final int CODE_VOTE = 0;

	public SjbjAdapter(Context context, List<Vote> votes) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.votes = votes;
		map = new HashMap<String, String>();
		// Creates one key per vote present at construction, each starting as null (no choice);
		// votes added to the list later get a key only once an option is picked.
		for (int i = 0; i < votes.size(); i++) {
			map.put(i + "", null);
		}
	}

	@Override
	public int getCount() {
		return votes.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index itself, not the `Vote`.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated only when no recycled view is offered; the null parent means the layout's
			// root layout params are not applied.
			convertView = inflater.inflate(R.layout.item_rights_vote, null);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_ycount = (TextView) convertView
					.findViewById(R.id.tv_ycount);
			holder.tv_ncount = (TextView) convertView
					.findViewById(R.id.tv_ncount);
			holder.tv_pcount = (TextView) convertView
					.findViewById(R.id.tv_pcount);
			holder.btn_sub = (Button) convertView.findViewById(R.id.btn_sub);

			holder.rg = (RadioGroup) convertView.findViewById(R.id.rg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All text is refreshed on every call, because a recycled row still shows the previous
		// vote's data.
		final Vote vote = votes.get(position);
		holder.tv_title.setText(vote.getJcname());
		holder.tv_content.setText(vote.getJccontent());
		holder.tv_time.setText(vote.getJckstime() + " 至 " + vote.getJcjstime());
		holder.tv_ycount.setText("(" + vote.getYes() + ")");
		holder.tv_ncount.setText("(" + vote.getNo() + ")");
		holder.tv_pcount.setText("(" + vote.getQq() + ")");
		// a reused row shows this vote's own choice, without telling the listener of the row's last vote
		holder.rg.setOnCheckedChangeListener(null);
		String choice = map.get(position + "");
		// Turns the stored choice back into a radio id; for example, "-1" checks rb2. Null, or any
		// other value, passes -1, which clears the selection.
		holder.rg.check("1".equals(choice) ? R.id.rb1 : "-1".equals(choice) ? R.id.rb2 : "0".equals(choice) ? R.id.rb3 : -1);
		holder.rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The listener captures this call's final `position`, so each choice is written
				// under the key of the row's current vote.
				switch (checkedId) {
				case R.id.rb1:
					map.put(position + "", "1");
					break;

				case R.id.rb2:
					map.put(position + "", "-1");

					break;

				case R.id.rb3:
					map.put(position + "", "0");

					break;

				}
			}
		});
		holder.btn_sub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null entry means no option was picked, so only a prompt is shown and no
				// request is sent.
				if (map.get(position + "") == null) {
					new AlertDialog.Builder(context)
							.setTitle("提示")
							.setMessage("请先选择再投票！")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									}).show();
				} else {
					String msg = "";
					// Only "1", "-1" and "0" are ever stored, and null was handled above, so one
					// case always sets `msg`.
					switch (map.get(position + "")) {
					case "1":
						msg = "您确定投赞成票吗？";
						break;
					case "-1":
						msg = "您确定投反对票吗？";

						break;
					case "0":
						msg = "您确定投弃权票吗？";

						break;
					}
					// Built before the dialog and captured by it. For vote id 7 with choice "1",
					// the query ends in `id=7&v=1`.
					final String url = "http://203.0.113.10:8082/api.php/index/vote?id="
							+ vote.getId() + "&v=" + map.get(position + "");
					new AlertDialog.Builder(context)
							.setTitle("提示")
							.setMessage(msg)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Connectivity is checked when the user confirms. When
											// offline, only a toast is shown, and the dialog is
											// dismissed either way.
											if (ConnectionChangeReceiver
													.detect(context)) {
												Toast.makeText(context,
														"正在提交，请稍等...",
														Toast.LENGTH_SHORT)
														.show();
												// Besides id and v in the URL, `ServerGet` adds each
												// entry of `map` as another query parameter.
												ServerGet.open(url,
														SjbjAdapter.this,
														CODE_VOTE, map);
											} else {
												Toast.makeText(context,
														"请打开网络连接...",
														Toast.LENGTH_SHORT)
														.show();
											}
											dialog.dismiss();
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									}).show();
				}

			}
		});
		return convertView;
	}

	@Override
	public void onSuccess(String result, int code) {
		JSONObject obj;
		try {
			obj = new JSONObject(result);
			if (obj.getString("msg").equals("x")) {
				Toast.makeText(context, "投票成功", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(context, SjbjActivity.class);
				context.startActivity(intent);

			} else if (obj.getString("msg").equals("1")) {
				Toast.makeText(context, "当前不在投票时间内", Toast.LENGTH_LONG).show();
			} else if (obj.getString("msg").equals("2")) {
				Toast.makeText(context, "您已投票，请勿重复投票！", Toast.LENGTH_LONG)
						.show();
			} else if (obj.getString("msg").equals("3")) {
				Toast.makeText(context, "无效投票", Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String message, int code) {

	}
}

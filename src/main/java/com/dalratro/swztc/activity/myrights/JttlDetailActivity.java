/*
 * Shows one discussion topic with its comments and lets the user post a comment. The topic id,
 * title and content come from intent extras, and the id is kept because both the comment-list
 * request and the post request use it. Both requests go through LoadData with different codes, and
 * onSuccess switches on that code. GET_LIST binds the parsed comments. GET_ADD reads the server's
 * msg and, on success, reloads the list so the new comment appears without leaving the screen.
 */
package com.dalratro.swztc.activity.myrights;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dalratro.swztc.R;
import com.dalratro.swztc.adapter.JttlPlAdapter;
import com.dalratro.swztc.entity.JTTLPL;
import com.dalratro.swztc.view.ListViewForScrollView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//集体讨论详情
@ContentView(R.layout.activity_rights_discuss)
public class JttlDetailActivity extends BaseActivity{
    /**
     * Topic id from the "id" extra, appended as-is to both request URLs.
     */
    private String id;
    @ViewInject(R.id.et_content)
    private EditText et_content;
    @ViewInject(R.id.btn_submit)
    private Button btn_submit;
    @ViewInject(R.id.lv)
    private ListViewForScrollView lv;
    @ViewInject(R.id.tv_name)
    protected TextView tv_name;
    @ViewInject(R.id.et_dcon)
    protected TextView et_dcon;
    @ViewInject(R.id.head_back)
    protected ImageView head_back;
    @ViewInject(R.id.tv_title)
    protected TextView tv_title;
    /**
     * Request codes that come back through the callbacks, so onSuccess can tell a list load from a
     * comment post.
     */
    private static final int GET_LIST = 0;
    private static final int GET_ADD = 1;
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
        tv_title.setText("集体讨论");
        Intent intent=getIntent();
        id=intent.getStringExtra("id");
        tv_name.setText(intent.getStringExtra("title"));
        et_dcon.setText(intent.getStringExtra("content"));
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                // The comment is read and checked only after the user confirms, so the text at
                // confirmation time is what gets sent.
                makeSure("您确认提交评论吗?", new DialogOnclickListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        String hfcontent = et_content.getText().toString().trim();
                        if (!TextUtils.isEmpty(hfcontent)) {
                            // Uri.encode escapes the comment so spaces, & and non-ASCII characters
                            // cannot split the query string; the id is appended unencoded.
                            LoadData("http://203.0.113.36:8082/api.php/index/discussion?id=" + id + "&contents=" + Uri.encode(hfcontent) , GET_ADD);
                        } else {
                            Toast.makeText(getApplication(), "评论内容不能为空！",Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
            }
        });
        // First load of the comments for this topic, using the id read above.
        LoadData("http://203.0.113.36:8082/api.php/index/discuz?plid="+id,GET_LIST);
        dialog.dismiss();
    }
    @Override
    public void onSuccess(String response, int code) {
        super.onSuccess(response, code);
        switch (code) {
        case GET_LIST:
            Gson g=new Gson();
            try {
                // Expects a JSON array of comments. An empty array or any parse failure shows the
                // empty-data toast and leaves whatever adapter the list already had.
                List<JTTLPL> list = g.fromJson(response, new TypeToken<List<JTTLPL>>(){}.getType() );
                if(list==null||list.size()==0){
                    Toast.makeText(getApplication(), "数据为空...",Toast.LENGTH_SHORT).show();
                }else{
                    JttlPlAdapter jttlAdapter=new JttlPlAdapter(this, list);
                    lv.setAdapter(jttlAdapter);
                }
            } catch (Exception e) {
                Toast.makeText(getApplication(), "数据为空...",Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
            break;
        case GET_ADD:
            try {
                // The post result is in msg: "1", "2" and "3" each show their own toast, "0"
                // reloads the list, and any other value shows nothing. A missing msg key throws
                // JSONException, which is caught below.
                JSONObject obj=new JSONObject(response);
                if(obj.getString("msg").equals("1")){
                    Toast.makeText(getApplicationContext(), "当前不在讨论时间内", Toast.LENGTH_LONG).show();
                }
                if(obj.getString("msg").equals("2")){
                    Toast.makeText(getApplicationContext(), "只能评论一次", Toast.LENGTH_LONG).show();
                }
                if(obj.getString("msg").equals("3")){
                    Toast.makeText(getApplicationContext(), "无效的讨论id", Toast.LENGTH_LONG).show();
                }
                if(obj.getString("msg").equals("0")){
                    // On success the comments are fetched again with GET_LIST, so the new comment
                    // arrives through the same path as the first load.
                    LoadData("http://203.0.113.36:8082/api.php/index/discuz?plid="+id,GET_LIST);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The input box is cleared after every post response that reaches onSuccess, whatever
            // msg says and even when the JSON fails to parse.
            et_content.setText("");
            dialog.dismiss();
        }
    }
    @Override
    public void onFailure(String response, int code) {
        // The base class already dismisses the dialog and shows the timeout toast.
        super.onFailure(response, code);
        dialog.dismiss();
    }
}

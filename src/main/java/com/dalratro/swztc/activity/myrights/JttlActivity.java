/*
 * Lists discussion topics. onCreate sets up the header and requests the list; onSuccess parses the
 * JSON array into Vote objects and binds them to the ListView through JTTLAdapter. An empty list
 * or a response that cannot be parsed shows a no-history toast instead.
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
import com.dalratro.swztc.adapter.JTTLAdapter;
import com.dalratro.swztc.entity.Vote;

import java.util.List;

//集体讨论
@ContentView(R.layout.activity_common_lv)
public class JttlActivity extends BaseActivity {
    @ViewInject(R.id.lv)
    private ListView lv;
    @ViewInject(R.id.head_back)
    private ImageView head_back;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    /**
     * The only request code this screen sends, which is why onSuccess does not check code.
     */
    private static final int GET_LIST = 0;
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
        LoadData("http://203.0.113.36:8082/api.php/index/discuss",GET_LIST);
    }
    @Override
    public void onSuccess(String response, int code) {
        super.onSuccess(response, code);
        try {
            Gson g=new Gson();
            // The TypeToken carries the generic List<Vote> type, which Gson cannot get from a
            // plain class literal.
            List<Vote> list =g.fromJson(response, new TypeToken<List<Vote>>(){}.getType() );
            if(list==null||list.size()==0){
                Toast.makeText(JttlActivity.this, "无历史数据",Toast.LENGTH_SHORT).show();
            }else{
                JTTLAdapter jttlAdapter=new JTTLAdapter(JttlActivity.this, list);
                lv.setAdapter(jttlAdapter);
            }
        } catch (Exception e) {
            Toast.makeText(JttlActivity.this, "无历史数据",Toast.LENGTH_SHORT).show();
        }
        // Runs after both branches, so the dialog closes whatever the outcome.
        dialog.dismiss();
    }
}

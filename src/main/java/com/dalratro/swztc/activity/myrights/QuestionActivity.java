/*
 * Lists the user's submitted questions and lets the user submit a new one. onCreate wires the back
 * and submit buttons and requests the list. onSuccess switches on the request code: for GET_LIST
 * it binds parsed Question objects through QuestionAdapter, and for GET_ADD it reads the server's
 * msg field. A successful submit reloads the list and clears the input, so the new question
 * appears through the same list path.
 */
package com.dalratro.swztc.activity.myrights;

import android.content.DialogInterface;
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
import com.dalratro.swztc.adapter.CommonAdapter;
import com.dalratro.swztc.adapter.QuestionAdapter;
import com.dalratro.swztc.entity.Question;
import com.dalratro.swztc.view.ListViewForScrollView;

import java.util.List;

import org.json.JSONObject;

//提问
@ContentView(R.layout.activity_rights_question)
public class QuestionActivity extends BaseActivity {
    private CommonAdapter<Question> mAdapter; 
    @ViewInject(R.id.lv)
    private ListViewForScrollView lv;
    @ViewInject(R.id.et_content)
    private EditText et_content;
    @ViewInject(R.id.btn_submit)
    private Button btn_submit;
    @ViewInject(R.id.head_back)
    protected ImageView head_back;
    @ViewInject(R.id.tv_title)
    protected TextView tv_title;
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
        tv_title.setText("我的提问");
        //添加按钮：
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read only after confirmation, so an empty box is reported after the
                // dialog closes, not before it opens.
                makeSure("您确认提交问题吗?", new DialogOnclickListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        String hfcontent = et_content.getText().toString().trim();
                        if (!TextUtils.isEmpty(hfcontent)) {
                            // Only the encoded question text is sent; Uri.encode stops spaces, &
                            // and non-ASCII text from breaking the query.
                            LoadData("http://203.0.113.36:8082/api.php/index/enquiry?content=" + Uri.encode(hfcontent), GET_ADD);
                        } else {
                            Toast.makeText(getApplication(), "提问内容不能为空！",Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                    }
                });
            }
        });
        LoadData("http://203.0.113.36:8082/api.php/index/inquiry",GET_LIST);
    }
    @Override
    public void onSuccess(String response, int code) {
        super.onSuccess(response, code);
        switch (code) {
        case GET_LIST:
            try {
                Gson g=new Gson();
                // Gson needs the TypeToken to build a List of Question objects. A JSON null body
                // yields a null list, which is handled the same way as an empty one.
                List<Question> list =g.fromJson(response, new TypeToken<List<Question>>(){}.getType() );
                if(list==null||list.size()==0){
                    Toast.makeText(QuestionActivity.this, "无历史数据",Toast.LENGTH_SHORT).show();
                }else{
                    QuestionAdapter questionAdapter=new QuestionAdapter(QuestionActivity.this, list);
                    lv.setAdapter(questionAdapter);
                }
            } catch (Exception e) {
                Toast.makeText(QuestionActivity.this, "无历史数据",Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
            break;
        // msg "0" means success, "1" and "2" show the same failure toast, and any other value or a
        // parse error shows nothing. The input is cleared only on success, so a failed question
        // stays in the box to be sent again.
        case GET_ADD:
            try {
                JSONObject obj=new JSONObject(response);
                if(obj.getString("msg").equals("1")){
                    Toast.makeText(getApplicationContext(), "提问失败", Toast.LENGTH_LONG).show();
                }
                if(obj.getString("msg").equals("2")){
                    Toast.makeText(getApplicationContext(), "提问失败", Toast.LENGTH_LONG).show();
                }
                if(obj.getString("msg").equals("0")){
                    Toast.makeText(getApplicationContext(), "提问成功", Toast.LENGTH_LONG).show();
                    // Reloads through GET_LIST so the new question shows up in the list.
                    LoadData("http://203.0.113.36:8082/api.php/index/inquiry",GET_LIST);
                    et_content.setText("");
                }
            } catch (Exception e) {
            }
            // Closes the dialog for every post response, including those whose JSON could not be
            // parsed.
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

/*
 * Base for the screens that follow. onCreate registers the activity with the application, runs
 * xUtils view injection and prepares a non-cancelable loading dialog, which subclasses dismiss
 * when a request ends. LoadData starts a ServerGet request with this activity as the callback, but
 * only when the network check passes. The result comes back through onSuccess or onFailure with
 * the same request code. makeSure shows a confirm/cancel dialog and forwards the choice to a
 * listener.
 */
package com.dalratro.swztc.activity.myrights;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.dalratro.swztc.SysApplication;
import com.dalratro.swztc.api.ServerGet;
import com.dalratro.swztc.broadcast.ConnectionChangeReceiver;

import java.util.HashMap;

public class BaseActivity extends Activity implements ServerGet.CallBack {
    protected ProgressDialog dialog;
    /**
     * Receives the two button choices from makeSure; each button handler calls the listener first
     * and then dismisses the dialog.
     */
    protected interface DialogOnclickListener {
        void onPositiveClick(DialogInterface dialog);
        void onNegativeClick(DialogInterface dialog);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysApplication.getInstance().addActivity(this);
        // Injection applies @ContentView and fills the subclasses' @ViewInject fields, so
        // subclasses can use their views as soon as super.onCreate returns.
        ViewUtils.inject(this);
        dialog = new ProgressDialog(this);
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
    }
    /**
     * The code is passed back in the callbacks so a subclass can tell which request finished. With
     * no connection, ServerGet is never called, so neither callback follows and only the toast is
     * shown.
     */
    protected void LoadData(String URL,int code){
        if(ConnectionChangeReceiver.detect(BaseActivity.this)){
            ServerGet.open(URL,BaseActivity.this, code);
        }else{
            Toast.makeText(BaseActivity.this, "请打开网络连接...", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Same as the two-argument form, but passes extra request headers on to ServerGet.
     */
    protected void LoadData(String URL,int code, HashMap<String, String> header){
        if(ConnectionChangeReceiver.detect(BaseActivity.this)){
            ServerGet.open(URL,BaseActivity.this, code, header);
        }else{
            Toast.makeText(BaseActivity.this, "请打开网络连接...", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Empty default; subclasses override it and branch on code.
     */
    @Override
    public void onSuccess(String response, int code) {
        
    }
    @Override
    public void onFailure(String response, int code) {
        dialog.dismiss();
        Toast.makeText(BaseActivity.this, "服务器请求超时!", Toast.LENGTH_SHORT).show();
    }
    //弹窗选择
    protected void makeSure(String str,final DialogOnclickListener listener ){
        new AlertDialog.Builder(this).setTitle("提示").setMessage(str).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              listener.onPositiveClick(dialog);
              dialog.dismiss();
            }
        }).setNegativeButton("取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onNegativeClick(dialog);
                dialog.dismiss();
            }
        }).show();
    }
}

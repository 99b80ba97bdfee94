/*
 * Application entry point that fills the static application context, SharedPreferences handle and
 * editor before any screen uses them, then starts JPush and the RxTool and RxRetrofit libraries.
 * LoginOut depends on that state: it clears the saved login flag, drops the push alias and returns
 * an intent for LoginActivity.
 */
package com.obnedor.nei.com.Base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.jpush.android.api.JPushInterface;

import com.obnedor.nei.com.Activity.LoginActivity;
import com.obnedor.nei.com.View.CustomDialog;
import com.vondear.rxtools.RxTool;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;

public class Myapplication extends Application {

    public static CustomDialog customDialog;
    public static SharedPreferences sp;
    public static SharedPreferences.Editor editor;

    public static final String SHARED_NAME = "SP";
    public static Context mcontext;
    private  static CustomDialog dialog;
   private PackageInfo packageInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        mcontext=getApplicationContext();
        sp = getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        editor=sp.edit();


        JPushInterface.init(this);
        JPushInterface.setDebugMode(true);
        try {
            // On NameNotFoundException the stack trace is printed and packageInfo stays null.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            localNameNotFoundException.printStackTrace();
        }


        //初始化工具类
        RxTool.init(this);
        //http极简使用
        RxRetrofitApp.init(this,false);
    }

    public static Intent LoginOut(){
        Intent intent =new Intent(mcontext,LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the existing task, so LoginActivity is left
        // alone in it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // commit writes the flag synchronously, so it is stored before the caller starts the
        // intent.
        editor.putBoolean("isLogin",false).commit();
        JPushInterface.deleteAlias(mcontext, 1);
        return intent;
    }
}

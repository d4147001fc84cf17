/*
 * Startup screen: it initialises MessageManager with the application context, records the display
 * size in static fields, updates the database and then schedules a jump to the next screen. When
 * SPHelper.getGuideid() is true it goes to GuideActivity through ActivityJumpManager.jumpDelay
 * with 2000; otherwise it goes to FirstFinancialMainActivity with 1000. Back presses are ignored,
 * and the data callbacks and handler do nothing.
 */
package com.lantaren.firstfinancial;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;

import com.igexin.slavesdk.MessageManager;
import com.lantaren.firstfinancial.basic.BaseActivity;
import com.lantaren.firstfinancial.db.DbManager;
import com.lantaren.firstfinancial.db.SPHelper;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataTask;
import com.lantaren.firstfinancial.request.RequestCommonBean;
import com.lantaren.firstfinancial.response.ResponseCommonBean;
import com.lantaren.firstfinancial.util.ActivityJumpManager;
import com.lantaren.firstfinancial.util.FileHelper;

import java.io.IOException;

public class LoadingActivity extends BaseActivity  implements InterfaceDataTask.DataHandlerCallback {
    /**
     * Pixel size of the default display, set in initView and readable by other code; zero until
     * this activity has run.
     */
    public static int screenWidth;
    public static int screenHeight;

    private FileHelper helper;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_yt_loading);
        Log.d("deubg", "this is LoadingActivity");
        MessageManager.getInstance().initialize(this.getApplicationContext());
        initView();
    }

    // 初始化界面..
    private void initView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        System.out.println("loading====" + screenWidth + "   " + "=======" + screenHeight);
        try {
            // A failed database update is only printed; startup still goes on to the jump.
            DbManager.updateDataBase(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Both branches pass the target class and numbers to ActivityJumpManager.jumpDelay; only
        // the target and the values 3/4 and 2000/1000 differ.
        if(SPHelper.getGuideid()){
            ActivityJumpManager.jumpDelay(this, GuideActivity.class, 1, 3, 2000);
        }else {
            ActivityJumpManager.jumpDelay(this, FirstFinancialMainActivity.class, 1, 4, 1000);
        }

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onInit() {

    }

    @Override
    public void onError(String errorMessage, ResponseCommonBean obj) {

    }

    @Override
    public void onCompleted(ResponseCommonBean obj, RequestCommonBean obj2) {

    }
    /**
     * Has no message cases; every message falls to default.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                default:
                    break;
            }
        }

    };

}

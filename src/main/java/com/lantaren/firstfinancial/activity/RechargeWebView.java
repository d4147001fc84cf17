/*
 * Shows the top-up page in a WebView joined to JavaScript by a bridge. onCreate copies the bridge
 * script and recharge.html from the app assets into the files directory, then builds a
 * JavascriptBridge whose handler for page messages does nothing. initView reads the amount extra,
 * packs it with the stored user id into a Recharge object, loads the asset URL and sends that
 * object to the page's "rechargewebview" handler. The title bar's back button closes the screen,
 * and its close button returns to the main activity.
 */
package com.lantaren.firstfinancial.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;

import com.lantaren.firstfinancial.FirstFinancialMainActivity;
import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.basic.BaseActivity;
import com.lantaren.firstfinancial.db.SPHelper;
import com.lantaren.firstfinancial.jsbridge.JavascriptBridge;
import com.lantaren.firstfinancial.jsbridge.WVJBHandler;
import com.lantaren.firstfinancial.jsbridge.WVJCallBack;
import com.lantaren.firstfinancial.jsbridge.WebViewExt;
import com.lantaren.firstfinancial.model.Recharge;
import com.lantaren.firstfinancial.util.ActivityJumpManager;
import com.lantaren.firstfinancial.util.Tools;
import com.lantaren.firstfinancial.view.TitleBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RechargeWebView extends BaseActivity implements TitleBar.OnClickTitleListener, View.OnClickListener{


    private JavascriptBridge bridge;
    private final static String FILE_NAME = "WebViewJavascriptBridge.js";

    private TitleBar titleBar;
    private WebViewExt view;
    private File file1;
    private File file2;

    private String amount = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jsbridgewebview);

        file1 = new File(getFilesDir(),FILE_NAME);
        file2 = new File(getFilesDir(),"recharge.html");
        // The empty file made here is overwritten by the copy below.
        if(!file2.exists()){

            try {
                file2.createNewFile();

            } catch (IOException e) {

                e.printStackTrace();
            }
        }

        view = (WebViewExt) findViewById(R.id.wv);
        view.setWebChromeClient(new WebChromeClient());

        // Both copies share one try, so if the script copy fails, the page copy is skipped.
        // FileOutputStream truncates, so each launch rewrites both files from the assets.
        try {
            InputStream is = getAssets().open(FILE_NAME);
            OutputStream os = new FileOutputStream(file1);
            copyIO(is, os);


            InputStream is2 = getAssets().open("recharge.html");
            OutputStream os2 = new FileOutputStream(file2);
            copyIO(is2,os2);
        } catch (IOException e) {
            e.printStackTrace();
        }

        bridge = new JavascriptBridge(view, new WVJBHandler() {

        @Override
        public void handle(Object data, WVJCallBack callBack) {


        }
    });

        initView();
        Tools.addActivityList(this);
    }

    private void initView() {

        if(getIntent() != null){

            // getStringExtra returns null when the extra is missing, and that null then goes into
            // the Recharge amount.
            amount = getIntent().getStringExtra("amount");

            System.out.println("参数 ======== "+amount+"  ");
           }

        //加载标题栏
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setOnClickTitleListener(this);
        titleBar.bindTitleContent("充值", R.drawable.selector_back_button, "返回", "关闭", 0x000000);

        Recharge recharge = new Recharge();
        recharge.setUserid(Long.toString(SPHelper.getUserid()));
        recharge.setAmount(amount);

        view.loadUrl("file:///android_asset/recharge.html");

      // Called right after loadUrl; the reply callback is empty, so whatever the page answers is
      // not used.
      bridge.callHandler("rechargewebview", recharge, new WVJCallBack() {
            @Override
            public void onComplate(Object retValue) {

            }

        });

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLeftButtonClick(View v) {
        ActivityJumpManager.finishActivity(this,1);
    }

    @Override
    public void onRightButtonClick(View v) {

        Intent intent = new Intent(RechargeWebView.this, FirstFinancialMainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        ActivityJumpManager.finishActivity(this,1);

    }

    /**
     * Copies in 1024-byte chunks, writing only the bytes each read returned, so a 2500-byte asset
     * is written as 1024, 1024 and 452 bytes. Both streams are closed once read reports the end
     * with -1. An IOException is printed and ends the copy.
     */
    public void copyIO(InputStream is,OutputStream os){
        try {
            byte[]b = new byte[1024];
            int len = 0;

            while((len = is.read(b))!= -1){
                os.write(b, 0, len);
            }
            is.close();
            os.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }


}

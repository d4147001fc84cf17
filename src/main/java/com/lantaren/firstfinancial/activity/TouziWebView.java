/*
 * Shows touzi.html in a WebViewExt and passes it the caller's "bidid" and "userMoney" extras over
 * a JavaScript bridge. onCreate copies the bridge script and the page from the assets into the
 * files directory. It then builds the JavascriptBridge with a handler that ignores page messages,
 * and only after that calls initView, which depends on the bridge. initView loads the asset page
 * and sends a TouziNext holding the stored user id and both extras to the page handler
 * "touziwebview". The left title button closes the screen; the right one opens MyLiCaiActivity and
 * leaves this screen open.
 */
package com.lantaren.firstfinancial.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;

import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.basic.BaseActivity;
import com.lantaren.firstfinancial.db.SPHelper;
import com.lantaren.firstfinancial.jsbridge.JavascriptBridge;
import com.lantaren.firstfinancial.jsbridge.WVJBHandler;
import com.lantaren.firstfinancial.jsbridge.WVJCallBack;
import com.lantaren.firstfinancial.jsbridge.WebViewExt;
import com.lantaren.firstfinancial.model.TouziNext;
import com.lantaren.firstfinancial.util.ActivityJumpManager;
import com.lantaren.firstfinancial.view.TitleBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TouziWebView extends BaseActivity implements
		TitleBar.OnClickTitleListener, View.OnClickListener {

	private static final String FILE_NAME = "WebViewJavascriptBridge.js";
	private WebViewExt view;
	private TitleBar titleBar;
	private String bidid = "";
	private String userMoney = "";

	private JavascriptBridge bridge;
	private File file1;
	private File file2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jsbridgewebview);

		file1 = new File(this.getFilesDir(), FILE_NAME);
		file2 = new File(this.getFilesDir(), "touzi.html");

		if (!file2.exists()) {
			try {
				file2.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		view = (WebViewExt) findViewById(R.id.wv);

		view.setWebChromeClient(new WebChromeClient());
		// Both copies share one try block, so a failure opening the script asset skips the HTML
		// copy. Each onCreate truncates and rewrites both files.
		try {
			InputStream is = this.getAssets().open(FILE_NAME);

			OutputStream os = new FileOutputStream(file1);

			copyIO(is, os);

			InputStream is2 = this.getAssets().open("touzi.html");

			OutputStream os2 = new FileOutputStream(file2);

			copyIO(is2, os2);

		} catch (IOException e) {
			e.printStackTrace();
		}

		// Calls coming from the page land in this handler, which does nothing and never answers
		// through callBack.
		bridge = new JavascriptBridge(view, new WVJBHandler() {

			@Override
			public void handle(Object data, WVJCallBack callBack) {

			}
		});

		initView();
	}

	private void initView() {
		if (this.getIntent() != null) {
			bidid = this.getIntent().getStringExtra("bidid");
			// Either extra is null when the intent lacks it, and that null is stored in the
			// TouziNext as is.
			userMoney = this.getIntent().getStringExtra("userMoney");
			System.out.println("参数 ======== " + bidid + "  " + userMoney);
		}
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.setOnClickTitleListener(this);
		titleBar.bindTitleContent("投资", R.drawable.selector_back_button, "返回",
				"关闭", 0);

		// Loads the packaged asset, not the copy in getFilesDir(). The TouziNext is built and sent
		// right afterwards.
		view.loadUrl("file:///android_asset/touzi.html");

		TouziNext touziNext = new TouziNext();
		touziNext.setUserid(Long.toString(SPHelper.getUserid()));
		touziNext.setBidid(bidid);
		touziNext.setUserMoney(userMoney);

		// The page's reply to "touziwebview" is ignored.
		bridge.callHandler("touziwebview", touziNext, new WVJCallBack() {

			@Override
			public void onComplate(Object data) {

			}
		});
	}

	@Override
	public void onClick(View arg0) {

	}

	@Override
	public void onLeftButtonClick(View v) {
		ActivityJumpManager.finishActivity(this, 1);
	}

	@Override
	public void onRightButtonClick(View v) {
		Intent intent = new Intent(this, MyLiCaiActivity.class);
		// The extra uses the same string as key and value. Unlike the left button, this path does
		// not close the screen, so going back returns here.
		intent.putExtra("licaiflag", "licaiflag");
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * Copies in 1024-byte chunks, writing only the bytes read, so a 2500-byte asset becomes writes
	 * of 1024, 1024 and 452. Streams are closed only when the copy finishes. IOExceptions are
	 * printed and swallowed, so the caller never learns that a copy failed.
	 */
	public void copyIO(InputStream is, OutputStream os) {

		try {
			byte[] buf = new byte[1024];
			int len = 0;
			while ((len = is.read(buf)) != -1) {
				os.write(buf, 0, len);
			}
			is.close();
			os.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}

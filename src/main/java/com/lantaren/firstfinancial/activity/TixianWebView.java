/*
 * Shows a local web page for an amount passed in by the caller and sends it data over a JavaScript
 * bridge. onCreate copies the bridge script and tixian.html from the assets into the app's files
 * directory. It then wraps the WebViewExt in a JavascriptBridge, and only after that calls
 * initView, which needs the bridge to exist. initView reads the "amount" extra, pairs it with the
 * stored user id in a Recharge, loads the asset page and calls the page handler "tixianwebview".
 * The left title button closes the screen; the right one opens MyBalanceActivity first and then
 * closes it.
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
import com.lantaren.firstfinancial.model.Recharge;
import com.lantaren.firstfinancial.util.ActivityJumpManager;
import com.lantaren.firstfinancial.view.TitleBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TixianWebView extends BaseActivity implements
		TitleBar.OnClickTitleListener, View.OnClickListener {

	private static final String FILE_NAME = "WebViewJavascriptBridge.js";
	private WebViewExt view;
	private TitleBar titleBar;
	private String amount = "";

	private JavascriptBridge bridge;
	private File file1;
	private File file2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jsbridgewebview);

		file1 = new File(this.getFilesDir(), FILE_NAME);
		file2 = new File(this.getFilesDir(), "tixian.html");

		if (!file2.exists()) {
			try {
				file2.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		view = (WebViewExt) findViewById(R.id.wv);

		view.setWebChromeClient(new WebChromeClient());
		// Both copies share one try block, so if opening the script asset throws, the HTML copy is
		// skipped. FileOutputStream truncates, so every onCreate rewrites both files from the
		// assets.
		try {
			InputStream is = this.getAssets().open(FILE_NAME);

			OutputStream os = new FileOutputStream(file1);

			copyIO(is, os);

			InputStream is2 = this.getAssets().open("tixian.html");

			OutputStream os2 = new FileOutputStream(file2);

			copyIO(is2, os2);

		} catch (IOException e) {
			e.printStackTrace();
		}

		// Messages the page sends to the native side arrive here; they are ignored and the page's
		// callback is never invoked.
		bridge = new JavascriptBridge(view, new WVJBHandler() {

			@Override
			public void handle(Object data, WVJCallBack callBack) {

			}
		});

		initView();
	}

	private void initView() {
		if (this.getIntent() != null) {
			// getStringExtra returns null when the extra is absent, replacing the "" default, so
			// the Recharge can carry a null amount.
			amount = this.getIntent().getStringExtra("amount");
			System.out.println("参数 ======== " + amount + "  ");
		}
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.setOnClickTitleListener(this);
		titleBar.bindTitleContent("提现", R.drawable.selector_back_button, "返回",
				"关闭", 0);

		Recharge r = new Recharge();
		r.setUserid(Long.toString(SPHelper.getUserid()));
		r.setAmount(amount);

		// The page comes straight from the packaged assets, not from the copy written to
		// getFilesDir() in onCreate.
		view.loadUrl("file:///android_asset/tixian.html");

		// The Recharge is sent right after loadUrl, and any reply from the page is ignored.
		bridge.callHandler("tixianwebview", r, new WVJCallBack() {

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
		Intent intent = new Intent(this, MyBalanceActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		ActivityJumpManager.finishActivity(this, 1);
	}

	/**
	 * Copies in 1024-byte chunks and writes only the count read each time, so a 2500-byte asset
	 * goes out as 1024, 1024 and 452 bytes. Both streams are closed only after a complete copy. An
	 * IOException is printed here and not rethrown, so the caller's catch never sees failures that
	 * happen during the copy.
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

/*
 * Generic page that loads the intent's "url" extra into a JavaScript-enabled WebView, under a
 * title bar showing the "title" extra. Back finishes through ActivityJumpManager, and subclasses
 * reuse all of this unchanged.
 */
package com.lantaren.firstfinancial.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.basic.BaseActivity;
import com.lantaren.firstfinancial.util.ActivityJumpManager;
import com.lantaren.firstfinancial.view.TitleBar;

/**
 * 网页页面：标题栏显示 "title"，下面的 WebView 打开 "url"。
 */
public class WebViewActivity extends BaseActivity implements TitleBar.OnClickTitleListener {

	private TitleBar titleBar;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_yt_webview);

		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.bindTitleContent(getIntent().getStringExtra("title"), R.drawable.selector_back_button, "返回",
				"", 0);
		titleBar.setOnClickTitleListener(this);

		webView = (WebView) findViewById(R.id.webView);
		// Enabled before loadUrl so that scripts on the very first page can run.
		webView.getSettings().setJavaScriptEnabled(true);
		// 页面内的链接仍在本页打开
		webView.setWebViewClient(new WebViewClient());
		// The url is read at creation only. A subclass or caller that wants another page must
		// start a new intent.
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onLeftButtonClick(View v) {
		ActivityJumpManager.finishActivity(this, 1);
	}

	@Override
	public void onRightButtonClick(View v) {

	}
}

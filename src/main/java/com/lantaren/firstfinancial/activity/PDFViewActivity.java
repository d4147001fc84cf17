/*
 * Shows a document page in a WebView. The title bar text comes from the "title" extra and the
 * WebView loads the "url" extra, both read from the launching intent in onCreate. Back closes the
 * screen through ActivityJumpManager.
 */
package com.lantaren.firstfinancial.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.basic.BaseActivity;
import com.lantaren.firstfinancial.util.ActivityJumpManager;
import com.lantaren.firstfinancial.view.TitleBar;

/**
 * 查看合同：标题栏显示合同标题 "title"，下面打开合同地址 "url"（我的理财页解码后传入）。
 */
public class PDFViewActivity extends BaseActivity implements TitleBar.OnClickTitleListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pdf_main);

		TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.bindTitleContent(getIntent().getStringExtra("title"), R.drawable.selector_back_button, "返回",
				"", 0);
		titleBar.setOnClickTitleListener(this);

		WebView pdfView = (WebView) findViewById(R.id.pdfView);
		// No WebViewClient and no JavaScript setting are applied here, so this load runs with the
		// WebView defaults.
		pdfView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onLeftButtonClick(View v) {
		ActivityJumpManager.finishActivity(this, 1);
	}

	@Override
	public void onRightButtonClick(View v) {

	}
}

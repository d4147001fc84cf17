/*
 * Base for screens that show a web page in a WebViewExt with a JavascriptBridge attached. onCreate
 * sets the layout, installs the clients from the overridable factory methods and builds the
 * bridge. Then, if beforeInitView returns true, it runs initView, afterInitView, getUrl and
 * loadUrl in that order. Subclasses supply getUrl and may override the hooks; the Back key walks
 * the page history before closing the screen.
 */
package com.lantaren.firstfinancial.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.basic.BaseActivity;
import com.lantaren.firstfinancial.jsbridge.JavascriptBridge;
import com.lantaren.firstfinancial.jsbridge.WVJBHandler;
import com.lantaren.firstfinancial.jsbridge.WVJCallBack;
import com.lantaren.firstfinancial.jsbridge.WebViewExt;
import com.lantaren.firstfinancial.view.TitleBar;

public abstract class BaseWebViewActivity extends BaseActivity implements
		TitleBar.OnClickTitleListener, View.OnClickListener {

	/**
	 * Protected so subclasses can use it; it already exists when initView and afterInitView run.
	 */
	protected JavascriptBridge bridge;
	private WebViewExt webView;
	private String url = "";
	private TitleBar titleBar;
	/**
	 * Never assigned in this class, so the title bar text is empty.
	 */
	private String title = "";
	ProgressBar progressBar;
	private static final String FILE_NAME = "WebViewJavascriptBridge.js";

	protected abstract String getUrl();

	protected void afterInitView() {

	}

	/**
	 * Relies on webView, which onCreate assigns before calling this; an override that skips super
	 * also skips the JavaScript and zoom settings.
	 */
	protected void initView() {
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.bindTitleContent(title, R.drawable.selector_back_button, "返回",
				"邀请", -1);
		titleBar.setOnClickTitleListener(this);

		// 进度条
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setBuiltInZoomControls(true);
	}

	protected WebChromeClient getWebChromeClient() {
		return new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (progressBar != null) {

					// Resetting to 0 and then adding newProgress leaves the bar at exactly
					// newProgress, e.g. 40 shows 40; at 100 the bar is hidden.
					progressBar.setProgress(0);
					progressBar.setVisibility(View.VISIBLE);
					if (newProgress <= 99) {
						progressBar.incrementProgressBy(newProgress);
					} else {
						progressBar.setVisibility(View.GONE);
					}
					super.onProgressChanged(view, newProgress);
				}
			}
		};
	}

	protected WebViewClient getWebViewClient() {
		return new WebViewClient();
	}

	/**
	 * Returning false skips view setup and the page load entirely, leaving the subclass to call
	 * loadUrl itself.
	 */
	protected boolean beforeInitView() {
		return true;
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.jsbridgewebview);
		webView = (WebViewExt) findViewById(R.id.wv);

		webView.setWebChromeClient(getWebChromeClient());
		webView.setWebViewClient(getWebViewClient());
		// The default handler ignores every message from the page and never calls back.
		bridge = new JavascriptBridge(webView, new WVJBHandler() {
			@Override
			public void handle(Object data, WVJCallBack callBack) {

			}
		});

		if (beforeInitView()) {
			initView();
			afterInitView();
			url = getUrl();
			loadUrl(url);
		}

	}

	@Override
	public void onClick(View arg0) {

	}

	@Override
	public void onLeftButtonClick(View view) {

	}

	/**
	 * Each load also makes the WebView visible.
	 */
	protected void loadUrl(String purl) {
		webView.loadUrl(purl);
		webView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRightButtonClick(View view) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isStayInActivity = false;
		// Back walks the WebView history first; back with no history left closes the activity and
		// returns false so the key is not consumed. Any other key goes to the system.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			isStayInActivity = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			isStayInActivity = false;
		} else {
			isStayInActivity = super.onKeyDown(keyCode, event);
		}
		return isStayInActivity;
	}

}

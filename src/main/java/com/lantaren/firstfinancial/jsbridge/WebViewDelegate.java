/*
 * Receives the WebViewClient events that JavascriptBridge's Client forwards;
 * webViewshouldOverrideUrlLoading decides whether URLs outside the bridge scheme are overridden.
 */
package com.lantaren.firstfinancial.jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * webviewClient 回调方法接口
 */
public interface WebViewDelegate {
	
	public void webViewonReceivedError(WebView view, int errorCode, String description, String failingUrl);
	public void webViewonPageStarted(WebView view, String url, Bitmap favicon);
	public boolean webViewshouldOverrideUrlLoading(WebView view, String url);
	public void webViewonPageFinished(WebView view, String url);

}

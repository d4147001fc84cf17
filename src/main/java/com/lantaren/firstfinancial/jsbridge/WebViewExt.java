/*
 * Adds result callbacks to script evaluation by routing each result back through a JavaScript
 * interface. During construction the view exposes itself to the page under the name WebViewExt and
 * enables JavaScript. evaluateJscript stores the callback under a numeric key and loads a
 * javascript: URL that calls getMessageQueueString with that key and the script's value. Android
 * calls that interface method off the main thread, so it posts to the main looper before it looks
 * up, invokes and removes the callback.
 */
package com.lantaren.firstfinancial.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 此类解决了WebView无法获取执行javascript结果的问题
 * 
 */
public class WebViewExt extends WebView {
	private static final String TAG = "WebViewExt";
	/**
	 * Pending result callbacks by key; an entry whose result never arrives stays in the map.
	 */
	private Map<String, ValueCallback<String>> callbacks = new HashMap<String, ValueCallback<String>>();

	public final static String JAVASCRIPT = "javascript:";
	public final static String INTERFACE_NAME = "WebViewExt";

	/**
	 * Source of callback keys 0, 1, 2 and so on; getAndIncrement keeps each key unique.
	 */
	private AtomicInteger callbackNumber = new AtomicInteger();

	public WebViewExt(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public WebViewExt(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();

	}

	public WebViewExt(Context context) {
		super(context);
		init();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	private void init() {
		addJavascriptInterface(this, INTERFACE_NAME);
		getSettings().setJavaScriptEnabled(true);
	}

	/**
	 * 此方法添加了ValueCallback 可以用来获取javascript执行结果
	 * 
	 * @param script
	 * @param resultCallback
	 */
	public void evaluateJscript(final String script,
			ValueCallback<String> resultCallback) {
		// The key goes into the URL as a bare number and the script as an expression whose value
		// becomes the second argument; for example, key 0 gives
		// javascript:WebViewExt.getMessageQueueString(0,WebViewJavascriptBridge._fetchQueue()).
		String key = String.valueOf(callbackNumber.getAndIncrement());
		callbacks.put(key, resultCallback);
		loadUrl(JAVASCRIPT + INTERFACE_NAME
				+ ".getMessageQueueString(" + key + "," + script + ")");
	}

	/**
	 * 此方法供javascript脚本回调
	 * 
	 */
	@JavascriptInterface
	public void getMessageQueueString(String key,
			final String messageQueueString) {
		Log.i(TAG,messageQueueString);
		// Moves to the main thread, where the callbacks map is otherwise used; an unknown or
		// already used key is ignored.
		new Handler(Looper.getMainLooper()) {

			public void handleMessage(Message msg) {
				ValueCallback<String> callback = callbacks.get(key);
				if (callback != null) {
					callback.onReceiveValue(messageQueueString);
					callbacks.remove(key);
				}
			};
		}.sendEmptyMessage(0);


	}
}

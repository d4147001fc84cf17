package com.lantaren.firstfinancial.jsbridge;

import static com.lantaren.firstfinancial.jsbridge.WebViewExt.JAVASCRIPT;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JavascriptBridge {

	public static final String TAG = "JavascriptBridge";

	/**
	 * Host part of the custom-scheme URL that tells native code the page has queued messages to
	 * fetch.
	 */
	public static final String kQueueHasMessage = "__WVJB_QUEUE_MESSAGE__";
	public static final String kCustomProtocalScheme = "wvjbscheme";
	private WebViewExt webView;

	/**
	 * Callbacks waiting for a reply from the page, keyed by the generated "objc_cb_N" id; each one
	 * is removed when its reply arrives.
	 */
	private Map<String, WVJCallBack> responseCallbacks = new HashMap<String, WVJCallBack>();
	/**
	 * Handlers looked up by the handlerName of incoming messages; registering the same name again
	 * replaces the earlier handler.
	 */
	private Map<String, WVJBHandler> messageHandlers = new HashMap<String, WVJBHandler>();
	/**
	 * Counter for callback ids; it is pre-incremented, so the first id is objc_cb_1.
	 */
	private int uniqueId;
	/**
	 * Buffers outgoing messages until the page has finished loading; onPageFinished sets it to
	 * null, and after that queueMessage dispatches directly.
	 */
	private List<WVJMessage> startupMessageQueue = new ArrayList<WVJMessage>();
	/**
	 * Default handler for incoming messages that carry no handler name.
	 */
	private WVJBHandler handler;
	private WebViewDelegate delegate;

	/**
	 * @param webView	can not be null
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
	public JavascriptBridge(WebViewExt webView, WVJBHandler handler) {
		// Installs the Client so bridge URLs are intercepted and the bridge script is injected
		// after each page load; it replaces any WebViewClient set on the view before.
		webView.setWebViewClient(new Client());
		this.webView = webView;
		this.handler = handler;
	}
	
	public JavascriptBridge(WebViewExt webView, WVJBHandler handler,  WebViewDelegate delegate) {
		this(webView,handler);
		this.delegate = delegate;
	}

 	public void send(Object data) {
		send(data, null);
	}

	public void send(Object data, WVJCallBack callBack) {

		sendData(data, callBack, null);
	}

	public void callHandler(String handlerName) {
		callHandler(handlerName, null);
	}
	public void callHandler(String handlerName, Object data) {
		callHandler(handlerName, data, null);
	}
	public void callHandler(String handlerName, Object data, WVJCallBack callBack) {
		sendData(data, callBack, handlerName);
	}

	public void evalJS(String bridgeJsString) {
		// Tabs and newlines are stripped and the text is placed between single quotes as it is, so
		// the script must not contain a single quote of its own.
		String js = "eval('" + bridgeJsString.replaceAll("\t", "").replaceAll("\n", "") + "')";
		webView.loadUrl(JAVASCRIPT+js);
	}

	public void registerHandler(String handlerName, WVJBHandler handler) {
		messageHandlers.put(handlerName, handler);
	}

	/**
	 * Builds a message from only the parts supplied; a callback gets a fresh id stored in
	 * responseCallbacks, and a null or empty handler name leaves handlerName unset.
	 */
	private void sendData(Object data, WVJCallBack callBack, String handlerName) {
		WVJMessage message = new WVJMessage();
		if(data != null) {
			message.setData(data);
		}
		if(callBack != null) {
			String callBackId = "objc_cb_" + (++uniqueId);
			responseCallbacks.put(callBackId, callBack);
			message.setCallbackId(callBackId);
		}
		if(!TextUtils.isEmpty(handlerName)) {
			message.setHandlerName(handlerName);
		}
		queueMessage(message);
	}

	/**
	 * Asks the page's bridge script for its queued messages as a JSON array string; the result
	 * arrives later on the main thread through WebViewExt and is passed to afterFlushMessage.
	 */
	private void flushMessage() {
		final String jsCallerName = "WebViewJavascriptBridge._fetchQueue()";
		webView.evaluateJscript(jsCallerName, new ValueCallback<String>() {
			public void onReceiveValue(String value) {
				afterFlushMessage(value);
			}
		});
	}

	/**
	 * Each fetched message is either an answer to an earlier native call or a new request from the
	 * page.
	 */
	private void afterFlushMessage(String messageQueueString) {
		List<WVJMessage> messages = parseString(messageQueueString);
		for(WVJMessage message : messages) {
			String frameId = message.getFrameId();
			// A frame id in the message makes the page remove that iframe.
			if(!TextUtils.isEmpty(frameId)) {
				removeIFrame(frameId);
			}

			String responseId = message.getResponseId();
			// A responseId means this is a reply: the matching stored callback runs and is
			// removed.
			if(!TextUtils.isEmpty(responseId)) {
				WVJCallBack callback = responseCallbacks.get(responseId);
				Object responseData = message.getData();
				callback.onComplate(responseData);
				responseCallbacks.remove(responseId);
			}else {
				// A new request gets a callback that queues a reply built from the page's
				// callbackId and the handler's data; if the page gave no callbackId, the callback
				// does nothing instead.
				final String callbackId = message.getCallbackId();
				WVJCallBack responseCallback = new WVJCallBack() {

					@Override
					public void onComplate(Object data) {
						WVJMessage message = new WVJMessage(callbackId, data);
						queueMessage(message);
					}

				};
				if(TextUtils.isEmpty(callbackId)) {
					responseCallback = new WVJCallBack() {

						@Override
						public void onComplate(Object data) {
						}

					};
				}
				WVJBHandler handler = null;
				String handlerName = message.getHandlerName();
				// A named message goes only to the handler registered under that name, and an
				// unnamed one goes to the default handler.
				if(!TextUtils.isEmpty(handlerName)){
					handler = messageHandlers.get(handlerName);
				}else {
					handler = this.handler;
				}
				// 页面调用了未注册的handler时忽略该消息
				if (handler != null) {
					handler.handle(message.getData(), responseCallback);
				}


			}

		}
	}

	private void removeIFrame(String frameid) {
		webView.loadUrl(JAVASCRIPT+"WebViewJavascriptBridge._removeIframe("+frameid+")");
	}

	/**
	 * Before the first finished page load, messages are buffered; after it they go to the page at
	 * once.
	 */
	private void queueMessage(WVJMessage message) {
		if(startupMessageQueue != null) {
			startupMessageQueue.add(message);
		}else {
			dispatchMessage(message);
		}
	}

	private void dispatchMessage(WVJMessage message) {
		// Serializes the message with fastjson and passes it as a single-quoted string argument to
		// the page's _handleMessageFromObjC.
		String messageJson = parseMessage(message);
		Log.i(TAG, messageJson);

		// escape for embedding inside a single-quoted JS string literal
		String escapedJson = messageJson.replace("\\", "\\\\").replace("'", "\\'");
		// The order of the two replacements above matters: doubling backslashes first keeps the
		// backslash added before each quote single, so it's becomes it\'s rather than it\\'s.
		webView.loadUrl(JAVASCRIPT+"WebViewJavascriptBridge._handleMessageFromObjC('"+escapedJson+"')");
	}

	private List<WVJMessage> parseString(String json) {
		// Parses the page's queue string as a JSON array of WVJMessage.
		return JSON.parseArray(json,WVJMessage.class);
	}
	private String parseMessage(WVJMessage message) {
		return JSON.toJSONString(message);
	}

	/**
	 * WebViewClient that forwards page events to the optional delegate and handles the bridge's
	 * own URL scheme.
	 */
	public class Client extends WebViewClient {

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			Log.e(TAG, "onReceivedError");
			if(delegate != null){
				delegate.webViewonReceivedError(view, errorCode, description, failingUrl);
			}
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.e(TAG, "onPageStarted");
			super.onPageStarted(view, url, favicon);
			if(delegate != null){
				delegate.webViewonPageStarted(view, url, favicon);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i(TAG, "shouldOverrideUrlLoading");
			Log.i(TAG, url);
			//把url交予JAVASCRIP自定义处理后发回
			Uri urlOb = Uri.parse(url);
			// URLs with the bridge scheme are always consumed by returning true, so the WebView
			// never tries to load them; only the queue-message host triggers a fetch.
			if(kCustomProtocalScheme.equals(urlOb.getScheme())) {
				if(urlOb.getHost().equals(kQueueHasMessage)) {
					flushMessage();
				} else {
					Log.e(TAG, "WebViewJavascriptBridge: WARNING: Received unknown WebViewJavascriptBridge command"+kCustomProtocalScheme);
				}
				return true;
			} else {
				// For any other URL, the delegate decides if one is set; otherwise the default
				// WebViewClient behaviour applies.
				if(delegate != null){
					return delegate.webViewshouldOverrideUrlLoading(view, url);
				}
				return super.shouldOverrideUrlLoading(view, url);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {

	        try {
	        	// Reads WebViewJavascriptBridge.js from the app assets and runs it through eval
	        	// after every finished page load; an IOException is only printed, and the rest of
	        	// the method still runs.
	        	AssetManager manager = webView.getContext().getAssets();
				String bridgeJsString = getJsString(manager.open("WebViewJavascriptBridge.js")).replaceAll("\t", "").replaceAll("\n", "");
				String js = "eval('" + bridgeJsString + "')";
				Log.e(TAG, js);
				webView.loadUrl(JAVASCRIPT+js);
			} catch (IOException e) {
				e.printStackTrace();
			}
	        
			
			super.onPageFinished(view, url);
			Log.e(TAG, "onPageFinished");
			// Only the bridge's own WebView flushes the startup queue, in insertion order. Setting
			// the queue to null afterwards switches queueMessage to immediate dispatch for the
			// rest of the bridge's life, later page loads included.
			if(webView == view) {
				if(startupMessageQueue != null &&  startupMessageQueue.size() > 0) {
					for(WVJMessage message : startupMessageQueue) {
						dispatchMessage(message);
					}
				}
				startupMessageQueue = null;
				if(delegate != null){
					delegate.webViewonPageFinished(view, url);
				}
			}
			
			
			
		}
	}
	
	 /**
	  * Reads the stream to its end in 1024-byte chunks, decoding each chunk with the platform
	  * default charset, and then closes it; on an IOException it returns whatever was read so far.
	  */
	 public String getJsString(InputStream is) {  
	        int len;  
	        StringBuilder sb = new StringBuilder();
	        try {  
	        	byte[] buf = new byte[1024];  
				while ((len = is.read(buf)) != -1) {  
				    String st = new String(buf, 0, len);  
				    sb.append(st);  
				}
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			} 
	        return sb.toString();  
	    } 

}

/*
 * Page side of jsbridge.JavascriptBridge. Java injects this file at every page finish as
 * eval of one string with tabs and newlines removed, so: no single quotes, no line comments,
 * a semicolon after every statement, ASCII only, no backslash, no percent sign, no hash sign.
 *
 * Page to Java: a message is queued, then a hidden iframe opens wvjbscheme:(2 slashes)__WVJB_QUEUE_MESSAGE__;
 * Java then reads _fetchQueue() (a JSON array string) through WebViewExt.getMessageQueueString
 * and calls _removeIframe(frameId) for each message.
 * Java to page: _handleMessageFromObjC(json) with handlerName, data, callbackId, or a reply
 * with responseId and data. A message waits until the page has registered its handler
 * (or, for one without handlerName, until init).
 */
(function () {
	if (window.WebViewJavascriptBridge) {
		return;
	}
	var SLASH = "/";
	var QUEUE_URL = "wvjbscheme:" + SLASH + SLASH + "__WVJB_QUEUE_MESSAGE__";
	var sendQueue = [];
	var pending = {};
	var handlers = {};
	var responseCallbacks = {};
	var defaultHandler = null;
	var inited = false;
	var uniqueId = 1;
	var frameId = 1;

	var doSend = function (message, responseCallback) {
		if (responseCallback) {
			var callbackId = "cb_" + (uniqueId++) + "_" + new Date().getTime();
			responseCallbacks[callbackId] = responseCallback;
			message.callbackId = callbackId;
		}
		var id = frameId++;
		message.frameId = id;
		sendQueue.push(message);
		var frame = document.createElement("iframe");
		frame.id = "wvjb_frame_" + id;
		frame.style.display = "none";
		frame.src = QUEUE_URL;
		document.documentElement.appendChild(frame);
	};

	var deliver = function (message) {
		var responseCallback = function () {};
		if (message.callbackId) {
			var callbackResponseId = message.callbackId;
			responseCallback = function (data) {
				doSend({ responseId: callbackResponseId, data: data });
			};
		}
		var handler = message.handlerName ? handlers[message.handlerName] : defaultHandler;
		handler(message.data, responseCallback);
	};

	var dispatch = function (message) {
		if (message.responseId) {
			var callback = responseCallbacks[message.responseId];
			if (callback) {
				delete responseCallbacks[message.responseId];
				callback("data" in message ? message.data : message.responseData);
			}
			return;
		}
		var name = message.handlerName || "";
		var ready = name ? !!handlers[name] : (inited && !!defaultHandler);
		if (!ready) {
			(pending[name] = pending[name] || []).push(message);
			return;
		}
		deliver(message);
	};

	var flushPending = function (name) {
		var list = pending[name];
		if (!list) {
			return;
		}
		delete pending[name];
		setTimeout(function () {
			for (var i = 0; i < list.length; i++) {
				dispatch(list[i]);
			}
		}, 0);
	};

	window.WebViewJavascriptBridge = {
		init: function (messageHandler) {
			if (inited) {
				return;
			}
			inited = true;
			defaultHandler = messageHandler || null;
			flushPending("");
		},
		send: function (data, responseCallback) {
			doSend({ data: data }, responseCallback);
		},
		registerHandler: function (handlerName, handler) {
			handlers[handlerName] = handler;
			flushPending(handlerName);
		},
		callHandler: function (handlerName, data, responseCallback) {
			doSend({ handlerName: handlerName, data: data }, responseCallback);
		},
		_fetchQueue: function () {
			var messageQueueString = JSON.stringify(sendQueue);
			sendQueue = [];
			return messageQueueString;
		},
		_handleMessageFromObjC: function (messageJSON) {
			var message = typeof messageJSON === "string" ? JSON.parse(messageJSON) : messageJSON;
			setTimeout(function () {
				dispatch(message);
			}, 0);
		},
		_removeIframe: function (id) {
			var frame = document.getElementById("wvjb_frame_" + id);
			if (frame && frame.parentNode) {
				frame.parentNode.removeChild(frame);
			}
		}
	};

	var readyEvent = document.createEvent("Events");
	readyEvent.initEvent("WebViewJavascriptBridgeReady", false, false);
	readyEvent.bridge = window.WebViewJavascriptBridge;
	document.dispatchEvent(readyEvent);
})();

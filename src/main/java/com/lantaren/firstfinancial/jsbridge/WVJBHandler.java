/*
 * Receives a message's data from the page, together with a callback that sends a reply back.
 */
package com.lantaren.firstfinancial.jsbridge;

public interface WVJBHandler {
	void handle(Object data, WVJCallBack responseCallback);
}

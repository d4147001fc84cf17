/*
 * Delivers data to whoever is waiting for it: a reply from the page, or a handler's answer.
 */
package com.lantaren.firstfinancial.jsbridge;

public interface WVJCallBack {
	void onComplate(Object data);
}

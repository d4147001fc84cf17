/*
 * Sets only the shared success flag and error message; no payload is read.
 */
package com.lantaren.firstfinancial.response;

import org.json.JSONObject;

/** 注册成功
 */

public class ResponseRegister extends ResponseCommonBean {


	@Override
	public void parseJson(JSONObject object) {
		super.parseJson(object);
		if (isSuccess()) {

		}
	}
}

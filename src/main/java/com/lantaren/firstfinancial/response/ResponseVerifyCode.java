/*
 * Only the base check runs: the success flag comes from "code" and the error text from "msg".
 */
package com.lantaren.firstfinancial.response;

import org.json.JSONObject;

/** 获取验证码成功
 */

public class ResponseVerifyCode extends ResponseCommonBean{


	@Override
	public void parseJson(JSONObject object) {
		super.parseJson(object);
		if (isSuccess()) {

		}
	}
}

/*
 * Records only whether "code" is "0", plus "msg" as the error text on failure.
 */
package com.lantaren.firstfinancial.response;

import org.json.JSONObject;

/** 核对验证码成功
 */

public class ResponseVerifyCodeCheck extends ResponseCommonBean{


	@Override
	public void parseJson(JSONObject object) {
		super.parseJson(object);
		if (isSuccess()) {

		}
	}
}

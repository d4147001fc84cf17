/*
 * Relies entirely on the base class, which sets the success flag and error message.
 */
package com.lantaren.firstfinancial.response;

import org.json.JSONObject;

/** 验证手机号
 */

public class ResponseValidateMobilenum extends ResponseCommonBean {


	@Override
	public void parseJson(JSONObject object) {
		super.parseJson(object);
	}
}

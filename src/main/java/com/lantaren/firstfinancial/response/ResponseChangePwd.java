/*
 * Sets only the shared success flag and error message; no payload is read.
 */
package com.lantaren.firstfinancial.response;

import org.json.JSONObject;

/** 修改密码成功
 */

public class ResponseChangePwd extends ResponseCommonBean{


	@Override
	public void parseJson(JSONObject object) {
		super.parseJson(object);
		if (isSuccess()) {

		}
	}
}

/*
 * Checks the code and, on success, looks up the "object" member and prints it without storing
 * anything.
 */
package com.lantaren.firstfinancial.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码重置密码-返回数据
 * 
 */
public class ResponseResetPwd extends ResponseCommonBean {
	@Override
	public void parseJson(JSONObject object) {
		super.parseJson(object);
		if (isSuccess()) {
			try {
				// A missing "object" is caught and only printed.
				JSONObject jsonObj = object.getJSONObject("object");
				System.out.println("result==" + jsonObj.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}

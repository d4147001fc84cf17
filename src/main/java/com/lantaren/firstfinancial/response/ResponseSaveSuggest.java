/*
 * Sets the shared success flag; on success it only looks up "object", printing a stack trace if it
 * is absent.
 */
package com.lantaren.firstfinancial.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存意见反馈-返回数据
 */
public class ResponseSaveSuggest extends ResponseCommonBean {
	@Override
	public void parseJson(JSONObject object) {
		super.parseJson(object);
		if (isSuccess()) {
			try {
				object.getJSONObject("object");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}

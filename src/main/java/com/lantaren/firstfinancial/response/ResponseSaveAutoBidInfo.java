/*
 * After the code check, fetches the "object" member of a successful save and only prints it;
 * nothing is kept on the bean.
 */
package com.lantaren.firstfinancial.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存自动投标详情-返回数据
 * 
 */
public class ResponseSaveAutoBidInfo extends ResponseCommonBean {
	@Override
	public void parseJson(JSONObject object) {
		super.parseJson(object);
		if (isSuccess()) {
			try {
				JSONObject jsonObj = object.getJSONObject("object");
				System.out.println("保存自动投标===="+jsonObj.toString());

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}

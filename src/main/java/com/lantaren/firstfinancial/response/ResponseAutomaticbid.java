/*
 * Reads auto-bid settings from the "object" member of a successful response into an Automaticbid
 * through fastjson.
 */
package com.lantaren.firstfinancial.response;

import com.alibaba.fastjson.JSON;
import com.lantaren.firstfinancial.model.Automaticbid;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取自动投标属性信息成功
 */

public class ResponseAutomaticbid extends ResponseCommonBean {


	/**
	 * Stays null when the code is not "0" or "object" is missing.
	 */
	private Automaticbid automaticbid;

	public Automaticbid getAutomaticbid() {
		return automaticbid;
	}

	@Override
	public void parseJson(JSONObject object) {
		super.parseJson(object);
		if (isSuccess()) {
			try {
				
				JSONObject jsonObj = object.getJSONObject("object");
				
				System.out.println("自动投标数据返回===="+jsonObj.toString());
				
				// The org.json object is turned back into text so that fastjson can bind it.
				automaticbid = JSON.parseObject(jsonObj.toString(), Automaticbid.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}

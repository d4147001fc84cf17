/*
 * Reads the personal-info payload from the "object" member of a successful response and binds it
 * to a User with fastjson.
 */
package com.lantaren.firstfinancial.response;

import com.alibaba.fastjson.JSON;
import com.lantaren.firstfinancial.model.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取个人信息-返回数据
 *
 */
public class ResponseGetBpCustMember extends ResponseCommonBean {
	
	/**
	 * Left null if the code is not "0" or "object" is absent.
	 */
	private User user;
	public User getUser() {
		return user;
	}


	@Override
	public void parseJson(JSONObject object) {
		super.parseJson(object);
		if (isSuccess()) {
			try {
				
				JSONObject jsonObj = object.getJSONObject("object");
				
				String jsonString = jsonObj.toString();
				System.out.println("获取个人信息 -返回数据===="+jsonString);
				
				user = JSON.parseObject(jsonString, User.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}

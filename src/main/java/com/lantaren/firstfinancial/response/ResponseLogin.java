/*
 * Decodes a login response, binding the "object" member to a User with fastjson when the code is
 * "0".
 */
package com.lantaren.firstfinancial.response;

import com.alibaba.fastjson.JSON;
import com.lantaren.firstfinancial.model.User;

import org.json.JSONException;
import org.json.JSONObject;

/** 登录成功
 */

public class ResponseLogin extends ResponseCommonBean {
	
	
	/**
	 * Null after a failed login; in that case the base class holds the error message from "msg".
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
				System.out.println("登录返回数据===="+jsonString);
				
				user = JSON.parseObject(jsonString,User.class);
				System.out.println("person === "+user.getTelphone());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}

/*
 * Binds the "object" member of a successful response to a single Messages instance using fastjson.
 */
package com.lantaren.firstfinancial.response;

import com.alibaba.fastjson.JSON;
import com.lantaren.firstfinancial.model.Messages;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseMessage extends ResponseCommonBean {
	
	/**
	 * Null unless the code is "0" and "object" is present.
	 */
	private Messages messages;
	public Messages getMessages() {
		return messages;
	}

	@Override
	public void parseJson(JSONObject object) {
		super.parseJson(object);
		if (isSuccess()) {
			try {
				
				JSONObject jsonObj = object.getJSONObject("object");
				System.out.println("message  =="+jsonObj.toString());
				
				// The object is serialised to text first because parseObject takes a string.
				messages = JSON.parseObject(jsonObj.toString(),Messages.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}

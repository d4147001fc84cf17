/*
 * Turns the "list" string inside "object" into a list of Messages once the base code check passes.
 */
package com.lantaren.firstfinancial.response;

import com.alibaba.fastjson.JSON;
import com.lantaren.firstfinancial.model.Messages;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseGetMessage extends ResponseCommonBean {
	
	private List<Messages> messages;
	public List<Messages> getMessages() {
		return messages;
	}

	@Override
	public void parseJson(JSONObject object) {
		super.parseJson(object);
		if (isSuccess()) {
			try {
				
				// getString yields the array as text, which fastjson then parses; if a key is
				// missing, the exception is caught and messages stays null.
				String jsonString = object.getJSONObject("object").getString("list");
				
				messages = JSON.parseArray(jsonString,Messages.class);
				System.out.println("messages  ==="+jsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}

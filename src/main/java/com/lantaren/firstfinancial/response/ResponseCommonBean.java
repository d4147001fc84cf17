/*
 * Base parser that every response here extends: it sets the success flag when "code" equals "0",
 * and otherwise stores "msg" as the error message.
 */
package com.lantaren.firstfinancial.response;

import com.lantaren.firstfinancial.jsonUtil.IParseJsonHandle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 共同返回数据类
 */
public class ResponseCommonBean extends ResponseBean implements
		IParseJsonHandle {
	@Override
	public void parseJson(JSONObject object) {
		try {
			setSuccess(object.getString("code").equals("0"));
			System.out.println("code ===============  " + object.getString("code"));
			if (!isSuccess()) {
				// 如果没有成功接收数据，则设置错误内容

				setErrorMsg(object.getString("msg"));
			}
		} catch (JSONException e) {

			// A missing "code" throws before setSuccess runs, so the flag stays unchanged.
			e.printStackTrace();
		}

	}
}

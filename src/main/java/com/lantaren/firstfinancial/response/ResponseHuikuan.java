/*
 * Decodes the "list" string under "object" of a successful response into HuiKuan items using
 * fastjson.
 */
package com.lantaren.firstfinancial.response;

import com.alibaba.fastjson.JSON;
import com.lantaren.firstfinancial.model.HuiKuan;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseHuikuan extends ResponseCommonBean{

	/**
	 * Remains null when the code check fails or a key is missing.
	 */
	private List<HuiKuan> huiKuans;
	
	public List<HuiKuan> getHuiKuans() {
		return huiKuans;
	}
	
	@Override
	public void parseJson(JSONObject object) {
		super.parseJson(object);
		if(isSuccess()){
			try {
				String jsonString = object.getJSONObject("object").getString("list");
				huiKuans = JSON.parseArray(jsonString,HuiKuan.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}

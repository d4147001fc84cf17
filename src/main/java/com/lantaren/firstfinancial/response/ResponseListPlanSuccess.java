/*
 * Parses a successful response whose top-level "list" is a JSON object into an AppFinancePurchase
 * with fastjson.
 */
package com.lantaren.firstfinancial.response;

import com.alibaba.fastjson.JSON;
import com.lantaren.firstfinancial.model.AppFinancePurchase;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseListPlanSuccess extends ResponseCommonBean {


	/**
	 * Null until such a parse completes.
	 */
	private AppFinancePurchase appFinancePurchase;
	
	public AppFinancePurchase getAppFinancePurchase() {
		return appFinancePurchase;
	}
	@Override
	public void parseJson(JSONObject object) {
		super.parseJson(object);
		if (isSuccess()) {
			try {
				
				JSONObject jsonObj = object.getJSONObject("list");
				System.out.println("我的理财返回数据===="+jsonObj.toString());
				// fastjson's parseObject as used here takes a JSON string, so the org.json object
				// is serialised first.
				appFinancePurchase = JSON.parseObject(jsonObj.toString(),AppFinancePurchase.class);
				System.out.println("records === "+appFinancePurchase.getAllInterest());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}	
	}
}

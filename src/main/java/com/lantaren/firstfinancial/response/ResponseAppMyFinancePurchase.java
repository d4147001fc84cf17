/*
 * Decodes a successful finance-purchase response, binding its "object" member to an
 * AppFinancePurchase with fastjson after the shared code check.
 */
package com.lantaren.firstfinancial.response;

import com.alibaba.fastjson.JSON;
import com.lantaren.firstfinancial.model.AppFinancePurchase;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseAppMyFinancePurchase extends ResponseCommonBean {
	

	/**
	 * Null until parseJson succeeds on a response whose code is "0".
	 */
	private AppFinancePurchase appFinancePurchase;
	
	public AppFinancePurchase getAppFinancePurchase() {
		return appFinancePurchase;
	}
	
	public ResponseAppMyFinancePurchase() {
		
	}
	@Override
	public void parseJson(JSONObject object) {
		// Must run first, because it sets the success flag that gates the payload read below.
		super.parseJson(object);
		if (isSuccess()) {
			try {
				
				JSONObject jsonObj = object.getJSONObject("object");
				System.out.println("我的理财返回数据===="+jsonObj.toString());
				appFinancePurchase = JSON.parseObject(jsonObj.toString(),AppFinancePurchase.class);
				System.out.println("records === "+appFinancePurchase.getAllInterest());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}	
	}
}

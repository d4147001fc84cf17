/*
 * Binds the top-level "list" object of a successful response to an AppFinancePurchase through
 * fastjson.
 */
package com.lantaren.firstfinancial.response;

import com.alibaba.fastjson.JSON;
import com.lantaren.firstfinancial.model.AppFinancePurchase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取已回款详情-返回数据
 *
 */
public class ResponseListPlanFinish extends ResponseCommonBean{

	/**
	 * Null unless the code is "0" and "list" is a JSON object.
	 */
	private AppFinancePurchase appFinancePurchase;

	public AppFinancePurchase getAppFinancePurchase() {
		return appFinancePurchase;
	}

	@Override
	public void parseJson(JSONObject object) {
		// Runs first so that isSuccess reflects this response's code before the payload is read.
		super.parseJson(object);
		if(isSuccess()){
			try {
				
				JSONObject jsonObj = object.getJSONObject("list");
				System.out.println("我的理财返回数据===="+jsonObj.toString());
				appFinancePurchase = JSON.parseObject(jsonObj.toString(),AppFinancePurchase.class);
				System.out.println("records === "+appFinancePurchase.getAllInterest());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}

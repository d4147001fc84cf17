/*
 * Reads a single finance-purchase record from the top-level "list" member, which must be a JSON
 * object here, and binds it to an AppFinancePurchase.
 */
package com.lantaren.firstfinancial.response;

import com.alibaba.fastjson.JSON;
import com.lantaren.firstfinancial.model.AppFinancePurchase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取常规产品01详情-返回数据
 */
public class ResponseListPlanFila extends ResponseCommonBean{
	

	private AppFinancePurchase appFinancePurchase;
	
	public AppFinancePurchase getAppFinancePurchase() {
		return appFinancePurchase;
	}
	@Override
	public void parseJson(JSONObject object) {
		super.parseJson(object);
		if (isSuccess()) {
			try {
				
				// getJSONObject throws JSONException if "list" is an array or absent; the catch
				// then leaves the field null.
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

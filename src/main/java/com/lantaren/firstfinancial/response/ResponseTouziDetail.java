/*
 * Reads investment details from the "object" member of a successful response into an
 * AppDetailPlBidPlan through fastjson.
 */
package com.lantaren.firstfinancial.response;

import com.alibaba.fastjson.JSON;
import com.lantaren.firstfinancial.model.AppDetailPlBidPlan;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取投资详情-返回数据
 *
 */
public class ResponseTouziDetail extends ResponseCommonBean{
	
	/**
	 * Null unless the code is "0" and "object" is present.
	 */
	private AppDetailPlBidPlan project;
	
	public AppDetailPlBidPlan getProject() {
		return project;
	}
	
	@Override
	public void parseJson(JSONObject object) {
		super.parseJson(object);
		if(isSuccess()){
			try {
				// A missing or non-object value throws JSONException, which is caught below, so
				// project stays unset.
				JSONObject jsonObj = object.getJSONObject("object");
				
				String jsonString = jsonObj.toString();
				System.out.println("项目详情返回数据===="+jsonString);
				
				project = JSON.parseObject(jsonString, AppDetailPlBidPlan.class);
				System.out.println("project === "+project.getBidProName());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}

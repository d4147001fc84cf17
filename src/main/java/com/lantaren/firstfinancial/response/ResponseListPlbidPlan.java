/*
 * Parses a project list: once the code check passes, fastjson turns the "list" string under
 * "object" into AppDetailPlBidPlan items.
 */
package com.lantaren.firstfinancial.response;

import com.alibaba.fastjson.JSON;
import com.lantaren.firstfinancial.model.AppDetailPlBidPlan;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取新手专享详情-返回数据 固定收益 滚动收益
 * 
 */
public class ResponseListPlbidPlan extends ResponseCommonBean {

	/**
	 * Null if the code is not "0" or the payload keys are missing.
	 */
	private List<AppDetailPlBidPlan> projects;

	public List<AppDetailPlBidPlan> getProjects() {
		return projects;
	}

	@Override
	public void parseJson(JSONObject object) {
		super.parseJson(object);
		if (isSuccess()) {
			try {
				String jsonString = object.getJSONObject("object").getString(
						"list");
				System.out.println("首页数据返回数据====" + jsonString);

				// fastjson binds each element's fields from the JSON keys of its array entry.
				projects = JSON.parseArray(jsonString,
						AppDetailPlBidPlan.class);
				System.out.println("projects === " + projects.size());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}

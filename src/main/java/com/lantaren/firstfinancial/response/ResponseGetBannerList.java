/*
 * Converts the top-level "list" of a successful response into Banner objects with fastjson.
 */
package com.lantaren.firstfinancial.response;

import com.alibaba.fastjson.JSON;
import com.lantaren.firstfinancial.model.Banner;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取Banner列表-返回数据
 */
public class ResponseGetBannerList extends ResponseCommonBean {

	/**
	 * Null until a successful parse.
	 */
	private List<Banner> bannerlist;

	public List<Banner> getList() {
		return bannerlist;
	}
	@Override
	public void parseJson(JSONObject object) {
		super.parseJson(object);
		if (isSuccess()) {
			try {
				
				// get() accepts any value type, and toString() turns a JSONArray into the JSON
				// text that fastjson expects.
				String jsonString = object.get("list").toString();
				System.out.println("banner返回数据===="+jsonString);
				
				bannerlist = JSON.parseArray(jsonString,Banner.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}

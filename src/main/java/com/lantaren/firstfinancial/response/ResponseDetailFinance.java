/*
 * Parses a transaction-record response: once the base class has checked the code, fastjson turns
 * the "list" string inside "object" into Record items.
 */
package com.lantaren.firstfinancial.response;

import com.alibaba.fastjson.JSON;
import com.lantaren.firstfinancial.model.Record;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易记录-返回数据
 */
public class ResponseDetailFinance extends ResponseCommonBean {

	/**
	 * Starts empty, so a failed code check or a missing "list" leaves an empty list rather than
	 * null.
	 */
	private List<Record> records = new ArrayList<Record>();

	public List<Record> getRecords() {
		return records;
	}

	@Override
	public void parseJson(JSONObject object) {
		super.parseJson(object);
		if (isSuccess()) {
			try {
				
				// Only org.json lookup failures are caught below; errors thrown by fastjson's
				// parser are not covered by that catch.
				String jsonString = object.getJSONObject("object").getString("list");
				
				System.out.println("交易记录数据返回数据===="+jsonString);
				
				// For an empty string, records stays the empty list.
				if(!"".equals(jsonString)){
					records = JSON.parseArray(
							jsonString,
							Record.class);
				}
				System.out.println("records === "+records.size());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}

/*
 * Parses red-packet records: fastjson turns the "list" string under "object" into Record items,
 * and an absent result is replaced with an empty list before its size is printed.
 */
package com.lantaren.firstfinancial.response;

import com.alibaba.fastjson.JSON;
import com.lantaren.firstfinancial.model.Record;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包-返回数据
 */
public class ResponseHongBao extends ResponseCommonBean {

	/**
	 * Null before a successful parse; afterwards it holds at least an empty list.
	 */
	private List<Record> records;

	public List<Record> getRecords() {
		return records;
	}

	@Override
	public void parseJson(JSONObject object) {
		super.parseJson(object);
		if (isSuccess()) {
			try {
				
				String jsonString = object.getJSONObject("object").getString("list");
				
				System.out.println("红包数据返回数据===="+jsonString);
				
				records = JSON.parseArray(
						jsonString,
						Record.class);
				// An empty string or null gives no list: no red packets.
				if (records == null) records = new ArrayList<Record>();
				System.out.println("records === "+records.size());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}

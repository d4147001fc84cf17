/*
 * Scans the top-level "list" of variable/value entries, and for the entry whose variable is
 * "version" it parses the value string into a Version.
 */
package com.lantaren.firstfinancial.response;

import com.alibaba.fastjson.JSON;
import com.lantaren.firstfinancial.model.Version;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseGetAppConfig extends ResponseCommonBean {
	
	/**
	 * Null when no "version" entry is present or the code check fails.
	 */
	private Version version;
	public Version getVersion() {
		return version;
	}

	@Override
	public void parseJson(JSONObject object) {
		super.parseJson(object);
		if (isSuccess()) {
			try {
				
				JSONArray jsonArray = object.getJSONArray("list");
				for(int i =0;i<jsonArray.length();i++)
				{
					String variable = jsonArray.getJSONObject(i).getString("variable");
					// Entries with any other variable are skipped; if several say "version", the
					// last one wins.
					switch (variable) {
					case "version":
						// The value is itself JSON text, which fastjson decodes below.
						String value = jsonArray.getJSONObject(i).getString("value");
						System.out.println(value);
						version = JSON.parseObject(value,Version.class);
						System.out.println("value  ==="+value);
						break;
					default:
						break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}

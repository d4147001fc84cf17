/*
 * Contract for objects that fill themselves from a parsed JSON object.
 */
package com.lantaren.firstfinancial.jsonUtil;

import org.json.JSONObject;

/**
 * 解析Json数据的接口
 * 
 */
public interface IParseJsonHandle {
	public void parseJson(JSONObject data);
}

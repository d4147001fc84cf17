/*
 * Puts the shared request fields version, os and brand into the caller's map, overwriting any
 * existing values under those keys.
 */
package com.lantaren.firstfinancial.jsonUtil;

import android.content.Context;

import java.util.Map;

/**
 * 请求公共参数
 */
public class JsonTools {

	/**
	 * 加入客户端版本、系统版本及机型
	 */
	public static void getBaseJson(Map<String, Object> map, Context ctx) {
		map.put("version", Helper.getVersion(ctx));
		map.put("os", Helper.getOS());
		map.put("brand", Helper.getBrand());
	}
}

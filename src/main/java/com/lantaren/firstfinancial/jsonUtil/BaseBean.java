/*
 * Base for data beans, giving subclasses a helper that turns null strings into empty ones.
 */
package com.lantaren.firstfinancial.jsonUtil;

public abstract class BaseBean {
	
	/**
	 * 过滤字符串，如果字符串为空则返回""
	 * 
	 */
	public String filterNull(String data) {
		return data == null ? "" : data;
	}	
}

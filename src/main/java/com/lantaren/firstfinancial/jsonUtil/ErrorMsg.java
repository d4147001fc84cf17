package com.lantaren.firstfinancial.jsonUtil;

/**
 * 提示给用户的错误信息
 */
public class ErrorMsg {
	/** 无网络 */
	public static final String	TIMEOUT			= "网络不可用，请检查网络设置";
	/** 数据解析错误 */
	public static final String	PARSEERROR		= "数据解析错误";
	/** 未知错误 */
	public static final String	UNKNOWN			= "未知错误";
	/** 连接服务器失败 */
	public static final String	CONNECTERROR	= "网络连接失败，请稍后重试";
	/** 系统错误 */
	public static final String	SYSTEMERROR		= "系统错误";
}

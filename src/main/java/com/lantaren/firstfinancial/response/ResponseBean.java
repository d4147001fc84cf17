/*
 * Holds the result fields every reply shares, a success flag and an error message, through plain
 * getters and setters; success stays false until it is set.
 */
package com.lantaren.firstfinancial.response;

/**
 * 返回数据基类：是否成功及错误信息
 */
public class ResponseBean {

	private boolean success;

	private String errorMsg;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}

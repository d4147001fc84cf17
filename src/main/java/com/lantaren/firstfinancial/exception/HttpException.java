/*
 * Checked exception that pairs a description with an underlying cause, which may be null.
 */
package com.lantaren.firstfinancial.exception;

/**
 * 网络请求失败：连接失败或服务器返回非2xx状态
 */
public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}

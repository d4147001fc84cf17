/*
 * Checked exception with a single message constructor, used for business errors.
 */
package com.lantaren.firstfinancial.exception;

/**
 * 统一的业务异常，message即提示给用户的错误信息
 */
public class CommonException extends Exception {

	private static final long serialVersionUID = 1L;

	public CommonException(String message) {
		super(message);
	}
}

/*
 * Getter/setter bean with a user id and an amount, both held as strings.
 */
package com.lantaren.firstfinancial.model;

/**
 * 充值/提现页面参数
 */
public class Recharge {

	private String	userid;
	private String	amount;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}

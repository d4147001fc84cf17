/*
 * Getter/setter bean with a user id, a bid id and an investment amount, all as strings.
 */
package com.lantaren.firstfinancial.model;

/**
 * 投资页面参数
 */
public class TouziNext {

	private String	userid;
	private String	bidid;
	private String	userMoney;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getBidid() {
		return bidid;
	}

	public void setBidid(String bidid) {
		this.bidid = bidid;
	}

	public String getUserMoney() {
		return userMoney;
	}

	public void setUserMoney(String userMoney) {
		this.userMoney = userMoney;
	}
}

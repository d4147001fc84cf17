/*
 * Getter/setter bean carrying a user id, a real name and an ID card number, all as strings.
 */
package com.lantaren.firstfinancial.model;

/**
 * 实名认证页面参数
 */
public class Renzheng {

	private String	userid;
	private String	truename;
	private String	cardcode;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getCardcode() {
		return cardcode;
	}

	public void setCardcode(String cardcode) {
		this.cardcode = cardcode;
	}
}

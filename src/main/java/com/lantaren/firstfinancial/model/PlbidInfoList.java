/*
 * Serializable bean for one investment record, so it can travel in an Intent or Bundle as a
 * Serializable. The rate and the amount are held as strings, not numbers.
 */
package com.lantaren.firstfinancial.model;

import java.io.Serializable;

/**
 * 投资记录的一条
 */
public class PlbidInfoList implements Serializable {

	/**
	 * A fixed version id keeps serialized forms compatible as long as the fields stay the same.
	 */
	private static final long	serialVersionUID	= 1L;

	private String	userName;
	private String	yearInterestRate;
	private String	userMoney;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getYearInterestRate() {
		return yearInterestRate;
	}

	public void setYearInterestRate(String yearInterestRate) {
		this.yearInterestRate = yearInterestRate;
	}

	public String getUserMoney() {
		return userMoney;
	}

	public void setUserMoney(String userMoney) {
		this.userMoney = userMoney;
	}
}

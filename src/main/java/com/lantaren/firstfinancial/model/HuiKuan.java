/*
 * Bean for one entry of a repayment plan. incomeMoney is a BigDecimal, so amounts keep exact
 * decimals, while intentDate is kept as a plain string.
 */
package com.lantaren.firstfinancial.model;

import java.math.BigDecimal;

/**
 * 回款计划的一期
 */
public class HuiKuan {

	private String	intentDate;
	private BigDecimal	incomeMoney;
	private String	fundTypeDesc;

	public String getIntentDate() {
		return intentDate;
	}

	public void setIntentDate(String intentDate) {
		this.intentDate = intentDate;
	}

	public BigDecimal getIncomeMoney() {
		return incomeMoney;
	}

	public void setIncomeMoney(BigDecimal incomeMoney) {
		this.incomeMoney = incomeMoney;
	}

	public String getFundTypeDesc() {
		return fundTypeDesc;
	}

	public void setFundTypeDesc(String fundTypeDesc) {
		this.fundTypeDesc = fundTypeDesc;
	}
}

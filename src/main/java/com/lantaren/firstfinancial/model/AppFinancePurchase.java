/*
 * Serializable summary of a user's purchases: totals for principal, interest and earnings plus a
 * list of AppDetailPlBidPlan entries, each stored and returned unchanged by plain accessors.
 */
package com.lantaren.firstfinancial.model;

import java.io.Serializable;
import java.util.List;

public class AppFinancePurchase implements Serializable {

	private static final long	serialVersionUID	= 1L;

	private String				userid				= "";

	
	public Double getPrincipal() {
		return principal;
	}

	public void setPrincipal(Double principal) {
		this.principal = principal;
	}

	public Double getAllInterest() {
		return allInterest;
	}

	public void setAllInterest(Double allInterest) {
		this.allInterest = allInterest;
	}

	public Double getAccrual() {
		return accrual;
	}

	public void setAccrual(Double accrual) {
		this.accrual = accrual;
	}

	/**
	 * These three totals start at 0.0, while daishou below starts as null, so only daishou needs a
	 * null check before unboxing.
	 */
	Double										principal			= 0.0;											//本金总额
	Double										allInterest			= 0.0;											//利息总额
	Double										accrual				= 0.0;											//收益总和

	public Double								getDaishou() {
		return daishou;
	}

	public void setDaishou(Double daishou) {
		this.daishou = daishou;
	}

	private Double								daishou;																//散标的代收利息

	/**
	 * Stored by reference and null until set.
	 */
	List<AppDetailPlBidPlan>					listPlan;																//回款数组对象

	public List<AppDetailPlBidPlan> getListPlan() {
		return listPlan;
	}

	public void setListPlan(List<AppDetailPlBidPlan> listPlan) {
		this.listPlan = listPlan;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}

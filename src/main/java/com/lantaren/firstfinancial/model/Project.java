/*
 * Serializable description of one bid project, with plain getters and setters that store and
 * return each value unchanged, including nested repayment-plan and image lists. It overlaps
 * AppDetailPlBidPlan but uses different types for the same named values. Here yearInterestRate,
 * bidMoney and afterMoney are Double and state is a String; in AppDetailPlBidPlan the first three
 * are Strings and state is an int. Converting between the two classes therefore needs parsing or
 * formatting rather than a direct copy, and unlike AppDetailPlBidPlan nothing here encodes a url.
 */
package com.lantaren.firstfinancial.model;

import java.io.Serializable;
import java.util.List;

public class Project implements Serializable {

	private static final long		serialVersionUID	= 1L;

	/**
	 * Boxed Long, null until setBidId runs; getBidId returns it as is.
	 */
	private java.lang.Long			bidId;

	private String					loanLife; // 借款期限

	/**
	 * Double objects stay null until set, so arithmetic on them after unboxing can throw
	 * NullPointerException.
	 */
	private Double					yearInterestRate;	// 年利率

	private java.lang.Double		bidMoney;	// 标金额

	private String					bidProName;	//标题

	/**
	 * Times are held as preformatted strings, so no parsing or time-zone handling happens in this
	 * class.
	 */
	private String					nowTimeStr;	// 当前时间

	private String					plKeepCreditlevelName;	// 信用等级

	private String					preSaleTimeStr;	// 截标时间

	private String					proType;	// 产品类型

	/**
	 * Plain int, so it reads 0 until set, with no range check here.
	 */
	private int						progress;	// 百分比	

	private String					startMoney;	// 起投金额

	/**
	 * Kept as text, so state checks must compare strings, for example "1".equals(getState()), not
	 * use ==.
	 */
	private String					state;	// 状态1、投资中2、待售中3、已售完

	private Double					afterMoney;	// 剩余可投资金额

	private String					persionNum;	// 投资人数

	private String					proDes;	// 项目描述

	private String					proRiskCtr;	// 风控信息

	private String					publishSingeTime;	// 发标时间	

	private String					theWayBack;	// 还款方式

	/**
	 * Both lists are stored by reference and returned as is, so the caller and this object share
	 * one list.
	 */
	private List<PlbidInfoList>		appPlbidInfoList;	//还款计划

	private List<ImageInfo>			imageList;	//风控图片

	public java.lang.Long getBidId() {
		return this.bidId;
	}

	public String getLoanLife() {
		return loanLife;
	}

	public void setLoanLife(String loanLife) {
		this.loanLife = loanLife;
	}

	public Double getYearInterestRate() {
		return yearInterestRate;
	}

	public void setYearInterestRate(Double yearInterestRate) {
		this.yearInterestRate = yearInterestRate;
	}

	public void setBidId(java.lang.Long bidId) {
		this.bidId = bidId;
	}

	public java.lang.Double getBidMoney() {
		return this.bidMoney;
	}

	public void setBidMoney(java.lang.Double bidMoney) {
		this.bidMoney = bidMoney;
	}

	public String getBidProName() {
		return this.bidProName;
	}

	public void setBidProName(String bidProName) {
		this.bidProName = bidProName;
	}

	public String getNowTimeStr() {
		return nowTimeStr;
	}

	public void setNowTimeStr(String nowTimeStr) {
		this.nowTimeStr = nowTimeStr;
	}

	public String getPlKeepCreditlevelName() {
		return plKeepCreditlevelName;
	}

	public void setPlKeepCreditlevelName(String plKeepCreditlevelName) {
		this.plKeepCreditlevelName = plKeepCreditlevelName;
	}

	public String getPreSaleTimeStr() {
		return preSaleTimeStr;
	}

	public void setPreSaleTimeStr(String preSaleTimeStr) {
		this.preSaleTimeStr = preSaleTimeStr;
	}

	public String getProType() {
		return proType;
	}

	public void setProType(String proType) {
		this.proType = proType;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public String getStartMoney() {
		return startMoney;
	}

	public void setStartMoney(String startMoney) {
		this.startMoney = startMoney;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Double getAfterMoney() {
		return afterMoney;
	}

	public void setAfterMoney(Double afterMoney) {
		this.afterMoney = afterMoney;
	}

	public String getPersionNum() {
		return persionNum;
	}

	public void setPersionNum(String persionNum) {
		this.persionNum = persionNum;
	}

	public String getProDes() {
		return proDes;
	}

	public void setProDes(String proDes) {
		this.proDes = proDes;
	}

	public String getProRiskCtr() {
		return proRiskCtr;
	}

	public void setProRiskCtr(String proRiskCtr) {
		this.proRiskCtr = proRiskCtr;
	}

	public String getPublishSingeTime() {
		return publishSingeTime;
	}

	public void setPublishSingeTime(String publishSingeTime) {
		this.publishSingeTime = publishSingeTime;
	}

	public String getTheWayBack() {
		return theWayBack;
	}

	public void setTheWayBack(String theWayBack) {
		this.theWayBack = theWayBack;
	}

	public List<PlbidInfoList> getAppPlbidInfoList() {
		return appPlbidInfoList;
	}

	public void setAppPlbidInfoList(List<PlbidInfoList> appPlbidInfoList) {
		this.appPlbidInfoList = appPlbidInfoList;
	}

	public List<ImageInfo> getImageList() {
		return imageList;
	}

	public void setImageList(List<ImageInfo> imageList) {
		this.imageList = imageList;
	}

}

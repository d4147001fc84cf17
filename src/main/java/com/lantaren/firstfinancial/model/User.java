/*
 * Serializable data holder for one user's account profile and money totals. Each getter returns
 * its field as stored, and each setter stores its argument with no validation or conversion.
 */
package com.lantaren.firstfinancial.model;

import java.io.Serializable;

/**
 * Serializable user snapshot; only allInterest, accrual and isCheckCard start with a value, and all
 * other fields start null.
 */
public class User implements Serializable{
	
	/**
	 * Fixed serialization version; changing it breaks deserialization of User objects written with
	 * the old value.
	 */
	private static final long serialVersionUID = 1L;
	
	//总计
    private Double allInterest = 0.0;
    
    /**
     * The 0.0 starting value can still be replaced by null through the setter, so callers should
     * not assume a non-null result.
     */
    public Double getAllInterest() {
		return allInterest;
	}
	public void setAllInterest(Double allInterest) {
		this.allInterest = allInterest;
	}
	//累计
    private Double accrual = 0.0;
	/**
	 * Same rule as allInterest: it starts at 0.0, but the setter accepts null.
	 */
	public Double getAccrual() {
		return accrual;
	}
	public void setAccrual(Double accrual) {
		this.accrual = accrual;
	}
	/**
	 * Held as received; getPlainpassword returns exactly the stored string, and the field takes
	 * part in Java serialization because it is not transient.
	 */
	private String plainpassword;// 明文密码
	public String getPlainpassword() {
		return plainpassword;
	}
	public void setPlainpassword(String plainpassword) {
		this.plainpassword = plainpassword;
	}
	/**
	 * Boxed Long, so it reads null until setId is called, rather than 0.
	 */
	private Long id;
	private String loginname;
	private Double freezeMoney;
	private Double availableInvestMoney;//可用余额
	private Double unChargeMoney;//待回收本金
	private Double totalRecharge;//累计充值
	/**
	 * Unlike the other totals, this one is a String, so it is passed through as text and needs
	 * parsing before any arithmetic.
	 */
	private String notallInterest ;//累计赚取
	private Double totalMoney;//总资产
	private Double totalEnchashment;//累计提现
	/**
	 * Flag stored as a String rather than a boolean; nothing here limits which strings are
	 * accepted.
	 */
	private String isCheckPhone;
	private String telphone;//手机号码
	private String truename;//名称
	private String identifyCard;//认证号码
	//累计投资金额
	private Double bidAuto;
	
    //（0未开启、1开启）
	private String isCheckThirdPay;
	/**
	 * Starts as the string "0", so getIsCheckCard returns "0" rather than null until a setter
	 * changes it.
	 */
	private String isCheckCard = "0";
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	
	public Double getBidAuto() {
		return bidAuto;
	}
	public void setBidAuto(Double bidAuto) {
		this.bidAuto = bidAuto;
	}
	
	public String getIsCheckThirdPay() {
		return isCheckThirdPay;
	}
	public void setIsCheckThirdPay(String isCheckThirdPay) {
		this.isCheckThirdPay = isCheckThirdPay;
	}
	public String getIsCheckCard() {
		return isCheckCard;
	}
	public void setIsCheckCard(String isCheckCard) {
		this.isCheckCard = isCheckCard;
	}
	public String getLoginname() {
		return loginname;
	}
	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}
	public Double getFreezeMoney() {
		return freezeMoney;
	}
	public void setFreezeMoney(Double freezeMoney) {
		this.freezeMoney = freezeMoney;
	}
	public Double getAvailableInvestMoney() {
		return availableInvestMoney;
	}
	public void setAvailableInvestMoney(Double availableInvestMoney) {
		this.availableInvestMoney = availableInvestMoney;
	}
	public Double getUnChargeMoney() {
		return unChargeMoney;
	}
	public void setUnChargeMoney(Double unChargeMoney) {
		this.unChargeMoney = unChargeMoney;
	}
	public Double getTotalRecharge() {
		return totalRecharge;
	}
	public void setTotalRecharge(Double totalRecharge) {
		this.totalRecharge = totalRecharge;
	}
	public String getNotallInterest() {
		return notallInterest;
	}
	public void setNotallInterest(String notallInterest) {
		this.notallInterest = notallInterest;
	}
	public Double getTotalMoney() {
		return totalMoney;
	}
	public void setTotalMoney(Double totalMoney) {
		this.totalMoney = totalMoney;
	}
	public Double getTotalEnchashment() {
		return totalEnchashment;
	}
	public void setTotalEnchashment(Double totalEnchashment) {
		this.totalEnchashment = totalEnchashment;
	}
	public String getIsCheckPhone() {
		return isCheckPhone;
	}
	public void setIsCheckPhone(String isCheckPhone) {
		this.isCheckPhone = isCheckPhone;
	}
	public String getTelphone() {
		return telphone;
	}
	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}
	
	
	/**
	 * Static accessor for the serialization constant; returns 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getTruename() {
		return truename;
	}
	public void setTruename(String truename) {
		this.truename = truename;
	}
	public String getIdentifyCard() {
		return identifyCard;
	}
	public void setIdentifyCard(String identifyCard) {
		this.identifyCard = identifyCard;
	}

}

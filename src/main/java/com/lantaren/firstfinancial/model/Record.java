/*
 * Serializable data holder for one account transaction entry. Each private field has a matching
 * getter and setter that only reads or stores it, with no checks or conversions, so any value,
 * null included, is kept exactly as given.
 */
package com.lantaren.firstfinancial.model;

import java.io.Serializable;

public class Record implements Serializable{
	
	/**
	 * Fixed serialization version; changing it makes previously serialized Record instances fail
	 * to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed Long, so it stays null until set; unboxing it into a primitive long while unset throws
	 * NullPointerException.
	 */
	private Long createDate;
	private int accountId;
	/**
	 * Money fields are boxed Doubles that start null, unlike the int fields, which start at 0.
	 */
	private Double currentMoney;
	/**
	 * Status and type codes are plain ints with no range check here; an unset one reads as 0.
	 */
	private int dealRecordStatus;
	private int dealType;
	private int id;
	private Double incomMoney;
	private String investPersonName;
	private String msg;
	private Double payMoney;
	private String recordNumber;
	private Long transferDate;
	private String transferType;
	private String transferTypeName;
	public Long getCreateDate() {
		return createDate;
	}
	public void setCreateDate(Long createDate) {
		this.createDate = createDate;
	}
	public int getAccountId() {
		return accountId;
	}
	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}
	public Double getCurrentMoney() {
		return currentMoney;
	}
	public void setCurrentMoney(Double currentMoney) {
		this.currentMoney = currentMoney;
	}
	public int getDealRecordStatus() {
		return dealRecordStatus;
	}
	public void setDealRecordStatus(int dealRecordStatus) {
		this.dealRecordStatus = dealRecordStatus;
	}
	public int getDealType() {
		return dealType;
	}
	public void setDealType(int dealType) {
		this.dealType = dealType;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public Double getIncomMoney() {
		return incomMoney;
	}
	public void setIncomMoney(Double incomMoney) {
		this.incomMoney = incomMoney;
	}
	public String getInvestPersonName() {
		return investPersonName;
	}
	public void setInvestPersonName(String investPersonName) {
		this.investPersonName = investPersonName;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public Double getPayMoney() {
		return payMoney;
	}
	public void setPayMoney(Double payMoney) {
		this.payMoney = payMoney;
	}
	public String getRecordNumber() {
		return recordNumber;
	}
	public void setRecordNumber(String recordNumber) {
		this.recordNumber = recordNumber;
	}
	public Long getTransferDate() {
		return transferDate;
	}
	public void setTransferDate(Long transferDate) {
		this.transferDate = transferDate;
	}
	public String getTransferType() {
		return transferType;
	}
	public void setTransferType(String transferType) {
		this.transferType = transferType;
	}
	public String getTransferTypeName() {
		return transferTypeName;
	}
	public void setTransferTypeName(String transferTypeName) {
		this.transferTypeName = transferTypeName;
	}
	/**
	 * Static accessor exposing the serialization constant; it returns 1 and touches no instance
	 * state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}


}

/*
 * Serializable settings holder that pairs an int isOpen flag and an int period range with money
 * amounts kept as strings; the accessors store and return values unchanged.
 */
package com.lantaren.firstfinancial.model;

import java.io.Serializable;

public class Automaticbid implements Serializable {
	private static final long	serialVersionUID	= 1L;

	/**
	 * The int fields read 0 until set; nothing here checks that periodStart does not exceed
	 * periodEnd.
	 */
	private int					isOpen;			    
	private String			    keepMoney;			
	private int					periodStart;		
	private int			        periodEnd;        
	private String			    bidMoney;
	   
	public int getIsOpen() {
		return isOpen;
	}
	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}
	public String getKeepMoney() {
		return keepMoney;
	}
	public void setKeepMoney(String keepMoney) {
		this.keepMoney = keepMoney;
	}
	public int getPeriodStart() {
		return periodStart;
	}
	public void setPeriodStart(int periodStart) {
		this.periodStart = periodStart;
	}
	public int getPeriodEnd() {
		return periodEnd;
	}
	public void setPeriodEnd(int periodEnd) {
		this.periodEnd = periodEnd;
	}
	public String getBidMoney() {
		return bidMoney;
	}
	public void setBidMoney(String bidMoney) {
		this.bidMoney = bidMoney;
	} 
	
	
}

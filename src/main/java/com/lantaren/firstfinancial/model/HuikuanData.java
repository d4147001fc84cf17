/*
 * Serializable pair of a bid id and an order number, both held as Strings that remain null until
 * their setters run.
 */
package com.lantaren.firstfinancial.model;

import java.io.Serializable;

public class HuikuanData implements Serializable {
	private static final long	serialVersionUID	= 1L;
	private String              bidId;
	private String              orderNo;

	public String getBidId() {
		return bidId;
	}

	public void setBidId(String bidId) {
		this.bidId = bidId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	
	

}

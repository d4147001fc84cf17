/*
 * Serializable pair of a bid id and a bid name, both Strings that stay null until set; the
 * accessors just store and return them.
 */
package com.lantaren.firstfinancial.model;

import java.io.Serializable;

public class CXTouziData implements Serializable {
	private static final long	serialVersionUID	= 1L;

	private String				bidId;
	private String				bidProName;

	public String getBidId() {
		return bidId;
	}

	public void setBidId(String bidId) {
		this.bidId = bidId;
	}

	public String getBidProName() {
		return bidProName;
	}

	public void setBidProName(String bidProName) {
		this.bidProName = bidProName;
	}

}

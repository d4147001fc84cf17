/*
 * Serializable holder for one String, official, which is null until set, with a plain getter and
 * setter.
 */
package com.lantaren.firstfinancial.model;

import java.io.Serializable;

public class Downloadurl implements Serializable {

	private static final long	serialVersionUID	= 1L;

	private String				official;

	public String getOfficial() {
		return official;
	}

	public void setOfficial(String official) {
		this.official = official;
	}

}

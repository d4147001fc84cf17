/*
 * Getter/setter bean holding the title and the encoded url of one contract.
 */
package com.lantaren.firstfinancial.model;

/**
 * 合同：标题及Base64编码的合同地址
 */
public class HetongData {

	private String	title;
	private String	url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

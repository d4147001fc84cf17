/*
 * Bean for one home banner, with a getter and setter for each field. DbManager writes these four
 * fields as the banner table's columns and stores desc under the column name description.
 */
package com.lantaren.firstfinancial.model;

/**
 * 首页广告：图片地址、无图时的文字、点击打开的网页及标题
 */
public class Banner {

	private String	picurl;
	private String	desc;
	private String	url;
	private String	title;

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}

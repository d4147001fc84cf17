/*
 * Bean for version data: the lowest and latest version strings, a descriptive version, the update
 * title and content, and a nested Downloadurl object. Versions are plain strings, and no
 * comparison logic lives in this class.
 */
package com.lantaren.firstfinancial.model;

/**
 * 版本信息
 */
public class Version {

	private String	lowest;
	private String	latest;
	private String	descversion;
	private String	title;
	private String	content;
	private Downloadurl	downloadurl;

	public String getLowest() {
		return lowest;
	}

	public void setLowest(String lowest) {
		this.lowest = lowest;
	}

	public String getLatest() {
		return latest;
	}

	public void setLatest(String latest) {
		this.latest = latest;
	}

	public String getDescversion() {
		return descversion;
	}

	public void setDescversion(String descversion) {
		this.descversion = descversion;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Downloadurl getDownloadurl() {
		return downloadurl;
	}

	public void setDownloadurl(Downloadurl downloadurl) {
		this.downloadurl = downloadurl;
	}
}

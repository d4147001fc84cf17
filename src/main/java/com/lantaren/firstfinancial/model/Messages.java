/*
 * Bean for one message. status is a primitive int, so an unset status reads as 0, which is the
 * unread value. sendTime is a Date and id is a string.
 */
package com.lantaren.firstfinancial.model;

import java.util.Date;

/**
 * 站内消息，status 0未读 1已读
 */
public class Messages {

	private String	id;
	private String	title;
	private String	content;
	private Date	sendTime;
	private int	status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}

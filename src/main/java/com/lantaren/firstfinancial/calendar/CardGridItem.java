/*
 * Holds one calendar cell's day number plus an enabled flag and a date. The two setters return
 * this, so the calls can be chained.
 */
package com.lantaren.firstfinancial.calendar;

import java.util.Calendar;

/**
 * 日历中的一格：日期及是否可选
 */
public class CardGridItem {

	private Integer		dayOfMonth;
	private boolean		enabled;
	private Calendar	date;

	public CardGridItem(Integer dayOfMonth) {
		this.dayOfMonth = dayOfMonth;
	}

	public Integer getDayOfMonth() {
		return dayOfMonth;
	}

	public CardGridItem setEnabled(boolean enabled) {
		this.enabled = enabled;
		return this;
	}

	public CardGridItem setDate(Calendar date) {
		this.date = date;
		return this;
	}
}

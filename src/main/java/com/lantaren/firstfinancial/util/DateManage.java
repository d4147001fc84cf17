/*
 * Formats today's year and month with Locale.CHINA, creating a new SimpleDateFormat on each call,
 * so no formatter instance is shared between threads.
 */
package com.lantaren.firstfinancial.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateManage {

	/**
	 * 今天所在的月份，如"2015年06月"
	 */
	public static String formatTodayDatelistview() {
		return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(new Date());
	}
}

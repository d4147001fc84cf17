package com.lantaren.firstfinancial.basic;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 收集需要在退出程序时一起关闭的页面。
 */
public class ActivityCollect {

	private static List<Activity> activities = new ArrayList<Activity>();

	public static void add(Activity activity) {
		activities.add(activity);
	}

	// 关闭收集到的所有页面
	public static void finishAll() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}

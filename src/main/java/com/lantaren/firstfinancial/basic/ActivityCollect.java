/*
 * Keeps a static list of weak references. finishAll can then close every activity that is still
 * alive and not already finishing, without holding activities in memory.
 */
package com.lantaren.firstfinancial.basic;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 收集需要在退出程序时一起关闭的页面。
 */
public class ActivityCollect {

	private static List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

	public static void add(Activity activity) {
		activities.add(new WeakReference<Activity>(activity));
	}

	// 关闭收集到的所有页面
	public static void finishAll() {
		for (WeakReference<Activity> ref : activities) {
			Activity activity = ref.get();
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		// Cleared after finishing, so later calls only see activities added since this one.
		activities.clear();
	}
}

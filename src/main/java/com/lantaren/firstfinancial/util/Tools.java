package com.lantaren.firstfinancial.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class Tools {

	/** 打开过的界面，用于统一销毁 */
	private static List<WeakReference<Activity>>	activityList	= new ArrayList<WeakReference<Activity>>();

	public static void addActivityList(Activity activity) {
		activityList.add(new WeakReference<Activity>(activity));
	}

	/** 销毁登记过的界面（退出程序时） */
	public static void finishAll() {
		for (WeakReference<Activity> ref : activityList) {
			Activity activity = ref.get();
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}

	/**
	 * 是否有可用的网络连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}

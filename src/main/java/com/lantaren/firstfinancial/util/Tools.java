/*
 * Small Activity and network helpers: registering an Activity hands it to ActivityCollect, and the
 * network check asks ConnectivityManager for the active network.
 */
package com.lantaren.firstfinancial.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lantaren.firstfinancial.basic.ActivityCollect;

public class Tools {

	/** 登记打开过的界面，退出程序时统一销毁 */
	public static void addActivityList(Activity activity) {
		ActivityCollect.add(activity);
	}

	/**
	 * 是否有可用的网络连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Having no active network returns null, which counts as offline; a network that exists
		// but is not connected also gives false.
		return info != null && info.isConnected();
	}
}

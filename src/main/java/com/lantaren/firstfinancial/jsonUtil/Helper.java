/*
 * Collects device and app details: a device identifier, the app version name, the OS release and
 * the model. getImei tries the telephony device id when READ_PHONE_STATE is granted. If that fails
 * it falls back to the Wi-Fi MAC address, and it returns an empty string rather than null when
 * both fail. Failures are swallowed and logged only when JsonConfig.DEBUG is set.
 */
package com.lantaren.firstfinancial.jsonUtil;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

public class Helper {
	public static String TAG = "helper";
	
	public static String getImei(Context context) {
		String imei = "";

		TelephonyManager telephonyManager = null;
		try {
			// Any exception while getting the service is ignored and treated like a missing
			// service.
			telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
		} catch (Exception e) {
		}

		if (telephonyManager == null) {
			if (JsonConfig.DEBUG) {
				Log.w(TAG, "No IMEI.");
			}

		} else {
			try {

				if (hasPermission(context, "android.permission.READ_PHONE_STATE")) {
					imei = telephonyManager.getDeviceId();

				}
			} catch (Exception e) {
				if (JsonConfig.DEBUG) {
					Log.w(TAG, "No IMEI.");
					e.printStackTrace();
				}
			}
		}

		// Reached when no device id was read and also when getDeviceId returned null or an empty
		// value.
		if (TextUtils.isEmpty(imei)) {
			if (JsonConfig.DEBUG) {
				Log.w(TAG, "No IMEI.");
			}

			imei = getMacAddress(context);

			if (imei == null) {
				if (JsonConfig.DEBUG) {
					Log.w(TAG, "Failed to take mac as IMEI.");
				}
				imei = "";
			}
		}

		return imei;
	}
	
	/**
	 * Returns versionName from the package info, or "0.1" when the package can't be found or the
	 * lookup throws a NullPointerException.
	 */
	public static String getVersion(Context ctx){
		String versionname = "0.1";
		try {
			versionname = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException | NullPointerException e) {
		}
		return versionname;
	}

	public static boolean hasPermission(Context context, String permission) {
		final PackageManager packageManager = context.getPackageManager();
		return packageManager.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}
	
	/**
	 * Returns null when the Wi-Fi service or its connection info can't be read; every exception is
	 * caught, and getImei then falls back to "".
	 */
	private static String getMacAddress(final Context context) {
		String macAddress = null;

		try {
			final WifiManager wifiMan = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			final WifiInfo wifiInfo = wifiMan.getConnectionInfo();
			macAddress = wifiInfo.getMacAddress();
		} catch (Exception e) {
			if (JsonConfig.DEBUG) {
				Log.i(TAG,
						"Could not read MAC, forget to include ACCESS_WIFI_STATE permission?",
						e);
			}
		}

		return macAddress;
	}
	
	public static String getOS(){
		String OS = "2.0.0";
		// Falls back to "2.0.0" only when Build.VERSION.RELEASE is null.
		if (Build.VERSION.RELEASE != null) {
			OS = Build.VERSION.RELEASE;
		}
		return OS;
	}
	/**
	 * 设备型号短名称
	 */
	public static String getBrand(){
		return Build.MODEL;
	}

}

/*
 * Holds app-wide static values: a dialog code, version and APK names, a free-space figure, product
 * fields, and external-storage paths computed once when the class is first loaded. Most fields are
 * not final, so any code can reassign them at runtime, and every reader then sees the new value.
 */
package com.lantaren.firstfinancial.core;

import android.os.Environment;

public class Constants{

	public static final int EXITDIALOG = 0x01;
	
	public static String VERSIONNO = "010003";
	
	public static String APKNAME = "firstmoney.apk";
	
	public static int SDFREESIZE = 50;

	public static String name = "";

	public static String barcode = "";

	public static String category = "";

	public static String subcategory = "";

	public static double price = 0.00;

	/**
	 * Resolved only once, at class initialisation, so later changes to the external storage
	 * location are not picked up by this or the paths built from it.
	 */
	public static final String SDCARD_DIR = Environment
			.getExternalStorageDirectory().getAbsolutePath();

	public static final String LOCAL_DIR = SDCARD_DIR + "/DmpYqsLocal/Reord/";

	public static final String AUDIO_DIR = SDCARD_DIR + "/DmpYqsLocal/Audio/";

	public static String DBName = "blog.db";

	public static String FILEIN = "DmpYqsLocal";

	public static String APKFILE = "YQSApk";

	/**
	 * Unlike the other directory paths, this one has no trailing slash, so callers must add the
	 * separator before appending a file name.
	 */
	public static String SDCARD = Environment.getExternalStorageDirectory()
			+ "/DmpYqsLocal";

	public static String SDCARDRECORD = Environment.getExternalStorageDirectory()
			+ "/DmpYqsLocal/Record/";

}

/*
 * Creates the "image" folder under getFilesDir() when it is missing; later calls do nothing once
 * the folder exists.
 */
package com.lantaren.firstfinancial.util;

import android.content.Context;

import java.io.File;

public class ImageUtil {

	/**
	 * 创建图片缓存目录
	 */
	public static void createFile(Context context) {
		File dir = new File(context.getFilesDir(), "image");
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}
}

/*
 * Queues an APK download with the system DownloadManager. The request uses a notification that
 * stays after completion, the public Downloads folder under the name Constants.APKNAME, and the
 * package MIME type. The id returned by enqueue is passed to SPHelper.setDownApkId.
 */
package com.lantaren.firstfinancial.jsonUtil;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.lantaren.firstfinancial.core.Constants;
import com.lantaren.firstfinancial.db.SPHelper;

public class NetworkUtilities {

	/**
	 * 用系统DownloadManager下载新版本apk到公共下载目录，并记下下载编号
	 */
	public static void updateApk(Context context, String url, String content,
			DownloadManager downloadManager) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle("版本更新");
		request.setDescription(content);
		request.setMimeType("application/vnd.android.package-archive");
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, Constants.APKNAME);
		long id = downloadManager.enqueue(request);
		SPHelper.setDownApkId(id);
	}
}

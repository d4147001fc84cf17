/*
 * Shares by opening the system chooser for a plain-text ACTION_SEND intent, using the title both
 * as the subject and as the chooser heading.
 */
package com.lantaren.firstfinancial.util;

import android.app.Activity;
import android.content.Intent;

/**
 * 分享：把标题、内容和链接交给系统的分享选择框。imageRes 在纯文本分享中不使用。
 */
public class UmengSocialUtil {

	public static void Share(Activity activity, String title, String text, int imageRes, String url) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// The text and the link are joined with a single space, so "Hi" and "x" give "Hi x"; a
		// null url is appended as the word null.
		intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
		activity.startActivity(Intent.createChooser(intent, title));
	}
}

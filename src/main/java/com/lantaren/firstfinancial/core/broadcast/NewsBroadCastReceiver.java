/*
 * Handles a broadcast by reading its extras, advancing a notification id counter, getting the
 * notification service, and looking up the top activity of the most recent running task. The
 * counter is static, so every instance of this receiver in the process shares it.
 */
package com.lantaren.firstfinancial.core.broadcast;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lantaren.firstfinancial.R;

import java.util.List;

public class NewsBroadCastReceiver extends BroadcastReceiver{
	/**
	 * Starts at the numeric id of a layout resource and grows by one for each broadcast received.
	 */
	private static int NOTIFICATIONS_ID = R.layout.ac_main;
	
	private NotificationManager mNotificationManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		// getExtras returns null when the intent carries no extras, and the next line would then
		// throw, so the sender must attach extras.
		Bundle bundle = intent.getExtras();

		bundle.getString("content");
		bundle.getInt("id");
		NOTIFICATIONS_ID = NOTIFICATIONS_ID + 1;
		
		mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos =
				am.getRunningTasks(1);

		// get(0) needs at least one running task. If getRunningTasks returns an empty list, this
		// throws.
		ComponentName topActivity = runningTaskInfos.get(0).topActivity;
	}
}

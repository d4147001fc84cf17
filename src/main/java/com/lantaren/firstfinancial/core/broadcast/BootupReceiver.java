/*
 * Receives a broadcast and takes no action, because onReceive has an empty body.
 */
package com.lantaren.firstfinancial.core.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootupReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}

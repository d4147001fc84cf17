/*
 * Shows short toasts from any thread by posting them to a Handler on the main looper; init must
 * run before the first showToast, because showToast uses the handler and context that init stores.
 */
package com.lantaren.firstfinancial.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 全局提示。showToast 也会在网络回调的工作线程里调用，所以统一投递到主线程显示。
 */
public class ToastManage {

	private static Context context;
	private static Handler handler;

	public static void init(Context ctx) {
		// Only the application context is kept, so the static field does not hold an Activity
		// alive.
		context = ctx.getApplicationContext();
		handler = new Handler(Looper.getMainLooper());
	}

	public static void showToast(final String text) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}

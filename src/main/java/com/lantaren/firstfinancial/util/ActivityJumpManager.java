/*
 * Opens and closes Activities with slide animations. jumpDelay posts its work to a main-looper
 * Handler, so the start, the transition and the finish all run on the UI thread after the delay.
 */
package com.lantaren.firstfinancial.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lantaren.firstfinancial.R;

/**
 * 页面跳转与关闭，统一切换动画。animType 目前只有 1（左右推入推出）。
 */
public class ActivityJumpManager {

	/**
	 * 延时 delayMs 后打开 cls 并关闭当前页面（启动页用）。jumpType 仅区分调用处（3 引导页，4 首页）。
	 */
	public static void jumpDelay(final Activity activity, final Class<?> cls, int animType, int jumpType,
			long delayMs) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				activity.startActivity(new Intent(activity, cls));
				// overridePendingTransition has to come right after startActivity for the
				// push-left animation to apply to this transition.
				activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				activity.finish();
			}
		}, delayMs);
	}

	// 关闭页面，从右侧退出
	public static void finishActivity(Activity activity, int animType) {
		// Here finish runs first and the transition is set afterwards, so the push-right animation
		// applies to this Activity closing.
		activity.finish();
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}

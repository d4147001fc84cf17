/*
 * Disables the button for 60 s and shows the remaining seconds on each one-second tick, e.g. 42500
 * ms left shows "42秒后重发". The original label and the enabled state come back when the timer
 * finishes.
 */
package com.lantaren.firstfinancial.jsonUtil;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮的倒计时：创建即开始，60 秒内按钮不可点并显示剩余秒数，结束后恢复原文字。
 */
public class ToolTimeDown {

	private Button button;
	/**
	 * Saved before the countdown replaces the label.
	 */
	private CharSequence text;

	public ToolTimeDown(Context context, Button btn) {
		button = btn;
		text = btn.getText();
		button.setEnabled(false);
		new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				button.setText(millisUntilFinished / 1000 + "秒后重发");
			}

			@Override
			public void onFinish() {
				button.setText(text);
				button.setEnabled(true);
			}
		}.start();
	}
}

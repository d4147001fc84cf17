/*
 * Shows a dialog without a title, built from dialog_view_register, whose OK image closes it and
 * then calls the listener passed to the constructor; each createMyDialog call builds a new Dialog.
 */
package com.lantaren.firstfinancial.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.listener.EventHandleListener;

/**
 * 注册成功提示框，按钮回调 EventHandleListener.eventHandlerListener()。
 */
public class DialogRegister {

	private Context context;
	private EventHandleListener listener;

	public DialogRegister(Context context, EventHandleListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void createMyDialog() {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_view_register);
		dialog.findViewById(R.id.dialog_im_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first means the dialog has closed before the listener's code runs.
				dialog.dismiss();
				listener.eventHandlerListener();
			}
		});
		dialog.show();
	}
}

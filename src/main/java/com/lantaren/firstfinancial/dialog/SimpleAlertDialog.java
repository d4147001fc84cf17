/*
 * Two-button dialog built entirely in code: a vertical layout with a centred message over a row of
 * equal-width confirm and cancel buttons. Each button dismisses the dialog and then calls the
 * matching listener method. Any dialogId other than EXITDIALOG leaves the message text empty.
 */
package com.lantaren.firstfinancial.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantaren.firstfinancial.core.Constants;

/**
 * 确定/取消 两个按钮的提示框，界面在代码里搭建。dialogId 为 Constants.EXITDIALOG 时询问是否退出。
 */
public class SimpleAlertDialog extends Dialog {

	public interface SimpleDialogHandleListener {
		void onDialogConfirm();

		void onDialogCancel();
	}

	public SimpleAlertDialog(Context context, final SimpleDialogHandleListener listener, int dialogId,
			Activity owner) {
		super(context);
		// Records the owning activity, which getOwnerActivity returns later.
		setOwnerActivity(owner);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		float density = context.getResources().getDisplayMetrics().density;
		// 20 dp in pixels. At density 3 this is 60 px, and the bottom padding is half of that, 30
		// px.
		int pad = (int) (20 * density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad / 2);

		TextView message = new TextView(context);
		message.setTextSize(17);
		message.setGravity(Gravity.CENTER);
		if (dialogId == Constants.EXITDIALOG) {
			message.setText("确定要退出吗？");
		}
		root.addView(message, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setPadding(0, pad, 0, 0);
		Button confirm = new Button(context);
		confirm.setText("确定");
		Button cancel = new Button(context);
		cancel.setText("取消");
		// Width 0 with weight 1 splits the row evenly between the two buttons.
		LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		buttons.addView(confirm, half);
		// A copy of the params, so each button has its own LayoutParams object.
		buttons.addView(cancel, new LinearLayout.LayoutParams(half));
		root.addView(buttons);
		setContentView(root);

		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed before the callback runs. The listener must not be null, or the click
				// throws.
				dismiss();
				listener.onDialogConfirm();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.onDialogCancel();
			}
		});
	}
}

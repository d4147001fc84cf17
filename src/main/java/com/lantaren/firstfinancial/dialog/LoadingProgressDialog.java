/*
 * Progress dialog that shows the dialog_loading layout, stays open when the user touches outside
 * it, and closes on a back press.
 */
package com.lantaren.firstfinancial.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.lantaren.firstfinancial.R;

public class LoadingProgressDialog extends ProgressDialog{

	public LoadingProgressDialog(Context context) {
		super(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(false);
		// Called after super.onCreate, so this layout replaces the default ProgressDialog content.
		setContentView(R.layout.dialog_loading);
	}
	
	/**
	 * A back press always dismisses, even if setCancelable(false) was set. Because it calls
	 * dismiss rather than cancel, any OnCancelListener is not notified.
	 */
	@Override
	public void onBackPressed() {
		dismiss();
	}

}

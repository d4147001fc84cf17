/*
 * Shows a static contact layout under a title bar. The left back button closes the screen through
 * ActivityJumpManager, and the right button does nothing.
 */
package com.lantaren.firstfinancial.activity;

import android.os.Bundle;
import android.view.View;

import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.basic.BaseActivity;
import com.lantaren.firstfinancial.util.ActivityJumpManager;
import com.lantaren.firstfinancial.view.TitleBar;

/**
 * 联系我们：平台的客服电话、邮箱等联系方式（布局中的静态文字）。
 */
public class ContactUsActivity extends BaseActivity implements TitleBar.OnClickTitleListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_more_contactus);

		TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.bindTitleContent("联系我们", R.drawable.selector_back_button, "返回", "", 0);
		// Registers this activity as the listener, so the back button reaches onLeftButtonClick.
		titleBar.setOnClickTitleListener(this);
	}

	@Override
	public void onLeftButtonClick(View v) {
		ActivityJumpManager.finishActivity(this, 1);
	}

	@Override
	public void onRightButtonClick(View v) {

	}
}

/*
 * FragmentActivity base whose closeActivity finishes every activity registered in ActivityCollect.
 */
package com.lantaren.firstfinancial.basic;

import android.support.v4.app.FragmentActivity;


/**
 * 装载 Fragment 的页面基类（首页）。
 */
public class SlideBasicActivity extends FragmentActivity {

	// 退出程序：关闭登记过的所有页面
	public void closeActivity() {
		ActivityCollect.finishAll();
	}
}

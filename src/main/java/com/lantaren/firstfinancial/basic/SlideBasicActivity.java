package com.lantaren.firstfinancial.basic;

import android.support.v4.app.FragmentActivity;

import com.lantaren.firstfinancial.util.Tools;

/**
 * 装载 Fragment 的页面基类（首页）。
 */
public class SlideBasicActivity extends FragmentActivity {

	// 退出程序：关闭 ActivityCollect 和 Tools 中登记的所有页面
	public void closeActivity() {
		Tools.finishAll();
		ActivityCollect.finishAll();
	}
}

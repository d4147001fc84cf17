package com.lantaren.firstfinancial.basic;

import android.app.Activity;

/**
 * 所有普通页面的基类。子类自己实现 initView/initData、回调接口和 Tools.addActivityList 登记。
 */
public class BaseActivity extends Activity {

}

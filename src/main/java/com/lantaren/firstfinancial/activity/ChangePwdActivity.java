/*
 * Lets the signed-in user change the login password. onClick checks the three fields in order and
 * stops at the first failure with a toast. Only when all checks pass does actionChangePwd send the
 * user id, old password and new password through InterfaceDataAction.ChangePwd with this activity
 * as the callback. onCompleted closes the screen on success and onError shows the returned
 * message.
 */
package com.lantaren.firstfinancial.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.basic.BaseActivity;
import com.lantaren.firstfinancial.db.SPHelper;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataAction;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataTask;
import com.lantaren.firstfinancial.request.RequestCommonBean;
import com.lantaren.firstfinancial.response.ResponseChangePwd;
import com.lantaren.firstfinancial.response.ResponseCommonBean;
import com.lantaren.firstfinancial.toast.ToastManage;
import com.lantaren.firstfinancial.util.ActivityJumpManager;
import com.lantaren.firstfinancial.util.CheckUtil;
import com.lantaren.firstfinancial.util.Tools;
import com.lantaren.firstfinancial.view.TitleBar;

import java.util.Vector;

/**
 * 修改密码表单
 * */

public class ChangePwdActivity extends BaseActivity implements
		InterfaceDataTask.DataHandlerCallback, View.OnClickListener, TitleBar.OnClickTitleListener {

	private TitleBar titleBar;
	/**
	 * Declared as TextView; only their text is read.
	 */
	private TextView et_oldpwd, et_newpwd, et_do_newpwd;
	private Button btn_submit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_more_changepwd);
		initView();
		Tools.addActivityList(this);
	}

	private void initView() {

		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.bindTitleContent("修改密码", R.drawable.selector_back_button, "返回",
				"",0);
		titleBar.setOnClickTitleListener(this);

		et_oldpwd = (TextView) findViewById(R.id.et_oldpwd);
		et_newpwd = (TextView) findViewById(R.id.et_newpwd);
		et_do_newpwd = (TextView) findViewById(R.id.et_do_newpwd);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);

	}

	@Override
	public void onLeftButtonClick(View view) {
		ActivityJumpManager.finishActivity(ChangePwdActivity.this, 1);
	}

	@Override
	public void onRightButtonClick(View view) {
	}

	// 修改登录密码
	private void actionChangePwd() {
		/**
		 * 0. userid 用户id
		 * 1. oldpassword 旧密码
		 * 2. password 新密码
		 */
		Vector<Object> vector = new Vector<Object>();
		vector.add(Long.toString(SPHelper.getUserid()));
		vector.add(et_oldpwd.getText().toString());
		// Sends the confirmation field; onClick has already required it to equal et_newpwd, so
		// both hold the same value here.
		vector.add(et_do_newpwd.getText().toString());
		System.out.println("userid====  " + SPHelper.getUserid());
		InterfaceDataAction.ChangePwd(this, this, vector);
	}

	@Override
	public void onError(String msg, ResponseCommonBean response) {
		// The screen stays open and nothing clears the fields, so the user can retry.
		ToastManage.showToast(msg);
	}

	@Override
	public void onInit() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:// 修改登陆密码

			// Empty checks come before the format check, so each blank field gets its own message.
			// Only et_newpwd goes through checkPWD, and the old password is never format-checked.
			if ("".equals(et_oldpwd.getText().toString())) {
				ToastManage.showToast("请输入原密码");
				return;
			}

			if ("".equals(et_newpwd.getText().toString())) {
				ToastManage.showToast("请输入新密码");
				return;
			}

			if ("".equals(et_do_newpwd.getText().toString())) {
				ToastManage.showToast("请确认新密码");
				return;
			}
			if (!CheckUtil.checkPWD(et_newpwd.getText().toString())) {
				ToastManage.showToast("密码只能由6-16位字母和数字组成");
				return;
			}

			// Plain exact comparison with no trimming, so a trailing space makes the two entries
			// differ.
			if (!et_newpwd.getText().toString()
					.equals(et_do_newpwd.getText().toString())) {
				ToastManage.showToast("两次输入的密码不一致");
				return;
			}

			actionChangePwd();
			break;
		}
	}

	@Override
	public void onCompleted(ResponseCommonBean response,
			RequestCommonBean requestCommonBean) {
		// Only a ResponseChangePwd closes the screen; other response types are ignored, and
		// onError shows the server's message.
		if (response instanceof ResponseChangePwd) {
			System.out.println("怎么没有进来？？");
			// Any exception from the toast or finish is dropped, and the screen would then stay
			// open.
			try {
				ToastManage.showToast("登录密码修改成功！");
				this.finish();
			} catch (Exception e) {

			}
		}

	}

}

/*
 * First step of password recovery: the user enters a mobile number, asks for an SMS code, types
 * the code and moves on to FindPwtwoActivity. The code button validates the number, creates a
 * ToolTimeDown on itself and sends a VerifyCode request with this activity as the callback. The
 * next button only checks both fields locally and passes them on as intent extras. The code is not
 * checked against the server on this screen.
 */
package com.lantaren.firstfinancial.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.basic.BaseActivity;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataAction;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataTask;
import com.lantaren.firstfinancial.jsonUtil.ToolTimeDown;
import com.lantaren.firstfinancial.request.RequestCommonBean;
import com.lantaren.firstfinancial.response.ResponseCommonBean;
import com.lantaren.firstfinancial.response.ResponseVerifyCode;
import com.lantaren.firstfinancial.toast.ToastManage;
import com.lantaren.firstfinancial.util.ActivityJumpManager;
import com.lantaren.firstfinancial.util.CheckUtil;
import com.lantaren.firstfinancial.util.Tools;
import com.lantaren.firstfinancial.view.TitleBar;

import java.util.Vector;

/**
 * 找回密码页面
 * 1.输入验证码
 * */
public class FindPwoneActivity extends BaseActivity implements InterfaceDataTask.DataHandlerCallback,
		TitleBar.OnClickTitleListener, View.OnClickListener {

	private TitleBar titleBar;
	private Button btn_code, btn_next;
	private EditText et_mobile, et_code;
	/**
	 * Replaced with a new instance on each valid code request; this class never reads the field
	 * again.
	 */
	private ToolTimeDown toolTimeDown;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_ff_findpw_one);
		initView();
		Tools.addActivityList(this);
	}

	private void initView() {
		
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.bindTitleContent("找回密码", R.drawable.selector_back_button, "返回", "",0);
		titleBar.setOnClickTitleListener(this);
		
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_code = (EditText) findViewById(R.id.et_code);
		btn_code = (Button) findViewById(R.id.btn_getcode);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);

		btn_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Emptiness is checked before format, so a blank field gets its own message.
				// ToolTimeDown is set up on the button before the request goes out.
				if ("".equals(et_mobile.getText().toString())) {
					ToastManage.showToast("请输入手机号");
				}else if (!CheckUtil.checkMobile(et_mobile.getText().toString())) {
					ToastManage.showToast("手机号不符合规范");
				}else{
					toolTimeDown = new ToolTimeDown(FindPwoneActivity.this,
							btn_code);
					actionVerifyCode();
				}
			}
		});
		
		et_mobile.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (et_mobile.getText().toString().length()==11) {
				}
			}
		});
	}

	// 通过手机号获取验证码
	private void actionVerifyCode() {
		/**
		 * 0.type 短信类型
		 * 1.mobile 手机号码
		 * */
		Vector<Object> vector = new Vector<Object>();
		// Order matters: the type value "0" goes first, then the mobile, as listed above.
		vector.add("0");
		vector.add(et_mobile.getText().toString());

		System.out.println("telphone====  " + et_mobile.getText().toString());
		InterfaceDataAction.VerifyCode(this, this, vector);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:// 下一步（finfpw_two）
			// Both fields are read afresh at tap time, so the number passed on is whatever the
			// field holds now. Checks stop at the first failure, with blank checks before format
			// checks.
			if ("".equals(et_mobile.getText().toString())) {
				ToastManage.showToast("请输入手机号");
				return;
			}
			if ("".equals(et_code.getText().toString())) {
				ToastManage.showToast("请输入验证码");
				return;
			}
			if (!CheckUtil.checkMobile(et_mobile.getText().toString())) {
				ToastManage.showToast("手机号不符合规范");
				return;
			}
			if (!CheckUtil.checkCode(et_code.getText().toString())) {
				ToastManage.showToast("验证码有误");
				return;
			}
			Intent intent = new Intent(FindPwoneActivity.this,
					FindPwtwoActivity.class);
			// FindPwtwoActivity receives the values under the keys "telphone" and "checkCode".
			intent.putExtra("telphone", et_mobile.getText().toString());
			intent.putExtra("checkCode", et_code.getText().toString());
			// This screen is not finished, so Back from the next step returns here with the fields
			// still filled.
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		}
	}

	@Override
	public void onLeftButtonClick(View view) {
		ActivityJumpManager.finishActivity(FindPwoneActivity.this, 1);
	}

	@Override
	public void onRightButtonClick(View view) {
	}

	/**
	 * Errors, including a failed code request, are shown; the countdown started on the button is
	 * not cancelled.
	 */
	@Override
	public void onError(String msg, ResponseCommonBean response) {
		ToastManage.showToast(msg);
	}

	@Override
	public void onCompleted(ResponseCommonBean response,
			RequestCommonBean requestCommonBean) {
		// Only a ResponseVerifyCode leads to a toast; other response types are ignored.
		if (response instanceof ResponseVerifyCode) {
			try {
				// Any exception from the toast is dropped.
				ToastManage.showToast("验证码已发送，请注意接收");
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void onInit() {
	}
}

/*
 * Collects a real name and an ID card number and checks them one rule at a time, showing a toast
 * for the first rule that fails. When every check passes, it opens RenzhengWebView with the name
 * as "truename" and the card as "cardcode".
 */
package com.lantaren.firstfinancial.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lantaren.firstfinancial.FirstFinancialMainActivity;
import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.basic.BaseActivity;
import com.lantaren.firstfinancial.toast.ToastManage;
import com.lantaren.firstfinancial.util.ActivityJumpManager;
import com.lantaren.firstfinancial.util.CheckUtil;
import com.lantaren.firstfinancial.util.Tools;
import com.lantaren.firstfinancial.view.TitleBar;

public class RealNameActivity extends BaseActivity implements TitleBar.OnClickTitleListener, View.OnClickListener {

	private TitleBar titleBar;
	private Button btn_submit;
	private EditText ed_username;
	private EditText ed_cardcode;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_more_realname);
		initView();
		Tools.addActivityList(this);
	}

	private void initView() {
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.bindTitleContent("", R.drawable.selector_back_button, "",
				"", 0);
		titleBar.setOnClickTitleListener(this);
		ed_username = (EditText) findViewById(R.id.ed_username);
		ed_cardcode = (EditText) findViewById(R.id.ed_cardcode);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// Each failed check shows a toast and breaks out of the switch, so later checks and
			// the navigation are skipped.
			String name = ed_username.getText().toString();
			String card = ed_cardcode.getText().toString();
			if("".equals(name)){
				ToastManage.showToast("");
				break;
			}
			
			if("".equals(card)){
				ToastManage.showToast("");
				break;
			}
	
			if(!CheckUtil.checkRealName(name)){
				ToastManage.showToast("");
				break;
			}
			// The card has to pass both checkCard and checkCard18, in that order, before the next
			// screen opens.
			if(!CheckUtil.checkCard(card)){
				ToastManage.showToast("身份证不符合规则");
				break;
			}
			
			
			if(!CheckUtil.checkCard18(card)){
				ToastManage.showToast("");
				break;
			}
			//跳转页面
			Intent intent = new Intent(RealNameActivity.this, RenzhengWebView.class);
			intent.putExtra("truename",name);
			intent.putExtra("cardcode", card);
			startActivity(intent);
			
			break;

		}
	}
	
	

	@Override
	public void onLeftButtonClick(View view) {
		ActivityJumpManager.finishActivity(this, 1);
	}

	@Override
	public void onRightButtonClick(View view) {
		// The right button opens FirstFinancialMainActivity and then closes this screen.
		Intent intent = new Intent(RealNameActivity.this,
				FirstFinancialMainActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
		ActivityJumpManager.finishActivity(this, 1);
	}
}

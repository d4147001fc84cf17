/*
 * Withdrawal screen that shows one of two layouts depending on whether SPHelper records the user's
 * card as checked. For a checked user it requests the member record and shows the available
 * balance from the reply. It then validates an entered amount before opening TixianWebView with
 * it. Otherwise it only offers a button to RealNameActivity. The request and its reply both pass
 * through the handler, so the balance and curUser are set on the main thread.
 */
package com.lantaren.firstfinancial.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.basic.BaseActivity;
import com.lantaren.firstfinancial.db.SPHelper;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataAction;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataTask;
import com.lantaren.firstfinancial.model.User;
import com.lantaren.firstfinancial.request.RequestCommonBean;
import com.lantaren.firstfinancial.response.ResponseCommonBean;
import com.lantaren.firstfinancial.response.ResponseGetBpCustMember;
import com.lantaren.firstfinancial.toast.ToastManage;
import com.lantaren.firstfinancial.util.ActivityJumpManager;
import com.lantaren.firstfinancial.util.Tools;
import com.lantaren.firstfinancial.view.TitleBar;

import java.util.Vector;

public class TiXianActivity extends BaseActivity implements InterfaceDataTask.DataHandlerCallback, View.OnClickListener,
		TitleBar.OnClickTitleListener {
	/**
	 * Handler codes: INITDATA starts the member request, GetBpCustMember delivers its User.
	 */
	private final int GetBpCustMember = 1;
	private final int INITDATA = 2;

	private TitleBar titleBar;
	private RelativeLayout relative_noident;
	private RelativeLayout relative_ident;

	private Button btn_ident;

	private TextView tv_yuenum;
	private EditText et_tixain;
	// 确认提交按钮
	private Button btn_submit;

	/**
	 * Set only once the member reply arrives; onClick refuses to continue while it is null.
	 */
	private User curUser;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_myac_tixian);
		initView();
		Tools.addActivityList(this);
	}

	private void initView() {
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.bindTitleContent("提现", R.drawable.selector_back_button, "返回", "关闭", 0);
		titleBar.setOnClickTitleListener(this);

		relative_noident = (RelativeLayout) findViewById(R.id.relative_noident);

		relative_ident = (RelativeLayout) findViewById(R.id.relative_ident);

		// A stored value of 0 means not yet verified; equals is called on the stored value, so it
		// must not be null.
		if (SPHelper.getIsCheckCard().equals("0")) {
			// 未实名
			relative_noident.setVisibility(View.VISIBLE);
			relative_ident.setVisibility(View.GONE);
			initNoident();
		} else {
			// 实名
			relative_noident.setVisibility(View.GONE);
			relative_ident.setVisibility(View.VISIBLE);
			// The request is posted rather than called, so it runs after initView returns; by then
			// initIdent has bound tv_yuenum before any reply can reach initConentData.
			handler.sendEmptyMessage(INITDATA);
			initIdent();
		}
	}

	private void initConentData(User user) {
		curUser = user;

		if (user != null) {
			// Shows the available money with two decimals, so 1234.5 becomes 1234.50.
			tv_yuenum.setText(String.format("%.2f", user.getAvailableInvestMoney()));
		}

	}

	private void initIdent() {
		tv_yuenum = (TextView) findViewById(R.id.tv_yuenum);
		et_tixain = (EditText) findViewById(R.id.et_tixain);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
	}

	private void initNoident() {
		btn_ident = (Button) findViewById(R.id.btn_ident);

		btn_ident.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(TiXianActivity.this, RealNameActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
	}

	@Override
	public void onLeftButtonClick(View v) {
		ActivityJumpManager.finishActivity(this, 1);
	}

	@Override
	public void onRightButtonClick(View v) {
		ActivityJumpManager.finishActivity(this, 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// Empty input and a lone decimal point are rejected first because parseDouble cannot
			// read them.
			if (et_tixain.getText().toString().equals("") || et_tixain.getText().toString().equals(".")) {
				ToastManage.showToast("请输入提现金额");
			} else {
				// Other text that parseDouble cannot read throws NumberFormatException here rather
				// than showing a toast.
				if (Double.parseDouble((et_tixain.getText().toString())) < 1) {
					ToastManage.showToast("提现金额必须大于1");
				} else if (curUser == null) {
					ToastManage.showToast("未获取到可提现金额，请稍后重试");
				} else if (Double.parseDouble((et_tixain.getText().toString())) > (curUser.getAvailableInvestMoney() - 2)) {
					ToastManage.showToast("提现金额需比可提现金额低2元,用于支付提现费用。");
				} else if (Double.parseDouble((et_tixain.getText().toString())) > curUser.getAvailableInvestMoney()) {
					ToastManage.showToast("提现金额超出可提现金额");
				} else {

					Intent intent = new Intent(this, TixianWebView.class);
					// The amount is passed on as the typed text, not the parsed number.
					intent.putExtra("amount", et_tixain.getText().toString());
					startActivity(intent);

					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			}

			break;

		default:
			break;
		}
	}

	public void actionGetBpCusMember() {
		Vector<Object> vector = new Vector<Object>();
		vector.add(Long.toString(SPHelper.getUserid()));
		System.out.println("id========" + Long.toString(SPHelper.getUserid()));
		InterfaceDataAction.GetBpCusMember(this, this, vector);
	}

	@Override
	public void onError(String msg, ResponseCommonBean response) {
		// Any request failure is shown as the server message.
		ToastManage.showToast(msg);
	}

	@Override
	public void onCompleted(ResponseCommonBean response, RequestCommonBean requestCommonBean) {

		if (response instanceof ResponseGetBpCustMember) {
			try {
				User user = new User();
				user = ((ResponseGetBpCustMember) response).getUser();
				// The User goes through the handler so initConentData updates the view on the main
				// thread; a null user still reaches it, sets curUser to null and leaves the
				// balance text unchanged.
				handler.sendMessage(handler.obtainMessage(GetBpCustMember, user));
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void onInit() {

	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GetBpCustMember:
				User _user = (User) msg.obj;
				initConentData(_user);
				break;

			case INITDATA:
				actionGetBpCusMember();
				break;

			}
		}
	};
}

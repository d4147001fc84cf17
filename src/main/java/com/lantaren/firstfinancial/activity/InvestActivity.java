/*
 * Shows an investment form for one bid plan and checks the typed amount before opening the payment
 * web view. The plan arrives as the intent extra "appDetailPlBidPlan" and fills the labels at
 * once. If a user id is stored, the member's account is requested; the reply comes through
 * onCompleted and is passed to the handler, which stores it in curuser and shows the available
 * money. curuser is the state shared between that reply and the next-button check, so a click
 * before the reply arrives is treated as insufficient balance.
 */
package com.lantaren.firstfinancial.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lantaren.firstfinancial.FirstFinancialMainActivity;
import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.basic.BaseActivity;
import com.lantaren.firstfinancial.db.SPHelper;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataAction;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataTask;
import com.lantaren.firstfinancial.model.AppDetailPlBidPlan;
import com.lantaren.firstfinancial.model.User;
import com.lantaren.firstfinancial.request.RequestCommonBean;
import com.lantaren.firstfinancial.response.ResponseCommonBean;
import com.lantaren.firstfinancial.response.ResponseGetBpCustMember;
import com.lantaren.firstfinancial.toast.ToastManage;
import com.lantaren.firstfinancial.util.ActivityJumpManager;
import com.lantaren.firstfinancial.util.Tools;
import com.lantaren.firstfinancial.view.TitleBar;

import java.util.Vector;

public class InvestActivity extends BaseActivity implements	InterfaceDataTask.DataHandlerCallback, TitleBar.OnClickTitleListener,View.OnClickListener {
	private TitleBar titleBar;
	private TextView tv_ketou_m, tv_bidProName, tv_startMoney, tv_loanLife,
			tv_keyong, tv_theWayBack;
	private EditText ed_money;
	private Button btn_next;
	private AppDetailPlBidPlan curBidPlan;
	private User curuser;
    /**
     * Message code that links the account reply posted in onCompleted to its case in the handler.
     */
    private final int GetBpCustMember = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_main_touzi);
		initView();
		Tools.addActivityList(this);
	}

	private void initView() {
		Log.d("debug", "进入投资界面－－－－－－－－－－－－》");
		// curBidPlan is set only here, and initData and the click check read it without a null
		// test, so callers must pass the plan extra.
		if (getIntent() != null) {
			curBidPlan = (AppDetailPlBidPlan) getIntent().getSerializableExtra(
					"appDetailPlBidPlan");
		}
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.bindTitleContent("投资", R.drawable.selector_back_button, "返回",
				"关闭", 0);
		titleBar.setOnClickTitleListener(this);
		tv_bidProName = (TextView) findViewById(R.id.tv_bidProName);
		tv_startMoney = (TextView) findViewById(R.id.tv_startMoney);
		tv_ketou_m = (TextView) findViewById(R.id.tv_ketou_m);
		tv_loanLife = (TextView) findViewById(R.id.tv_loanLife);
		tv_keyong = (TextView) findViewById(R.id.tv_keyong);
		tv_theWayBack = (TextView) findViewById(R.id.tv_theWayBack);

		ed_money = (EditText) findViewById(R.id.ed_money);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);
		// initData fills only the plan fields; the available-money label stays empty until the
		// account reply arrives.
		initData();
		// The account request goes out only when a user id other than -1 is stored; otherwise
		// curuser stays null and every amount that passes the other checks is refused as
		// insufficient balance.
		if (SPHelper.getUserid() != -1l) {
			actionGetBpCusMember();
		}
	}
	public void actionGetBpCusMember() {
		Vector<Object> vector = new Vector<Object>();
		vector.add(Long.toString(SPHelper.getUserid()));
		System.out.println("id========"+Long.toString(SPHelper.getUserid()));

		// The activity is passed both as context and as callback, so the reply arrives in
		// onCompleted or onError below.
		InterfaceDataAction.GetBpCusMember(this, this, vector);
	}
	private void initData() {
		tv_bidProName.setText(curBidPlan.getBidProName());
		if (curBidPlan.getStartMoney() != null) {
			tv_startMoney.setText(curBidPlan.getStartMoney() + "元");
		}
		if (curBidPlan.getAfterMoney() != null) {
			tv_ketou_m.setText(curBidPlan.getAfterMoney() + "元");
		}
		if (curBidPlan.getLoanLife() != null) {
			tv_loanLife.setText(curBidPlan.getLoanLife());
		}
		if (curBidPlan.getTheWayBack() != null) {
			tv_theWayBack.setText(curBidPlan.getTheWayBack());
		}
	}
	@SuppressWarnings("deprecation")
	private void initAvisibelMoney(User user) {
		// The label is updated only for a non-null amount, but curuser is stored either way; the
		// click check then treats a null amount as insufficient balance.
		if (user.getAvailableInvestMoney()!=null) {
			tv_keyong.setText(Double.toString(user.getAvailableInvestMoney().doubleValue()) + "元");
			}
		curuser=user;
	}
	/**
	 * The handler is created with the activity on the main thread, so the label update and the
	 * curuser write run there whichever thread calls onCompleted.
	 */
	Handler handler=new Handler(){

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GetBpCustMember:
				User _user=(User) msg.obj;
				initAvisibelMoney(_user);
				break;

			default:
				break;
			}
		};

	};
	private void actionTouzi() {
	}

	@Override
	public void onInit() {

	}

	@Override
	public void onError(String msg, ResponseCommonBean response) {
	}

	@Override
	public void onCompleted(ResponseCommonBean response,
			RequestCommonBean requestCommonBean) {
		if (response instanceof ResponseGetBpCustMember) {
			try{
				User user=new User();
				// The fresh User is replaced at once by the response's user; any exception is
				// swallowed, so curuser keeps its previous value.
				user = ((ResponseGetBpCustMember) response).getUser();
				handler.sendMessage(handler.obtainMessage(GetBpCustMember, user));
			}catch(Exception e){

			}
			}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_next:
			// Example with start money "1000": input 500 fails as below the minimum and 1050 fails
			// because 1050 % 100 = 50, while 1100 goes on to the balance check. The
			// multiple-of-100 test applies even when the plan has no start money.
			if (ed_money.getText().toString().equals("")) {
				ToastManage.showToast("请输入投资金额");
			} else if (curBidPlan.getStartMoney() != null && Double.parseDouble(ed_money.getText().toString()) < Double
					.parseDouble(curBidPlan.getStartMoney())
					|| Double.parseDouble(ed_money.getText().toString()) % 100 != 0) {
				ToastManage.showToast("投资金额需要是100元的整数倍");
			} else{
				// 可用余额未取到时按余额不足处理
				if (curuser == null || curuser.getAvailableInvestMoney() == null
						|| Double.parseDouble(ed_money.getText().toString())>curuser.getAvailableInvestMoney()) {
					ToastManage.showToast("您的可用余额不足，请充值后再投资");
				}
				else{
					Intent intent=new Intent(this,TouziWebView.class);
					// Both extras are strings: the bid id is converted from its long value, and
					// the amount is the text exactly as typed.
					intent.putExtra("bidid", Long.toString(curBidPlan.getBidId()));
					intent.putExtra("userMoney", ed_money.getText().toString());
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				}
			}
			break;
		}

	}

	@Override
	public void onLeftButtonClick(View view) {
		ActivityJumpManager.finishActivity(this, 1);
	}

	@Override
	public void onRightButtonClick(View view) {
		// The right title button opens the main screen first and then finishes this one, with the
		// same slide animation as the next button.
		Intent intent = new Intent(InvestActivity.this,
				FirstFinancialMainActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		ActivityJumpManager.finishActivity(this, 1);
	}
}

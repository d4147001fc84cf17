/*
 * Shows the logged-in user's balance as frozen, available and total amounts. onCreate binds the
 * views and then queues INITDATA. The handler sends a member request with the stored user id.
 * onCompleted posts the returned User back to the handler, and initConentData writes the three
 * amounts. The refresh button repeats the request directly. showPd and cancelPb show and dismiss a
 * loading dialog.
 */
package com.lantaren.firstfinancial.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.basic.BaseActivity;
import com.lantaren.firstfinancial.db.SPHelper;
import com.lantaren.firstfinancial.dialog.LoadingProgressDialog;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataAction;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataTask;
import com.lantaren.firstfinancial.model.User;
import com.lantaren.firstfinancial.request.RequestCommonBean;
import com.lantaren.firstfinancial.response.ResponseCommonBean;
import com.lantaren.firstfinancial.response.ResponseGetBpCustMember;
import com.lantaren.firstfinancial.util.ActivityJumpManager;
import com.lantaren.firstfinancial.util.Tools;
import com.lantaren.firstfinancial.view.TitleBar;

import java.util.Vector;

public class MyBalanceActivity extends BaseActivity implements InterfaceDataTask.DataHandlerCallback,TitleBar.OnClickTitleListener,View.OnClickListener{
	private TitleBar titleBar;
	/**
	 * Handler codes: INITDATA starts the request, and GetBpCustMember carries the returned User to
	 * the views.
	 */
	private final int INITDATA = 1;
	private final int GetBpCustMember = 2;
	private TextView tv_money,tv_dongmoney,tv_kemoney;
	private LoadingProgressDialog pd;
	private User curUser;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_myac_balance);
		initView();
		//请求网络
		handler.sendEmptyMessage(INITDATA);
		Tools.addActivityList(this);
	}
	
	private void initView() {
		pd = new LoadingProgressDialog(this);
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.bindTitleContent("我的余额", R.drawable.selector_back_button, "返回", "刷新", 0);
		titleBar.setOnClickTitleListener(this);

		tv_money = (TextView)findViewById(R.id.tv_money);
		tv_dongmoney = (TextView)findViewById(R.id.tv_dongmoney);
		tv_kemoney = (TextView)findViewById(R.id.tv_kemoney);
	}


	private void initConentData(User user){
		if(user != null){
			// Total is frozen plus available, each shown as money with two decimals, e.g.
			// 100.0 + 50.5 is shown as "150.50".
			tv_money.setText(String.format("%.2f", user.getFreezeMoney()+ user.getAvailableInvestMoney()));
			// String.format uses the default locale, so the decimal separator follows the device
			// settings.
			tv_dongmoney.setText(String.format("%.2f", user.getFreezeMoney()));
			tv_kemoney.setText(String.format("%.2f", user.getAvailableInvestMoney()));
		}

	}
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case INITDATA:
				actionGetBpCusMember();
				break;
			case GetBpCustMember:
				User _user =(User)msg.obj;
				initConentData(_user);
				break;
			}
		};
	};
	
	public void actionGetBpCusMember(){
		Vector<Object> vector=new Vector<Object>();
		// The stored user id is sent as its decimal text as the only request parameter.
		vector.add(Long.toString(SPHelper.getUserid()));
		System.out.println("id========"+(Long.toString(SPHelper.getUserid())));
		InterfaceDataAction.GetBpCusMember(this, this, vector);
	}
	
	@Override
	public void onClick(View arg0) {
	}

	@Override
	public void onLeftButtonClick(View arg0) {
		ActivityJumpManager.finishActivity(MyBalanceActivity.this, 1);
	}


	@Override
	public void onRightButtonClick(View arg0) {
		actionGetBpCusMember();
	}
	
	@Override
	protected void onResume() {
		super.onResume();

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
		// Other response types are ignored, and exceptions while reading the user are dropped,
		// leaving the old amounts on screen.
		if(response instanceof ResponseGetBpCustMember ){
			 try{
				 User user = new User();
				 user = ((ResponseGetBpCustMember)response).getUser();
				 handler.sendMessage(handler.obtainMessage(GetBpCustMember,user));
			 }catch(Exception e){
				 
			 }
		}
	}
	
	
	/**
	 * Shows the existing dialog if it is not already showing. When it is null or already showing,
	 * a new dialog is built and shown.
	 */
	private void showPd() {
		System.out.println("showpd()=========");
		if (pd != null && !pd.isShowing()) {
			pd.show();
			System.out.println("pd==new----"+pd);
		}else {
			pd = new LoadingProgressDialog(this);
			pd.show();
		}
	}

	/**
	 * Dismisses only a dialog that exists and is showing, so calling it twice is harmless.
	 */
	public void cancelPb() {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
	}
}

/*
 * Second step of password recovery: it takes the phone number and verification code handed over in
 * the launching intent, collects a new password twice, and sends a reset request. Both requests
 * pass this activity as the callback, so results come back through onCompleted or onError. A reset
 * response queues a LOGIN message. The handler then logs in with the same phone number and the new
 * password. A login response stores the user's fields in SPHelper, broadcasts a refresh, opens the
 * main screen and finishes this one.
 */
package com.lantaren.firstfinancial.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lantaren.firstfinancial.FirstFinancialMainActivity;
import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.basic.BaseActivity;
import com.lantaren.firstfinancial.db.SPHelper;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataAction;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataTask;
import com.lantaren.firstfinancial.model.User;
import com.lantaren.firstfinancial.request.RequestCommonBean;
import com.lantaren.firstfinancial.response.ResponseCommonBean;
import com.lantaren.firstfinancial.response.ResponseLogin;
import com.lantaren.firstfinancial.response.ResponseResetPwd;
import com.lantaren.firstfinancial.toast.ToastManage;
import com.lantaren.firstfinancial.util.ActivityJumpManager;
import com.lantaren.firstfinancial.util.CheckUtil;
import com.lantaren.firstfinancial.util.Tools;
import com.lantaren.firstfinancial.view.TitleBar;

import java.util.Vector;

public class FindPwtwoActivity extends BaseActivity implements
		InterfaceDataTask.DataHandlerCallback, TitleBar.OnClickTitleListener, View.OnClickListener {
	private TitleBar titleBar;
	private EditText et_newpwd,et_donewpwd;
	private Button btn_submit;
	/**
	 * Both values come from intent extras and are reused by the reset request and by the follow-up
	 * login; an absent extra leaves null, which is passed on unchanged.
	 */
	private String telphone,checkCode;
	/**
	 * Message code the handler uses to start the login after a successful reset.
	 */
	private static final int LOGIN = 2;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_ff_findpw_two);
		
		initView();
		
		Tools.addActivityList(this);// 添加用于销毁
	}

	@Override
	public void onInit() {
	}

	
	private void initView() {
		if(getIntent()!=null){
			checkCode=getIntent().getStringExtra("checkCode");
			telphone=getIntent().getStringExtra("telphone");
			System.out.println("参数=="+telphone);
		}
		titleBar = (TitleBar) this.findViewById(R.id.titleBar);
		titleBar.bindTitleContent("找回密码", R.drawable.selector_back_button,
				"返回", "", 0);
		titleBar.setOnClickTitleListener(this);
		et_newpwd=(EditText)findViewById(R.id.et_newpwd);
		et_donewpwd=(EditText)findViewById(R.id.et_donewpwd);
		btn_submit=(Button)findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
		
	}
	@Override
	public void onLeftButtonClick(View view) {
		ActivityJumpManager.finishActivity(this, 1);
	}

	@Override
	public void onRightButtonClick(View view) {
	}

	/**
	 * 找回密码接口
	 */
	private void actionFindpwd() {
		// The values are passed by position only, so this order (phone, code, new password,
		// confirmation) is the order the request receives them.
		Vector<Object> vector = new Vector<Object>();
		vector.add(telphone);
		vector.add(checkCode);
		vector.add(et_newpwd.getText().toString());
		vector.add(et_donewpwd.getText().toString());
		System.out.println("telphone====  "+telphone);
		InterfaceDataAction.ResetPwd(this, this, vector);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			
			// The checks run in a fixed order (empty new, empty confirmation, format, match), and
			// the first failure shows its toast and returns, so the user sees one message per tap.
			if("".equals(et_newpwd.getText().toString())){
				
				ToastManage.showToast("请输入新密码");
				
				return;
			}
			if("".equals(et_donewpwd.getText().toString())){
				
				ToastManage.showToast("请确认新密码");
				
				return;
			}
			// The format check runs on the first field only; the confirmation is covered by the
			// equality check that follows.
			if(!CheckUtil.checkPWD(et_newpwd.getText().toString())){
				ToastManage.showToast("密码只能由6-16位字母和数字组成");
				
				return;
			}
			// A pair such as "abc123" and "abc124" passes every earlier check and is stopped only
			// here.
			if(!et_newpwd.getText().toString().equals(et_donewpwd.getText().toString())){
				
				ToastManage.showToast("两次输入的密码不一致");
				
				return;
			}
			actionFindpwd();
			break;

		default:
			break;
		}
	}

	@Override
	public void onError(String msg, ResponseCommonBean response) {
		ToastManage.showToast(msg);
	}

	@Override
	public void onCompleted(ResponseCommonBean response,
			RequestCommonBean requestCommonBean) {
		//找回密码成功接口
		if(response instanceof ResponseResetPwd){
			ToastManage.showToast("重置密码成功");
			handler.sendEmptyMessage(LOGIN);
		}
		//登录成功接口
		if(response instanceof ResponseLogin){
			User user = ((ResponseLogin) response).getUser();
			// These user fields are written to SPHelper before the main screen is opened, so later
			// reads see the logged-in user.
			SPHelper.setUserid(user.getId());
			SPHelper.setMobile(user.getTelphone());
			SPHelper.setIsCheckCard(user.getIsCheckCard());
			SPHelper.setIsCheckThirdPay(user.getIsCheckThirdPay());
			SPHelper.setTrueName(user.getTruename());
			Intent intentCount = new Intent(FindPwtwoActivity.this,
					FirstFinancialMainActivity.class);
			intentCount.setAction("refreshEventList");
			intentCount.putExtra("loginok", "loginok");
			// The broadcast goes out as a copy with its component cleared, so it is matched by the
			// "refreshEventList" action; the original intent keeps its target class for
			// startActivity.
			this.sendBroadcast(new Intent(intentCount).setComponent(null));
			startActivity(intentCount);
			finish();
	
		}

	}
	/** 登陆 */
	public void actionLogin(String telphone,String pwd) {
		Vector<Object> vector = new Vector<Object>();
		vector.add(telphone);
		vector.add(pwd);
		System.out.println("username====  "+telphone);
		InterfaceDataAction.Login(this, this, vector);
	}
	/** handler处理 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOGIN:
				// 重置密码成功后用新密码登录
				actionLogin(telphone, et_newpwd.getText().toString());
				System.out.println("handler is handle");
				break;
			}

		};
	};

}

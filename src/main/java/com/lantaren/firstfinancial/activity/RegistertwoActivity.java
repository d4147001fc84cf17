/*
 * Second registration step: takes the phone number and verification code passed in, collects a
 * password entered twice and sends phone, password and code to the register call. A successful
 * ResponseRegister makes the handler log in with the same phone and password. A successful
 * ResponseLogin stores the user's fields in SPHelper and then opens a dialog asking whether to go
 * on to real-name verification. Both network results arrive through onCompleted and onError, and
 * each follow-up step is posted to the handler so the steps run one after another on the main
 * thread.
 */
package com.lantaren.firstfinancial.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.basic.BaseActivity;
import com.lantaren.firstfinancial.db.SPHelper;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataAction;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataTask;
import com.lantaren.firstfinancial.jsonUtil.ToolTimeDown;
import com.lantaren.firstfinancial.listener.EventHandleListener;
import com.lantaren.firstfinancial.model.User;
import com.lantaren.firstfinancial.request.RequestCommonBean;
import com.lantaren.firstfinancial.response.ResponseCommonBean;
import com.lantaren.firstfinancial.response.ResponseLogin;
import com.lantaren.firstfinancial.response.ResponseRegister;
import com.lantaren.firstfinancial.toast.ToastManage;
import com.lantaren.firstfinancial.util.ActivityJumpManager;
import com.lantaren.firstfinancial.util.CheckUtil;
import com.lantaren.firstfinancial.util.Tools;
import com.lantaren.firstfinancial.view.DialogRegister;
import com.lantaren.firstfinancial.view.TitleBar;

import java.util.Vector;

import me.drakeet.materialdialog.MaterialDialog;

public class RegistertwoActivity extends BaseActivity implements InterfaceDataTask.DataHandlerCallback,
		TitleBar.OnClickTitleListener, View.OnClickListener, EventHandleListener {

	private TitleBar titleBar;
	private Button btn_register;

	private TextView tv_login;
	private Button btn_code;
	private EditText et_code;
	private TextView tv_mobilenum;
	private DialogRegister diaRegister;
	private ToolTimeDown toolTimeDown;

	/**
	 * Message codes the handler switches on: LOGIN follows a successful registration, showDialog
	 * follows a successful login.
	 */
	private final int ONERROR = 1;
	private final int showDialog = 2;
	private final int LOGIN = 3;

	private TextView mTextViewProtocl;
	private CheckBox mCheckBoxProtocl;

	private MaterialDialog mMaterialDialog;

	private EditText mEditTextPassword;
	private EditText mEditTextPassword2;

	private String telphone; // 手机号
	private String password; // 密码
	private String code; // 验证码

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_ff_register_two);
		initView();
		Tools.addActivityList(this);
	}

	private void initView() {

		// Either extra may be absent, giving null; telphone is used right below, so this screen
		// expects the previous step to pass it.
		if (getIntent() != null) {
			telphone = getIntent().getStringExtra("telphone");
			code = getIntent().getStringExtra("verifycode");

			System.out.println("phone ==" + telphone + "password == " + password);

		}

		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.bindTitleContent("注册", R.drawable.selector_back_button, "返回", "", 0);
		titleBar.setOnClickTitleListener(this);

		// substring(3, 7) needs a non-null number of at least seven characters, otherwise it
		// throws; for 13812345678, four is 1234.
		String four = telphone.substring(3, 7);
		telphone.replaceAll(four, "****");
		btn_register = (Button) findViewById(R.id.btn_register);

		btn_register.setOnClickListener(this);

		mEditTextPassword = (EditText) findViewById(R.id.et_password);
		mEditTextPassword2 = (EditText) findViewById(R.id.et_password2);
		mTextViewProtocl = (TextView) findViewById(R.id.tv_protocl);

		mTextViewProtocl
				.setText(Html.fromHtml("<a href=\"https://www.platform.example/firstprotocl.html\">第一理财平台服务协议</a> "));
		mTextViewProtocl.setMovementMethod(LinkMovementMethod.getInstance());
		mCheckBoxProtocl = (CheckBox) findViewById(R.id.ck_protocl);
		// The agreement box starts checked, so the register button wired above can be used at
		// once.
		mCheckBoxProtocl.setChecked(true);

		mCheckBoxProtocl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Unchecking the agreement stops the register button from reacting to taps;
				// checking it again restores it.
				if (!isChecked) {
					btn_register.setClickable(false);
				} else {
					btn_register.setClickable(true);
				}

			}

		});

	}

	/**
	 * Packs the arguments in the order phone, first password field, verification code and sends
	 * them with this activity as the callback, so the reply comes back to onCompleted or onError.
	 */
	private void actionRegister() {
		Log.d("debug", "register--action");
		Vector<Object> vector = new Vector<Object>();
		vector.add(telphone);
		vector.add(mEditTextPassword.getText().toString());
		vector.add(code);

		System.out.println("telphone====  " + telphone + "pwd ==== " + password + "  验证码===" + code);
		InterfaceDataAction.Register(this, this, vector);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register:
			// Both entries must pass CheckUtil.checkPWD before they are compared; registration
			// starts only when they also match.
			if (!CheckUtil.checkPWD(mEditTextPassword.getText().toString())
					|| !CheckUtil.checkPWD(mEditTextPassword2.getText().toString())) {
				ToastManage.showToast("密码只能由6-16位字母和数字组成");
			} else if (!mEditTextPassword.getText().toString().equals(mEditTextPassword2.getText().toString())) {
				ToastManage.showToast("两次密码不一样");
			} else {
				actionRegister();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Called from the handler once login data is stored. Confirming opens RealNameActivity on top
	 * of this screen. Cancelling leaves this screen: it starts the activity class kept by
	 * SPHelper.getIntoActivity, or, when none is kept, broadcasts refreshEventList with loginok
	 * and finishes.
	 */
	private void showDialogRegister() {

		diaRegister = new DialogRegister(this, RegistertwoActivity.this);
		diaRegister.createMyDialog();

		mMaterialDialog = new MaterialDialog(RegistertwoActivity.this).setTitle("提示消息").setMessage("实名认证")
				.setPositiveButton("认证", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mMaterialDialog.dismiss();
						Intent intent = new Intent(RegistertwoActivity.this, RealNameActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}
				}).setNegativeButton("取消", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mMaterialDialog.dismiss();
						Activity ac = SPHelper.getIntoActivity();
						if (ac != null) {
							Intent intent = new Intent(RegistertwoActivity.this, ac.getClass());
							startActivity(intent);
							finish();
							overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
						} else {

							Intent intentCount = new Intent();
							intentCount.setAction("refreshEventList");
							intentCount.putExtra("loginok", "loginok");
							sendBroadcast(intentCount);
							finish();
						}
					}
				});
		// After the first show the title and message are set again, to 提示 and 需要实名验证吗?, and show
		// is called once more.
		mMaterialDialog.show();
		mMaterialDialog.setTitle("提示");
		mMaterialDialog.show();
		mMaterialDialog.setMessage("需要实名验证吗?");
	}

	@Override
	public void onInit() {

	}

	@Override
	public void onLeftButtonClick(View v) {
		ActivityJumpManager.finishActivity(this, 1);

	}

	@Override
	public void onRightButtonClick(View v) {

	}

	/**
	 * Opens the login screen with fromflag set to main, as required by the EventHandleListener
	 * interface.
	 */
	@Override
	public void eventHandlerListener() {
		Intent intent = new Intent(RegistertwoActivity.this, LoginActivity.class);
		intent.putExtra("fromflag", "main");
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	public void onError(String msg, ResponseCommonBean response) {
		System.out.println("进入===  onError");
		if (response instanceof ResponseRegister) {
			System.out.println("msg= " + msg);
			ToastManage.showToast(msg + "reg");

		}

		if (response instanceof ResponseLogin) {
			System.out.println("msg= " + msg);
			ToastManage.showToast(msg + "login");
		}
	}

	/**
	 * Logs in with the phone and password just registered; the reply is routed to onCompleted like
	 * the register reply.
	 */
	public void actionLogin(String telphone, String pwd) {
		Vector<Object> vector = new Vector<Object>();

		vector.add(telphone);
		vector.add(pwd);
		System.out.println("username====  " + telphone);
		InterfaceDataAction.Login(this, this, vector);
	}

	@Override
	public void onCompleted(ResponseCommonBean response, RequestCommonBean requestCommonBean) {
		if (response instanceof ResponseRegister) {
			try {
				System.out.println("进来？？");
				handler.sendEmptyMessage(LOGIN);
			} catch (Exception e) {

			}

		}

		if (response instanceof ResponseLogin) {
			try {
				System.out.println("response login");
				// The user's id, phone, card check flag, third-pay flag and real name are saved
				// before the dialog is requested; if getUser returns null or a call throws, the
				// exception is swallowed and no dialog appears.
				User user = new User();
				user = ((ResponseLogin) response).getUser();
				SPHelper.setUserid(user.getId());
				SPHelper.setMobile(user.getTelphone());
				SPHelper.setIsCheckCard(user.getIsCheckCard());

				SPHelper.setIsCheckThirdPay(user.getIsCheckThirdPay());
				SPHelper.setTrueName(user.getTruename());

				handler.sendEmptyMessage(showDialog);

				System.out.println("loing end");

			} catch (Exception e) {

			}
		}

	}

	/**
	 * Callback that only logs when a ResponseLogin arrives; its other methods do nothing.
	 */
	class MyDataBack implements InterfaceDataTask.DataHandlerCallback {

		@Override
		public void onInit() {

		}

		@Override
		public void onError(String msg, ResponseCommonBean response) {

		}

		@Override
		public void onCompleted(ResponseCommonBean response, RequestCommonBean requestCommonBean) {
			Log.d("debug", "login response???????");
			if (response instanceof ResponseLogin) {
				Log.d("debug", "is logis");

			}

		}

	}

	/**
	 * Created as an activity field, so it is bound to the main thread's looper; messages posted by
	 * onCompleted are handled there in the order they were sent.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ONERROR:
				builder.create().show();
				break;

			case showDialog:
				showDialogRegister();
				break;

			case LOGIN:
				actionLogin(telphone, mEditTextPassword.getText().toString());
				break;

			}
		};
	};
	private AlertDialog.Builder builder = null;
}

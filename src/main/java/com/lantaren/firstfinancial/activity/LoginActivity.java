/*
 * Logs a user in with a phone number and password, then returns to wherever the caller came from.
 * The inputs are checked locally before the login request is sent. On a successful reply the
 * user's id, phone, card and third-party-pay flags and real name are saved in SPHelper, where
 * other screens such as InvestActivity read the id. Navigation then moves through the handler and
 * is routed by the intent's "fromflag": "main" broadcasts "refreshEventList" and finishes,
 * "detail" opens MainActivity with "p_id" and "title", and other values just finish. Registration
 * is started for a result, and any result closes this screen.
 */
package com.lantaren.firstfinancial.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.basic.BaseActivity;
import com.lantaren.firstfinancial.db.SPHelper;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataAction;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataTask;
import com.lantaren.firstfinancial.jsonUtil.ErrorMsg;
import com.lantaren.firstfinancial.model.AppDetailPlBidPlan;
import com.lantaren.firstfinancial.model.User;
import com.lantaren.firstfinancial.request.RequestCommonBean;
import com.lantaren.firstfinancial.response.ResponseCommonBean;
import com.lantaren.firstfinancial.response.ResponseLogin;
import com.lantaren.firstfinancial.toast.ToastManage;
import com.lantaren.firstfinancial.util.ActivityJumpManager;
import com.lantaren.firstfinancial.util.CheckUtil;
import com.lantaren.firstfinancial.util.Tools;
import com.lantaren.firstfinancial.view.TitleBar;

import java.util.Vector;

public class LoginActivity extends BaseActivity implements	InterfaceDataTask.DataHandlerCallback, TitleBar.OnClickTitleListener,View.OnClickListener {
 private TitleBar titleBar;
 private EditText et_telphone,et_password;
 private TextView tv_forget,tv_register;
 private Button btn_login;
 private final int LOGIN_SUCCESS=1;
 private AppDetailPlBidPlan appDetailPlBidPlan;
 /**
  * These defaults are replaced by whatever the intent carries in initView, so callers are expected
  * to pass "fromflag" for the routing in the handler.
  */
 private String fromflag="";
 private String p_id="";
 private String title="";
 @Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.ac_ff_login);
	Log.d("debug", "this is login activity");
	initView();
	Tools.addActivityList(this);
}
private void initView() {
	if (getIntent()!=null) {
		fromflag=getIntent().getStringExtra("fromflag");
		p_id=getIntent().getStringExtra("p_id");
		title=getIntent().getStringExtra("title");
		System.out.println("fromflag="+fromflag+"p_id="+p_id+"title="+title);
	}
	et_telphone=(EditText) findViewById(R.id.et_mobile);
	et_password=(EditText) findViewById(R.id.et_pwd);
	tv_forget=(TextView) findViewById(R.id.tv_forget);
	tv_register=(TextView) findViewById(R.id.tv_register);
	btn_login=(Button) findViewById(R.id.btn_login);
	titleBar=(TitleBar) findViewById(R.id.titleBar);
	titleBar.bindTitleContent("登录", R.drawable.selector_back_button,"返回","",0);
	titleBar.setOnClickTitleListener(this);
	btn_login.setOnClickListener(this);
	tv_forget.setOnClickListener(this);
	tv_register.setOnClickListener(this);
}
/**
 * Called before validation, so the keyboard is hidden whether or not the request is then sent; the
 * window's decor view supplies the token.
 */
public void closeKeyboard(){
	InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);  
	inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);  
}
@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.btn_login:
		closeKeyboard();
		// The checks run in order: empty phone, phone format, empty password, then password
		// format. Only the first failing check shows its toast, and the request is sent only when
		// all four pass.
		if ("".equals(et_telphone.getText().toString())) {
			ToastManage.showToast("请输入手机号");
		}
		else if(!CheckUtil.checkMobile(et_telphone.getText().toString())){
			ToastManage.showToast("手机号不符合规范");	
		}
		else if ("".equals(et_password.getText().toString())) {
			ToastManage.showToast("请输入密码");
		}
		else if(!CheckUtil.checkPWD(et_password.getText().toString())){
			ToastManage.showToast("密码不符合规范");	
		}
		else{
			actionLogin(et_telphone.getText().toString(), et_password.getText().toString());
		}
		break;
    case R.id.tv_forget:
		Intent intent = new Intent(this,FindPwoneActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    	break;	
    case R.id.tv_register:
		Intent intent2 = new Intent(this,RegisterActivity.class);
		// Request code 3 is not checked later: onActivityResult finishes this screen for any
		// returning result.
		startActivityForResult(intent2, 3);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    	break;	
	}
}
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Closes the login screen whatever the result code, so returning from registration never lands
	// back here.
	finish();
}
public void actionLogin(String telphone, String pwd) {
	Vector<Object> vector = new Vector<Object>();
	// The vector's order matters: the phone number comes first, then the password.
	vector.add(telphone);
	vector.add(pwd);
	System.out.println("username====  "+telphone);
	InterfaceDataAction.Login(this, this, vector);
}
@Override
public void onLeftButtonClick(View view) {
	ActivityJumpManager.finishActivity(this,1);
}
@Override
public void onRightButtonClick(View view) {

}
@Override
public void onInit() {

}

@Override
public void onError(String msg, ResponseCommonBean response) {
	// Request failures are shown only as a toast with the given message; the screen stays open for
	// another try.
	ToastManage.showToast(msg);
}
Handler handler = new Handler(){
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case LOGIN_SUCCESS:
			// Coming from the main screen, a broadcast tells listeners for "refreshEventList" that
			// login succeeded, then this screen closes.
			if (fromflag.equals("main")) {
				Intent intentCount=new Intent();
				intentCount.setAction("refreshEventList");
				intentCount.putExtra("loginok", "loginok");
				sendBroadcast(intentCount);
				finish();
			}
			// Coming from a detail page, the product id and title received at start are passed on
			// to MainActivity before this screen closes.
			if (fromflag.equals("detail")) {
				Intent intent=new Intent(LoginActivity.this, MainActivity.class);
				intent.putExtra("p_id", p_id);
				intent.putExtra("title", title);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				finish();
			}
			else{
				finish();
			}
			break;

		default:
			break;
		}
	};
};


/**
 * Back closes the screen directly with finish, not through ActivityJumpManager as the title back
 * button does.
 */
public void onBackPressed() {
	finish();
}
@Override
public void onCompleted(ResponseCommonBean response,
		RequestCommonBean requestCommonBean) {
	if (response instanceof ResponseLogin) {
		try{
			 User user=new User();
			 user = ((ResponseLogin) response).getUser();
			 // The fields are saved one by one before the handler is told. If any getter throws,
			 // for example on a null user, a parse-error toast is shown, no navigation follows,
			 // and fields saved before the failure remain stored.
			 SPHelper.setUserid(user.getId());
			 SPHelper.setMobile(user.getTelphone());
			 SPHelper.setIsCheckCard(user.getIsCheckCard());
			 SPHelper.setIsCheckThirdPay(user.getIsCheckThirdPay());
			 SPHelper.setTrueName(user.getTruename());
			 ToastManage.showToast("登录成功！");
			 // Navigation runs through the handler, not here, so it happens on the main thread
			 // where the handler was created.
			 handler.sendEmptyMessage(LOGIN_SUCCESS);
		}catch(Exception e){
			ToastManage.showToast(ErrorMsg.PARSEERROR);
		}
	}
}
}

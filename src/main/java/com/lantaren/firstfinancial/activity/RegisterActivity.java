/*
 * Runs the first step of sign-up: getting a verification code for a mobile number and checking it.
 * The code button validates the number with CheckUtil.checkMobile, builds a ToolTimeDown on that
 * button and sends the VerifyCode request. The register button sends the code and number to
 * checkVerifyCode. Replies come back through onCompleted and onError, and a successful check opens
 * RegistertwoActivity with the number and code taken from that request. When the second step
 * returns, this screen finishes too, and a help link opens a dialog whose service number can be
 * dialled.
 */
package com.lantaren.firstfinancial.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.basic.BaseActivity;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataAction;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataTask;
import com.lantaren.firstfinancial.jsonUtil.ToolTimeDown;
import com.lantaren.firstfinancial.listener.EventHandleListener;
import com.lantaren.firstfinancial.request.RequestCommonBean;
import com.lantaren.firstfinancial.response.ResponseCommonBean;
import com.lantaren.firstfinancial.response.ResponseVerifyCode;
import com.lantaren.firstfinancial.response.ResponseVerifyCodeCheck;
import com.lantaren.firstfinancial.toast.ToastManage;
import com.lantaren.firstfinancial.util.ActivityJumpManager;
import com.lantaren.firstfinancial.util.CheckUtil;
import com.lantaren.firstfinancial.util.Tools;
import com.lantaren.firstfinancial.view.DialogRegister;
import com.lantaren.firstfinancial.view.TitleBar;

import java.util.Map;
import java.util.Vector;

import me.drakeet.materialdialog.MaterialDialog;

public class RegisterActivity extends BaseActivity  implements TitleBar.OnClickTitleListener, View.OnClickListener, InterfaceDataTask.DataHandlerCallback, EventHandleListener {

	private TitleBar titleBar;
	private Button mButtonGeTCode,btn_register;
	private EditText et_telphone, et_code;
	private TextView mTextViewNoCode;
	private MaterialDialog mMaterialDialog;
	private DialogRegister diaRegister;
	private ToolTimeDown mToolTimeDown;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_ff_register);
		
		initView();
		Tools.addActivityList(this);
		
		Log.d("debug", "this is register activity");
	}


	private void initView() {
		//加载标题栏
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.bindTitleContent("注册", R.drawable.selector_back_button, "返回", "", 0x000000);
		titleBar.setOnClickTitleListener(this);
//注册按钮
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_register.setOnClickListener(this);

		et_telphone = (EditText) findViewById(R.id.et_mobile);
		et_code =(EditText) findViewById(R.id.et_code);

		mButtonGeTCode =(Button) findViewById(R.id.btn_getcode);
		mButtonGeTCode.setOnClickListener(this);
		
		mTextViewNoCode =(TextView) findViewById(R.id.tv_nocode);
		mTextViewNoCode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialogRegister();
			}
		});	

	}

	/**
	 * Both dialog buttons only dismiss it. The content view is the inflated message layout, where
	 * tapping the service number places a call.
	 */
	private void showDialogRegister()
	{
		mMaterialDialog = new MaterialDialog(this)
				.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mMaterialDialog.dismiss();
					}
				})
				.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mMaterialDialog.dismiss();
					}
				});
		View view = LayoutInflater.from(this).inflate(R.layout.message,null);
		final TextView service_phone = (TextView) view.findViewById(R.id.service_phone);
		service_phone.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View arg0) {
				// ACTION_CALL dials at once rather than opening the dialer, and Android requires
				// the CALL_PHONE permission for it. The number dialled is whatever text the view
				// shows.
				Intent intent=new Intent(Intent.ACTION_CALL ,   
				        Uri.parse("tel:" + service_phone.getText().toString()));
					startActivity(intent);   				
			}
		});
		mMaterialDialog.setContentView(view);
		mMaterialDialog.show();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.btn_getcode:
				// An empty number is reported before the format check. The countdown helper is
				// built on the code button only after both checks pass, just before the request.
				if("".equals(et_telphone.getText().toString()))
				{
					ToastManage.showToast("请输入手机号");
				}else if(!CheckUtil.checkMobile(et_telphone.getText().toString())){
					ToastManage.showToast("手机号不符合规范");
				}else{				
					mToolTimeDown = new ToolTimeDown(this, mButtonGeTCode);
					actionVerifyCode();	
				}
			break;

		// No local check here: whatever code and number are in the fields are sent, and the reply
		// routed to onCompleted or onError decides what happens next.
		case R.id.btn_register:

			System.out.println("will input action check");
			Log.d("debug", "btn_rigister is click");
			
			actionCheckCode();	
		
			break;

		default:
			break;
		}

	}


	private void actionVerifyCode() {
		Vector<Object> reqVector = new Vector<Object>();
		// The request holds a fixed "1" followed by the number, in that order.
		reqVector.add("1");
		reqVector.add(et_telphone.getText().toString());
		System.out.println("telphone====  "+ et_telphone.getText().toString());
			InterfaceDataAction.VerifyCode(this, this, reqVector);
	}
	
	private void actionCheckCode() {
		Vector<Object> reqVector = new Vector<Object>();
		// Code first, then number, which is the reverse of the order in the send request.
		reqVector.add(et_code.getText().toString());
		reqVector.add(et_telphone.getText().toString());
		Log.d("debug", "et_telphone="+et_telphone.getText().toString());
			InterfaceDataAction.checkVerifyCode(this, this, reqVector);
	}


	@Override
	public void onLeftButtonClick(View v) {
		ActivityJumpManager.finishActivity(this,1);
	}

	@Override
	public void onRightButtonClick(View v) {

	}


	@Override
	public void eventHandlerListener() {

	}

	@Override
	public void onError(String msg, ResponseCommonBean bean) {
			 // A failed code check shows its own message; errors from sending the code show theirs.
			 if(bean instanceof ResponseVerifyCodeCheck){
		ToastManage.showToast("验证码错误");
		
		}else{
		ToastManage.showToast(msg);
		}

	}

	@Override
	public void onCompleted(ResponseCommonBean comomBean,
			RequestCommonBean reqComomBean) {
		// A successful send only shows a notice; the code field is not touched.
		if(comomBean instanceof ResponseVerifyCode){
			try{
			 ToastManage.showToast("验证码已发送，请注意接收");
		
			}catch (Exception e) {

			}
		}
			
		// The number and code are taken from the check request, so edits made after the check has
		// been sent are not passed on.
		if(comomBean instanceof ResponseVerifyCodeCheck){
			try {
				// A missing key gives a null extra. An exception from getJson or the casts is
				// caught, and the screen then stays where it is.
				Map<String, Object> checked = reqComomBean.getJson(RegisterActivity.this);
				Intent intent = new Intent(RegisterActivity.this, RegistertwoActivity.class);
				intent.putExtra("telphone", (String) checked.get("telphone"));
				intent.putExtra("verifycode", (String) checked.get("checkCode"));

				System.out.println("用户名，密码： "+et_telphone.getText().toString());
				// The second step is started for a result, so this screen learns when it ends.
				RegisterActivity.this.startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

			} catch (Exception e) {

			}
		}

	}


	    /**
	     * Ends this screen whatever the request code or result, so returning from the second step,
	     * even by going back, also closes this first step.
	     */
	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	 
	        Log.d("debug","2 ---> 1");
	        finish();
	    }
	    
	@Override
	public void onInit() {

	}
}

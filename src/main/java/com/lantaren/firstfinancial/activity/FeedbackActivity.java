/*
 * Sends a feedback message for the signed-in user. Submit rejects an empty box. actionSuggest then
 * packs the user id and the text, in that order, and hands them to InterfaceDataAction.SaveSuggest
 * with this activity as the callback. onCompleted closes the screen on a ResponseSaveSuggest and
 * onError shows the message.
 */
package com.lantaren.firstfinancial.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.basic.BaseActivity;
import com.lantaren.firstfinancial.db.SPHelper;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataAction;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataTask;
import com.lantaren.firstfinancial.request.RequestCommonBean;
import com.lantaren.firstfinancial.response.ResponseCommonBean;
import com.lantaren.firstfinancial.response.ResponseSaveSuggest;
import com.lantaren.firstfinancial.toast.ToastManage;
import com.lantaren.firstfinancial.util.ActivityJumpManager;
import com.lantaren.firstfinancial.util.Tools;
import com.lantaren.firstfinancial.view.TitleBar;

import java.util.Vector;

/**
 * 意见反馈表单
 * */
public class FeedbackActivity extends BaseActivity implements InterfaceDataTask.DataHandlerCallback,
		TitleBar.OnClickTitleListener, View.OnClickListener {

	private TitleBar titleBar;
	private EditText edfeedback;
	private Button btn_submit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_more_feedback);
		initView();
		Tools.addActivityList(this);
	}

	private void initView() {

		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.bindTitleContent("意见反馈", R.drawable.selector_back_button, "返回",
				"",0);
		titleBar.setOnClickTitleListener(this);

		edfeedback = (EditText) findViewById(R.id.edfeedback);

		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
	}

	// 意见反馈接口
	private void actionSuggest() {

		/**
		 * 0.userid 用户ID
		 * 1.suggest 意见
		 * */

		Vector<Object> vector = new Vector<Object>();
		// The id goes out as a decimal string; after logout it is -1, so this sends "-1".
		vector.add(Long.toString(SPHelper
				.getUserid()));
		vector.add(edfeedback.getText().toString());

		System.out.println("userid====  " + Long.toString(SPHelper
				.getUserid()));
		InterfaceDataAction.SaveSuggest(this, this, vector);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:// 意见反馈
			// Only exactly empty text is rejected; text of spaces alone is sent.
			if (edfeedback.getText().toString().equals("")) {
				ToastManage.showToast("请输入您的反馈意见");
				return;
			}
			actionSuggest();
			break;
		}
	}

	@Override
	public void onLeftButtonClick(View view) {
		ActivityJumpManager.finishActivity(FeedbackActivity.this, 1);
	}

	@Override
	public void onRightButtonClick(View view) {
	}

	@Override
	public void onError(String msg, ResponseCommonBean response) {
		// The screen and the typed text stay, so the user can submit again.
		ToastManage.showToast(msg);
	}

	@Override
	public void onCompleted(ResponseCommonBean response,
			RequestCommonBean requestCommonBean) {

		// Any other response type is ignored and the screen stays open.
		if (response instanceof ResponseSaveSuggest) {
			ToastManage.showToast("反馈成功！感谢您的反馈");
			this.finish();
		}
	}

	@Override
	public void onInit() {

	}

}

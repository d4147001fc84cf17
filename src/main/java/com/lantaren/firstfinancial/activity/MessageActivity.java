/*
 * Shows a single message chosen by the id in the launching intent. initView queues a request
 * message on the handler and then binds the title bar and text views. When the handler runs it
 * asks for the message by id; onCompleted posts the returned Messages back to the handler, and
 * initMessageDate fills the title, content and send-date views.
 */
package com.lantaren.firstfinancial.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.basic.BaseActivity;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataAction;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataTask;
import com.lantaren.firstfinancial.model.Messages;
import com.lantaren.firstfinancial.request.RequestCommonBean;
import com.lantaren.firstfinancial.response.ResponseCommonBean;
import com.lantaren.firstfinancial.response.ResponseMessage;
import com.lantaren.firstfinancial.util.ActivityJumpManager;
import com.lantaren.firstfinancial.util.Tools;
import com.lantaren.firstfinancial.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class MessageActivity extends BaseActivity implements InterfaceDataTask.DataHandlerCallback,TitleBar.OnClickTitleListener,View.OnClickListener{
	private TitleBar titleBar;
	/**
	 * Stays null when the intent has no "msgid" extra, and is then sent as the request parameter.
	 */
	private String msgid;
	/**
	 * Handler codes: ACTION_LIST starts the request, and MESSAGE_SUCCESS carries the result to the
	 * views.
	 */
	private final int ACTION_LIST = 1;
	private final int MESSAGE_SUCCESS = 2;
	private TextView tv_te, tv_content,tv_sendtime;
	private int page = 1;
	private int pageSize = 20;
	private Messages messages;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_myac_msa);
		initView();
		Tools.addActivityList(this);
	}
	
	private void initView() {
		if(getIntent() != null){
			msgid = getIntent().getStringExtra("msgid");
		}
		// The message is queued rather than run at once, so the request starts after initView
		// returns and the text views below are already bound.
		handler.sendEmptyMessage(ACTION_LIST);
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.bindTitleContent("消息", R.drawable.selector_back_button, "返回", "", 0);
		titleBar.setOnClickTitleListener(this);
		tv_te = (TextView)findViewById(R.id.tv_te);
		tv_content = (TextView)findViewById(R.id.tv_content);
		tv_sendtime = (TextView)findViewById(R.id.tv_sendtime);

	}

	// 按消息id请求消息内容
		private void actionMessagesData() {
			Vector<Object> vector = new Vector<Object>();
			vector.add(msgid);
			InterfaceDataAction.Message(this, this, vector);

		}
		
		/**
		 * Each field is set only when present, so missing ones keep the layout's text. The send
		 * time is shown as date only; a time of 14:30 on a given day shows just that day's
		 * yyyy-MM-dd.
		 */
		private void initMessageDate(Messages messages){
			if(messages != null){
				if(messages.getTitle() != null){
					tv_te.setText(messages.getTitle());
				}
				if(messages.getContent() != null){
					tv_content.setText(messages.getContent());
				}
				if(messages.getSendTime() != null){
					Date date = messages.getSendTime();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					String sd = sdf.format(date);
					tv_sendtime.setText(sd);
				}
				
			}
		}

		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
				case ACTION_LIST:
					actionMessagesData();
					break;
				case MESSAGE_SUCCESS:
					Messages _messages = (Messages) msg.obj;
					initMessageDate(_messages);
					break;
				}
			};
		};
	
	@Override
	public void onClick(View arg0) {
	}

	@Override
	public void onLeftButtonClick(View arg0) {
		ActivityJumpManager.finishActivity(MessageActivity.this, 1);
	}

	@Override
	public void onRightButtonClick(View arg0) {
	}

	@Override
	public void onInit() {
	}

	@Override
	public void onError(String msg, ResponseCommonBean response) {
	}

	@Override
	public void onCompleted(ResponseCommonBean response,RequestCommonBean requestCommonBean) {
		// Other response types are ignored; a null result still reaches initMessageDate, which
		// then changes nothing.
		if(response instanceof ResponseMessage ){
			Messages _messages = new Messages();
			_messages = ((ResponseMessage)response).getMessages();
			handler.sendMessage(handler.obtainMessage(MESSAGE_SUCCESS,_messages));
		}
	}
}

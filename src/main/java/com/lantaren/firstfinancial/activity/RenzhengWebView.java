/*
 * Real-name verification screen that shows a local HTML page in a WebViewExt and passes the user's
 * id, true name and card code to it through a JavascriptBridge. onCreate copies the bridge script
 * and the page from the app assets into the app's files directory and sets up the bridge. initView
 * then fills a Renzheng object from the intent extras and SPHelper and hands it to the page's
 * renzhengwebview handler. A GetBpCusMember reply, when it arrives, saves the returned true name
 * and ID card number in SPHelper.
 */
package com.lantaren.firstfinancial.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;

import com.lantaren.firstfinancial.FirstFinancialMainActivity;
import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.basic.BaseActivity;
import com.lantaren.firstfinancial.db.SPHelper;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataAction;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataTask;
import com.lantaren.firstfinancial.jsbridge.JavascriptBridge;
import com.lantaren.firstfinancial.jsbridge.WVJBHandler;
import com.lantaren.firstfinancial.jsbridge.WVJCallBack;
import com.lantaren.firstfinancial.jsbridge.WebViewExt;
import com.lantaren.firstfinancial.model.Renzheng;
import com.lantaren.firstfinancial.model.User;
import com.lantaren.firstfinancial.request.RequestCommonBean;
import com.lantaren.firstfinancial.response.ResponseCommonBean;
import com.lantaren.firstfinancial.response.ResponseGetBpCustMember;
import com.lantaren.firstfinancial.util.ActivityJumpManager;
import com.lantaren.firstfinancial.view.TitleBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public class RenzhengWebView extends BaseActivity implements TitleBar.OnClickTitleListener, View.OnClickListener,
		InterfaceDataTask.DataHandlerCallback {

	private static final String FILE_NAME = "WebViewJavascriptBridge.js";
	private WebViewExt view;
	private JavascriptBridge bridge;

	private TitleBar titleBar;

	/**
	 * These default to empty strings, but initView replaces them with getStringExtra, which yields
	 * null when an extra is missing.
	 */
	private String truename="";
	private String cardcode="";

	// 真正的保存目标文件
	private File file1;
	private File file2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jsbridgewebview);

		// Both targets live in the app's private files directory; each launch overwrites them with
		// the asset contents.
		file1 = new File(getFilesDir(), FILE_NAME);
		file2 = new File(getFilesDir(), "renzheng.html");
		if (!file2.exists()) {
			try {
				file2.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		view = (WebViewExt) findViewById(R.id.wv);
		view.setWebChromeClient(new WebChromeClient());
		try {
			InputStream inputStream = getAssets().open(FILE_NAME);
			OutputStream outputStream = new FileOutputStream(file1);

			copyIO(inputStream, outputStream);

			InputStream is = getAssets().open("renzheng.html");

			OutputStream os = new FileOutputStream(file2);

			copyIO(is, os);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Messages sent from the page to native code are received but not acted on.
		bridge = new JavascriptBridge(view, new WVJBHandler() {
			@Override
			public void handle(Object data, final WVJCallBack callBack) {
			}
		});
		initView();

	}

	private void initView() {
		if (getIntent() != null) {
			truename = getIntent().getStringExtra("truename");
			cardcode = getIntent().getStringExtra("cardcode");
			System.out.println("参数 ======== " + truename + "  " + cardcode);
		}

		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.setOnClickTitleListener(this);
		titleBar.bindTitleContent("实名认证", R.drawable.selector_back_button, "返回",
				"关闭", 0);

		Renzheng renzheng = new Renzheng();
		renzheng.setUserid(Long.toString(SPHelper.getUserid()));
		renzheng.setTruename(truename);
		renzheng.setCardcode(cardcode);

		// The page is loaded straight from the assets, not from the copy in file2.
		view.loadUrl("file:///android_asset/renzheng.html");

		// Sends the Renzheng object to the page's renzhengwebview handler; the reply callback
		// ignores the result.
		bridge.callHandler("renzhengwebview", renzheng, new WVJCallBack() {

			@Override
			public void onComplate(Object data) {

			}
		});

	}

	@Override
	public void onClick(View arg0) {

	}

	@Override
	public void onLeftButtonClick(View v) {
		ActivityJumpManager.finishActivity(this, 1);

	}

	public void initConentData(User user) {

		SPHelper.setTrueName(user.getTruename());

		SPHelper.setIdentifyCard(user.getIdentifyCard());
	}

	public void actionGetBpCusMember() {
		Vector<Object> vector = new Vector<Object>();
		vector.add(Long.toString(SPHelper.getUserid()));
		System.out.println("id========" + Long.toString(SPHelper.getUserid()));
		InterfaceDataAction.GetBpCusMember(this, this, vector);
	}

	@Override
	public void onRightButtonClick(View v) {
		// The close button returns to the main activity with realname set to true and finishes
		// this screen.
		Intent intent = new Intent(this, FirstFinancialMainActivity.class);
		intent.putExtra("realname", true);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

	}

	@Override
	public void onError(String msg, ResponseCommonBean response) {

	}

	@Override
	public void onCompleted(ResponseCommonBean response, RequestCommonBean requestCommonBean) {

		// Only the member reply is handled; its user's true name and ID card number are written to
		// SPHelper.
		if (response instanceof ResponseGetBpCustMember) {
			User user = ((ResponseGetBpCustMember) response).getUser();
			initConentData(user);
		}
	}

	@Override
	public void onInit() {

	}

	/**
	 * Copies in 1024-byte chunks until read returns -1, writing only the len bytes read each time
	 * so a short last chunk is not padded, then closes both streams; an IOException is printed and
	 * not passed on.
	 */
	public void copyIO(InputStream is, OutputStream os) {
		try {
			// 根据读取流和写入流 读写文件
			byte[] buf = new byte[1024]; // 定义存放数据的数组
			int len = 0;// 定义数据长度
			while ((len = is.read(buf)) != -1) {
				os.write(buf, 0, len);
			}
			is.close();
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}

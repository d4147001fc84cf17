/*
 * Shows and saves the user's automatic bidding settings. onCreate calls initView, which reads the
 * "curUser" extra, binds the views and immediately requests the stored settings through
 * AutomaticbidPlBidAuto. onCompleted forwards the Automaticbid result through the handler to
 * initData, which sets the status text and icon and, when enabled, fills the form. Pressing save
 * sends the form through SaveAutoBidInfo, and a ResponseSaveAutoBidInfo reply shows a toast and
 * finishes the activity. The `open` flag, set only in initData, decides whether tapping the status
 * icon shows a toast.
 */
package com.lantaren.firstfinancial.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.basic.BaseActivity;
import com.lantaren.firstfinancial.db.SPHelper;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataAction;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataTask;
import com.lantaren.firstfinancial.model.Automaticbid;
import com.lantaren.firstfinancial.model.User;
import com.lantaren.firstfinancial.request.RequestCommonBean;
import com.lantaren.firstfinancial.response.ResponseAutomaticbid;
import com.lantaren.firstfinancial.response.ResponseCommonBean;
import com.lantaren.firstfinancial.response.ResponseSaveAutoBidInfo;
import com.lantaren.firstfinancial.toast.ToastManage;
import com.lantaren.firstfinancial.util.ActivityJumpManager;
import com.lantaren.firstfinancial.util.Tools;
import com.lantaren.firstfinancial.view.TitleBar;

import java.util.Vector;

public class ZDToubiaoActivity extends BaseActivity implements
		InterfaceDataTask.DataHandlerCallback, View.OnClickListener,
		TitleBar.OnClickTitleListener {
	/**
	 * The only message code the handler acts on; it carries the loaded Automaticbid.
	 */
	private final int GET_SUCCESS = 0x0001;// 获得数据
	/** 自动投资按钮 */
	private ImageView imgSet;
	/** 自动投资设置布局 */
	private RelativeLayout relativeSet;
	/** 余额显示 */
	private TextView tv_yuenum;
	/** 投资 */
	private EditText et_bidmoney;
	/** 预留 */
	private EditText et_keepmoney;
	/** 开始时间 */
	private Spinner sp_startdate;
	/** 结束时间 */
	private Spinner sp_enddate;
	/** 保存设置 */
	private Button btn_save;
	/** 是否是打开数据 */
	private boolean open = false;

	/** 当前用户 */
	private User curUser;
	private TitleBar titleBar;

	private TextView tv_open;
	/**
	 * Bound to the Looper of the thread that creates the activity, so initData updates views there
	 * no matter which thread delivers onCompleted.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_SUCCESS:
				Automaticbid automaticbid = (Automaticbid) msg.obj;
				initData(automaticbid);
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_myac_toubiao);
		initView();
		// 加入队列
		Tools.addActivityList(ZDToubiaoActivity.this);
	}

	private void initView() {
		if (this.getIntent() != null) {
			// initData's enabled branch calls curUser.getAvailableInvestMoney, so that branch
			// needs the starting intent to carry a User under "curUser".
			curUser = (User) this.getIntent().getSerializableExtra("curUser");
		}
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.bindTitleContent("自动投标", R.drawable.selector_back_button, "返回",
				"", 0);
		titleBar.setOnClickTitleListener(this);

		imgSet = (ImageView) findViewById(R.id.img_status);
		relativeSet = (RelativeLayout) findViewById(R.id.relative_set);
		tv_yuenum = (TextView) findViewById(R.id.tv_yuenum);
		et_bidmoney = (EditText) findViewById(R.id.et_bidmoney);
		et_keepmoney = (EditText) findViewById(R.id.et_keepmoney);
		sp_startdate = (Spinner) findViewById(R.id.sp_startdate);
		sp_enddate = (Spinner) findViewById(R.id.sp_enddate);
		btn_save = (Button) findViewById(R.id.btn_save);
		tv_open = (TextView) findViewById(R.id.tv_open);

		imgSet.setOnClickListener(this);
		btn_save.setOnClickListener(this);

		// 获取数据
		actionGetData();
	}

	/**
	 * 
	 * @description 请求数据
	 */
	private void actionGetData() {
		Vector<Object> urlList = new Vector<Object>();
		urlList.add(Long.toString(SPHelper.getUserid()));
		InterfaceDataAction.AutomaticbidPlBidAuto(this, this, urlList);
	}

	/**
	 * 
	 * @description 保存自动投资的数据
	 */
	private void actionSaveData() {
		Vector<Object> urlList = new Vector<Object>();
		System.out.println("保存的数据: 1.==" + et_bidmoney.getText().toString() + "2.=="
				+ et_keepmoney.getText().toString() + "期限=="
				+ sp_startdate.getSelectedItem().toString() + " -- "
				+ sp_enddate.getSelectedItem().toString());

		// Parameter order sent to SaveAutoBidInfo is user id, bid amount, reserve amount, start
		// item text, end item text. The spinners are saved by their selected text, while initData
		// restores them by position.
		urlList.add(Long.toString(SPHelper.getUserid()));
		urlList.add(et_bidmoney.getText().toString());
		urlList.add(et_keepmoney.getText().toString());
		urlList.add(sp_startdate.getSelectedItem().toString());
		urlList.add(sp_enddate.getSelectedItem().toString());
		InterfaceDataAction.SaveAutoBidInfo(this, this, urlList);
	}

	/**
	 * 
	 * @description 初始化数据
	 */
	private void initData(Automaticbid automaticbid) {
		// isOpen 0 hides the settings block. 1 shows and fills it. Any other value leaves the
		// views as laid out and `open` at its previous value.
		if (automaticbid.getIsOpen() == 0) {
			open = false;
			tv_open.setText("关闭");
			imgSet.setBackgroundResource(R.drawable.f_mine_toubaio_statu);
			relativeSet.setVisibility(View.GONE);
		} else if (automaticbid.getIsOpen() == 1) {
			open = true;
			tv_open.setText("开启");
			imgSet.setBackgroundResource(R.drawable.f_mine_toubaio_statued);
			relativeSet.setVisibility(View.VISIBLE);
			tv_yuenum.setText(Double.toString(curUser
					.getAvailableInvestMoney()) + "元");
			et_bidmoney.setText(automaticbid.getBidMoney());
			et_keepmoney.setText(automaticbid.getKeepMoney());
			// periodStart and periodEnd are used directly as spinner positions, so they must fall
			// within each spinner's item range.
			sp_startdate.setSelection(automaticbid.getPeriodStart());
			sp_enddate.setSelection(automaticbid.getPeriodEnd());
		}
	}

	@Override
	public void onLeftButtonClick(View v) {
		ActivityJumpManager.finishActivity(this, 1);
	}

	@Override
	public void onRightButtonClick(View v) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_status:
			// 状态开启
			if (!open) {
				ToastManage.showToast("请在电脑端进行此操作！");
			}
			break;
		case R.id.btn_save:
			actionSaveData();
			break;
		}
	}

	@Override
	public void onInit() {

	}

	@Override
	public void onCompleted(ResponseCommonBean response,
			RequestCommonBean requestCommonBean) {
		// The two checks are independent. A load result updates the form, and a save result closes
		// the screen.
		if (response instanceof ResponseAutomaticbid) {
			try {
				Automaticbid automaticbid = new Automaticbid();
				// The freshly built Automaticbid is replaced by the one from the response. If
				// reading it throws, nothing is posted and the form keeps its layout defaults.
				automaticbid = ((ResponseAutomaticbid) response)
						.getAutomaticbid();
				// 传递处理后的数据
				handler.sendMessage(handler.obtainMessage(GET_SUCCESS,
						automaticbid));
			} catch (Exception e) {
			}
		}
		if (response instanceof ResponseSaveAutoBidInfo) {
			ToastManage.showToast("保存成功");
			finish();
		}
	}

	/**
	 * Errors from either request are ignored here, so a failed load or save gives the user no
	 * feedback.
	 */
	@Override
	public void onError(String msg, ResponseCommonBean response) {

	}
}

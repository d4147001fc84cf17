/*
 * Shows the repayment plan for one bid and order, both read from the launching intent. In initView
 * the extras are read, and ACTION_LIST is posted when both differ from the empty string. The
 * handler then calls actionHuikuan, which sends the user id, bidid and orderNo through
 * InterfaceDataAction. onCompleted forwards the response list to the handler as HUIKUAN, which
 * appends it to recordList and refreshes the adapter. Errors only show the error code as a toast.
 */
package com.lantaren.firstfinancial.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.adapter.LVHuikuanAdapter;
import com.lantaren.firstfinancial.basic.BaseActivity;
import com.lantaren.firstfinancial.db.SPHelper;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataAction;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataTask;
import com.lantaren.firstfinancial.model.HuiKuan;
import com.lantaren.firstfinancial.request.RequestCommonBean;
import com.lantaren.firstfinancial.response.ResponseCommonBean;
import com.lantaren.firstfinancial.response.ResponseHuikuan;
import com.lantaren.firstfinancial.toast.ToastManage;
import com.lantaren.firstfinancial.util.ActivityJumpManager;
import com.lantaren.firstfinancial.util.Tools;
import com.lantaren.firstfinancial.view.MyFMListView;
import com.lantaren.firstfinancial.view.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class HuikuanActivity extends BaseActivity implements InterfaceDataTask.DataHandlerCallback,View.OnClickListener,TitleBar.OnClickTitleListener{
	private TitleBar titleBar;
	private LVHuikuanAdapter mAdapter;
	private MyFMListView lv_view;

	private final int ACTION_LIST=1;
	private final int HUIKUAN=2;
	
	private ProgressBar progress_loadmore;
	/**
	 * page starts at 1 and goes up by one for each ResponseHuikuan received.
	 */
	private int page=1,pageSize=20;
	private List<HuiKuan> recordList = new ArrayList<HuiKuan>();
	/**
	 * The empty defaults stay in place when there is no intent, and then the request below is
	 * never posted.
	 */
	private String bidid = "";
	private String orderNo = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_myac_huikuan);
		initView();
		initListView();
		Tools.addActivityList(this);
	}
	private void initView() {
		if (getIntent() != null) {
			bidid = getIntent().getStringExtra("bidid");
			orderNo = getIntent().getStringExtra("orderNo");
			System.out.println("bidid==" + bidid + " orderNo== " + orderNo);
		}
		titleBar=(TitleBar)findViewById(R.id.titleBar);
		titleBar.bindTitleContent("回款计划", R.drawable.selector_back_button, "返回", "", 0);
		titleBar.setOnClickTitleListener(this);
		
		// Posting matters here: initListView has not run yet, but the message is handled only
		// after onCreate returns, by which time the adapter and footer exist.
		if (!"".equals(bidid) && !"".equals(orderNo)) {
			handler.sendEmptyMessage(ACTION_LIST);
		}
	}
	
	private void actionHuikuan() {
		// Parameter order for InterfaceDataAction.HuiKuan: the user id string, then bidid, then
		// orderNo.
		Vector<Object> vector = new Vector<Object>();
		vector.add(Long.toString(SPHelper.getUserid()));
		vector.add(bidid);
		vector.add(orderNo);
		System.out.println("userid====  "+Long.toString(SPHelper.getUserid()));
		InterfaceDataAction.HuiKuan(this, this, vector);
	}
	
	private void initListView(){

		lv_view=(MyFMListView)findViewById(R.id.lv_view);
		// The footer is added before setAdapter, and only its progress bar is kept so the handler
		// can hide it.
		View mFooterView=LayoutInflater.from(this).inflate(R.layout.view_footer_lv, null);
		progress_loadmore=(ProgressBar)mFooterView.findViewById(R.id.load_more_progressBar);;
		lv_view.addFooterView(mFooterView);
		mAdapter=new LVHuikuanAdapter(HuikuanActivity.this, recordList);
		lv_view.setAdapter(mAdapter);		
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
		
	}

	@Override
	public void onInit() {
		
	}

	@Override
	public void onError(String errCode, ResponseCommonBean res) {
		System.out.println("onError====  ");
		ToastManage.showToast(errCode);
	}

	@Override
	public void onCompleted(ResponseCommonBean res, RequestCommonBean req) {
		// Only a ResponseHuikuan counts. The page counter advances and the list is passed to the
		// handler, and any exception while reading the list is dropped.
		ResponseHuikuan regFinsh=null;
		if(res instanceof ResponseHuikuan){
			page++;
			try{
				regFinsh=(ResponseHuikuan)res;
				List<HuiKuan> huiHuiKuans = new ArrayList<HuiKuan>();
				huiHuiKuans=regFinsh.getHuiKuans();
				handler.sendMessage(handler
						.obtainMessage(HUIKUAN,
								huiHuiKuans));
			}catch (Exception e) {
			}
		
		}
	}

	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case ACTION_LIST:	
					actionHuikuan();
					break;
				case HUIKUAN:
					List<HuiKuan> huiHuiKuans = (List<HuiKuan>) msg.obj;
					// A non-empty result is appended after earlier rows and the whole list is
					// handed to the adapter again. An empty result changes nothing, but the footer
					// spinner is still hidden below.
					if(huiHuiKuans.size()>0){
						recordList.addAll(huiHuiKuans);
						mAdapter.reset(recordList);
						mAdapter.notifyDataSetChanged();
					}else if(recordList.size()==0){//暂无记录
						
					}
					progress_loadmore.setVisibility(View.GONE);
					break;
			}
		}
	};

	

	private int visibleLastIndex=0;   //最后的可视项索引  
}

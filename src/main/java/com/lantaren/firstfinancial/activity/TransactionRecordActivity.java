/*
 * Shows the user's records in a list that loads page by page as the user scrolls. onCreate binds
 * the views, attaches the footer spinner and the adapter, then posts ACTION_LIST. Its handler
 * calls actionRecordData to request page `page` of `pageSize` rows. The reply reaches onCompleted,
 * which advances `page` and forwards the records through the handler as DetailFinance_SUCCESS,
 * where they are appended to recordList and pushed to the adapter. Scroll callbacks show the
 * footer spinner near the end and post ACTION_LIST again once scrolling stops on the last
 * position.
 */
package com.lantaren.firstfinancial.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.adapter.LVRecordAdapter;
import com.lantaren.firstfinancial.basic.BaseActivity;
import com.lantaren.firstfinancial.db.SPHelper;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataAction;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataTask;
import com.lantaren.firstfinancial.model.Record;
import com.lantaren.firstfinancial.request.RequestCommonBean;
import com.lantaren.firstfinancial.response.ResponseCommonBean;
import com.lantaren.firstfinancial.response.ResponseDetailFinance;
import com.lantaren.firstfinancial.toast.ToastManage;
import com.lantaren.firstfinancial.util.ActivityJumpManager;
import com.lantaren.firstfinancial.util.Tools;
import com.lantaren.firstfinancial.view.MyFMListView;
import com.lantaren.firstfinancial.view.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 
 * @description 交易记录
 */
public class TransactionRecordActivity extends BaseActivity implements
		InterfaceDataTask.DataHandlerCallback, View.OnClickListener,
		TitleBar.OnClickTitleListener, MyFMListView.MyListViewScroll {
	private MyFMListView lv_view;
	private TitleBar titleBar;

	/** 记录adapter */
	private LVRecordAdapter mAdapter;
	/**
	 * Message codes for the handler below. Both the request and the list update go through it, so
	 * they run on the handler's thread.
	 */
	private final int ACTION_LIST = 0x0001;// 请求列表
	private final int DetailFinance_SUCCESS = 0x0002;// 交易记录返回

	/** 页码 */
	private int page = 1;
	/** 每页条数 */
	private int pageSize = 20;
	/** 记录集合 */
	private List<Record> recordList = new ArrayList<Record>();
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the activity, the main
	 * thread, so adapter and view updates made here happen on the UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ACTION_LIST:// 请求记录
				actionRecordData();
				break;
			case DetailFinance_SUCCESS:// 交易记录
				// This local list shadows the field of the same name, which is why the accumulated
				// list is reached through TransactionRecordActivity.this below.
				List<Record> recordList = (List<Record>) msg.obj;
				// A null result shows the empty hint and breaks out before the footer spinner is
				// hidden.
				if (recordList == null) {
					tv_info.setVisibility(View.VISIBLE);
					break;
				} else if (recordList.size() > 0) {
					tv_info.setVisibility(View.GONE);
					// New rows are appended to the earlier pages, so pages of 20 and 5 rows leave
					// 25 rows in the list.
					TransactionRecordActivity.this.recordList
							.addAll(recordList);
					System.out.println("全部个数11======="
							+ TransactionRecordActivity.this.recordList.size());
					mAdapter.reset(TransactionRecordActivity.this.recordList);
					mAdapter.notifyDataSetChanged();
				} else {
					// An empty page shows the empty hint only when nothing was loaded before;
					// otherwise the existing rows stay and only the toast appears.
					if (TransactionRecordActivity.this.recordList.size() == 0) {
						tv_info.setVisibility(View.VISIBLE);
					}
					ToastManage.showToast("没有更多数据了");
					progress_loadmore.setVisibility(View.GONE);
				}
				System.out.println("全部个数======="
						+ TransactionRecordActivity.this.recordList.size());
				progress_loadmore.setVisibility(View.GONE);
				break;
			}
		};
	};
	private TextView tv_info;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_myac_record);
		initView();
		// initListView must run before ACTION_LIST is handled, because the handler uses mAdapter
		// and progress_loadmore.
		initListView();
		// 获得交易记录
		handler.sendEmptyMessage(ACTION_LIST);
		// 加入队列
		Tools.addActivityList(TransactionRecordActivity.this);
	}

	private void initView() {
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.bindTitleContent("交易记录", R.drawable.selector_back_button, "返回",
				"", 0);
		titleBar.setOnClickTitleListener(this);

		tv_info = (TextView) findViewById(R.id.tv_info);
	}

	/**
	 * 
	 * @description 请求交易数据
	 */
	private void actionRecordData() {
		Vector<Object> urlList = new Vector<Object>();
		urlList.add(Long.toString(SPHelper.getUserid()));
		// Page number and size are sent as strings, in this order after the user id.
		urlList.add("" + page);
		urlList.add("" + pageSize);
		System.out.println("参数==userID==" + Long.toString(SPHelper.getUserid()));
		InterfaceDataAction.DetailFinance(this, this, urlList);
	}

	/**
	 * 
	 * @description 初始化listview
	 */
	private void initListView() {
		lv_view = (MyFMListView) findViewById(R.id.lv_view);
		lv_view.SetOnMyListViewScroll(this);

		View mFooterView = LayoutInflater.from(this).inflate(
				R.layout.view_footer_lv, null);
		progress_loadmore = (ProgressBar) mFooterView
				.findViewById(R.id.load_more_progressBar);

		lv_view.addFooterView(mFooterView);
		mAdapter = new LVRecordAdapter(this, recordList);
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
	public void onInit() {

	}

	@Override
	public void onCompleted(ResponseCommonBean response,
			RequestCommonBean requestCommonBean) {
		if (response instanceof ResponseDetailFinance) {
			// page is advanced before the records are read, so an empty page still moves it on. If
			// getRecords throws, nothing is posted and the list and spinner stay as they were.
			page++;
			List<Record> _records = new ArrayList<Record>();
			try {
				_records = ((ResponseDetailFinance) response).getRecords();
				// 传递处理后的数据
				handler.sendMessage(handler
						.obtainMessage(DetailFinance_SUCCESS, _records));
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onError(String msg, ResponseCommonBean response) {
		System.out.println("onError====  ");
		ToastManage.showToast(msg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	/** listview最后一个索引 */
	private int visibleLastIndex = 0;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Position of the last visible row including the footer: first=10 and visible=12 give 21.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
		// The spinner appears once the view reaches the last item and the list does not fit on one
		// screen. With first=10, visible=12 and total=22, the sum 22 >= 22 and 12 != 22, so it
		// shows.
		if (firstVisibleItem + visibleItemCount >= totalItemCount) {
			if (visibleItemCount != totalItemCount) {
				progress_loadmore.setVisibility(View.VISIBLE);
			}
		}
	}

	/** 加载更多动画 */
	private ProgressBar progress_loadmore;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemsLastIndex = mAdapter.getCount() - 1; // 数据集最后一项的索引
		// lastIndex is the adapter count plus one. With 20 records it is 21, so the next page is
		// requested only when scrolling stops and visibleLastIndex from onScroll equals exactly
		// 21.
		int lastIndex = itemsLastIndex + 2;
		System.out.println("哈哈哈哈哈=====" + visibleLastIndex + "嘎嘎嘎嘎======="
				+ lastIndex);

		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == lastIndex) {
			// 滚动到尾部
			handler.sendEmptyMessage(ACTION_LIST);
		}
		// listview滚动状态的转变，OnScrollListener.SCROLL_STATE_IDLE表示从滚动中转变为静止。0
	}
}

/*
 * Shows the signed-in user's red packet records in a list with a loading footer. onCreate builds
 * the views and adapter, then posts ACTION_LIST to the handler, which calls actionHongBaoData to
 * send the user id and transfer type through InterfaceDataAction. onCompleted hands the response's
 * records back to the handler as HongBao_SUCCESS, where they are appended to hongbaoList and
 * pushed into the adapter. The handler is the only code that changes hongbaoList after start-up,
 * while the MyFMListView scroll callbacks only toggle the footer spinner and may show a toast.
 */
package com.lantaren.firstfinancial.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.adapter.LVHongBaoAdapter;
import com.lantaren.firstfinancial.basic.BaseActivity;
import com.lantaren.firstfinancial.db.SPHelper;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataAction;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataTask;
import com.lantaren.firstfinancial.model.Record;
import com.lantaren.firstfinancial.request.RequestCommonBean;
import com.lantaren.firstfinancial.response.ResponseCommonBean;
import com.lantaren.firstfinancial.response.ResponseHongBao;
import com.lantaren.firstfinancial.toast.ToastManage;
import com.lantaren.firstfinancial.util.ActivityJumpManager;
import com.lantaren.firstfinancial.util.Tools;
import com.lantaren.firstfinancial.view.MyFMListView;
import com.lantaren.firstfinancial.view.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Lists the user's red packets (红包). The list is fetched once when the activity starts; scrolling
 * only shows the footer spinner and, at rest at the end, a toast that hides it again. No further
 * page is ever requested.
 */
public class HongBaoActivity extends BaseActivity implements
		InterfaceDataTask.DataHandlerCallback, View.OnClickListener,
		TitleBar.OnClickTitleListener, MyFMListView.MyListViewScroll {

	private TitleBar titleBar;
	private LVHongBaoAdapter mAdapter;
	private MyFMListView lv_view;
	private ProgressBar progress_loadmore;
	private RelativeLayout load_more_footer;
	private TextView tv_info;

	/**
	 * Handler message codes: ACTION_LIST starts the request, and HongBao_SUCCESS carries the
	 * record list in msg.obj.
	 */
	private final int ACTION_LIST = 1;
	private final int HongBao_SUCCESS = 2;
	/**
	 * Backing list shared with the adapter; results are only appended to it and it is never
	 * cleared, so it holds everything received so far.
	 */
	private List<Record> hongbaoList = new ArrayList<Record>();
	/**
	 * Sent as the second request parameter, after the user id.
	 */
	private String transferType = "10";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_myac_hongbao);
		initView();
		initListView();
		// The request is queued on the handler rather than called directly, so it runs on the main
		// thread after onCreate has returned and the adapter exists.
		handler.sendEmptyMessage(ACTION_LIST);
		Tools.addActivityList(this);
	}

	private void initView() {
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.bindTitleContent("红包", R.drawable.selector_back_button, "返回", "",
				0);
		titleBar.setOnClickTitleListener(this);

		lv_view = (MyFMListView) findViewById(R.id.lv_view);
		lv_view.SetOnMyListViewScroll(this);
		// The footer is inflated without a parent and only its progress bar is kept; it is added
		// before initListView sets the adapter.
		View mFooterView = LayoutInflater.from(this).inflate(
				R.layout.view_footer_lv, null);
		progress_loadmore = (ProgressBar) mFooterView
				.findViewById(R.id.load_more_progressBar);
		lv_view.addFooterView(mFooterView);
		tv_info = (TextView) findViewById(R.id.tv_info);
	}

	private void initListView() {
		mAdapter = new LVHongBaoAdapter(HongBaoActivity.this, hongbaoList);
		lv_view.setAdapter(mAdapter);
	}

	@Override
	public void onInit() {

	}

	/**
	 * Only a ResponseHongBao is handled, and the views are not touched here. The records, which
	 * may be null, go to the handler, and any exception while casting or reading them is dropped,
	 * leaving the list unchanged.
	 */
	@Override
	public void onCompleted(ResponseCommonBean res, RequestCommonBean req) {
		ResponseHongBao regFinsh = null;
		if (res instanceof ResponseHongBao) {
			try {
				regFinsh = (ResponseHongBao) res;
				List<Record> records = new ArrayList<Record>();
				records = regFinsh.getRecords();
				handler.sendMessage(handler.obtainMessage(HongBao_SUCCESS,
						records));
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void onError(String errCode, ResponseCommonBean res) {
		ToastManage.showToast(errCode);
	}

	/**
	 * 我的红包数据
	 */
	private void actionHongBaoData() {
		// Parameter order for InterfaceDataAction.HongBao: the user id as a decimal string first,
		// then transferType.
		Vector<Object> vector = new Vector<Object>();
		vector.add(Long.toString(SPHelper.getUserid()));
		vector.add(transferType);
		System.out.println("参数==userID==" + Long.toString(SPHelper.getUserid()));
		System.out.println("参数==transferType==" + transferType);
		InterfaceDataAction.HongBao(this, this, vector);
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ACTION_LIST:
				actionHongBaoData();
				break;
			case HongBao_SUCCESS:
				List<Record> records = (List<Record>) msg.obj;
				// A null list shows the empty-state text, and the break skips the footer hide
				// below, so the spinner keeps whatever state it had.
				if (records == null) {
					tv_info.setVisibility(View.VISIBLE);
					break;
				}
				if (records.size() > 0) {
					tv_info.setVisibility(View.GONE);
					hongbaoList.addAll(records);
					System.out.println("全部个数11=======" + hongbaoList.size());
					mAdapter.reset(hongbaoList);
					mAdapter.notifyDataSetChanged();
				} else if (hongbaoList.size() == 0) {// 暂无记录
					tv_info.setVisibility(View.VISIBLE);
				}
				System.out.println("全部个数=======" + hongbaoList.size());
				progress_loadmore.setVisibility(View.GONE);
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onLeftButtonClick(View v) {
		ActivityJumpManager.finishActivity(this, 1);
	}

	@Override
	public void onRightButtonClick(View v) {

	}

	/**
	 * Written by onScroll and read by onScrollStateChanged, so it holds the position from the most
	 * recent scroll report.
	 */
	private int visibleLastIndex = 0; // 最后的可视项索引

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Index of the last row on screen; for example, first row 3 with 8 rows visible gives 10.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
		// True once the last row, footer included, is on screen, for example 3 + 8 >= 11. When
		// every row fits on screen (visible equals total), the spinner is not shown.
		boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
		if (loadMore && visibleItemCount != totalItemCount) {
			progress_loadmore.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// lastIndex ends up as adapter count + 1; with 5 records, itemsLastIndex is 4 and
		// lastIndex is 6.
		int itemsLastIndex = mAdapter.getCount() - 1; // 数据集最后一项的索引
		int lastIndex = itemsLastIndex + 1; // 加上底部的loadMoreView项
		lastIndex = lastIndex + 1;
		System.out.println("哈哈哈哈哈=====" + visibleLastIndex + "嘎嘎嘎======="
				+ lastIndex);
		// The toast fires only when scrolling has stopped and the tracked last visible index
		// equals that value, for example 6 when there are 5 records.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == lastIndex) {
			ToastManage.showToast("没有更多红包了");
			progress_loadmore.setVisibility(View.GONE);
		}

	}

}

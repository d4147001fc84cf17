/*
 * Shows the saved user's messages as a list that loads one page at a time. The first page is
 * requested from onCreate through the handler. Each response advances the page counter, and the
 * returned items are posted back to the handler, which appends them to meList and refreshes the
 * adapter. Scrolling near the end shows a footer spinner. When scrolling stops at the computed
 * last position, the next page is requested.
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
import com.lantaren.firstfinancial.adapter.LVMessageAdapter;
import com.lantaren.firstfinancial.basic.BaseActivity;
import com.lantaren.firstfinancial.db.SPHelper;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataAction;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataTask;
import com.lantaren.firstfinancial.model.Messages;
import com.lantaren.firstfinancial.request.RequestCommonBean;
import com.lantaren.firstfinancial.response.ResponseCommonBean;
import com.lantaren.firstfinancial.response.ResponseGetMessage;
import com.lantaren.firstfinancial.toast.ToastManage;
import com.lantaren.firstfinancial.util.ActivityJumpManager;
import com.lantaren.firstfinancial.util.Tools;
import com.lantaren.firstfinancial.view.MyFMListView;
import com.lantaren.firstfinancial.view.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class GetMessageActivity extends BaseActivity implements
		InterfaceDataTask.DataHandlerCallback, TitleBar.OnClickTitleListener, View.OnClickListener,MyFMListView.MyListViewScroll {
	private TitleBar titleBar;
	private TextView tv_info;// 显示无数据
	private MyFMListView lv_view;
	private LVMessageAdapter mAdapter;
	private ProgressBar progress_loadmore;//进度条
	/**
	 * Handler message codes: ACTION_LIST sends a page request, and MESSAGE_SUCCESS carries a
	 * returned list in msg.obj.
	 */
	private final int ACTION_LIST = 1;
	private final int MESSAGE_SUCCESS = 2;
	/**
	 * The next page to request, starting at 1 and advanced once for every message response, so
	 * pages are requested as 1, 2, 3, and so on, in steps of pageSize items.
	 */
	private int page = 1;
	private int pageSize = 20;
	/**
	 * Holds every page loaded so far; the adapter is built on this same list.
	 */
	private List<Messages> meList = new ArrayList<Messages>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_myac_message);
		initView();
		initListView();
		handler.sendEmptyMessage(ACTION_LIST);
		Tools.addActivityList(this);// 添加用于销毁
	}

	
	private void initView() {
		titleBar = (TitleBar) this.findViewById(R.id.titleBar);
		titleBar.bindTitleContent("消息", R.drawable.selector_back_button,
				"返回", "", 0);
		titleBar.setOnClickTitleListener(this);
		tv_info = (TextView) this.findViewById(R.id.tv_info);
		lv_view = (MyFMListView) this.findViewById(R.id.lv_view);
		
		lv_view.SetOnMyListViewScroll(this);
		/** 添加listview尾部自定义view */
		View mFooterView = LayoutInflater.from(GetMessageActivity.this)
				.inflate(R.layout.view_footer_lv, null);
		progress_loadmore = (ProgressBar) mFooterView
				.findViewById(R.id.load_more_progressBar);
		
		// The footer takes up an extra list position after the data rows, which the index
		// arithmetic in onScrollStateChanged has to account for.
		lv_view.addFooterView(mFooterView);

	}
	/**
	 * 获取消息接口
	 */
	private void actionMessagesData() {
		Vector<Object> vector = new Vector<Object>();
		// The request parameters are passed by position as strings: user id, page number, page
		// size.
		vector.add(Long.toString(SPHelper.getUserid()));
		vector.add(page + "");
		vector.add(pageSize + "");
		System.out.println("参数==" + "userID==" + Long.toString(SPHelper.getUserid()));
		InterfaceDataAction.GetMessage(this, this, vector);
	}

	@Override
	public void onInit() {
	}

	private void initListView() {
		mAdapter = new LVMessageAdapter(this,meList);
		lv_view.setAdapter(mAdapter);
	}
	@Override
	public void onClick(View arg0) {

	}

	@Override
	public void onLeftButtonClick(View view) {
		ActivityJumpManager.finishActivity(this, 1);
	}

	@Override
	public void onRightButtonClick(View view) {
		
	}

	@Override
	public void onError(String msg, ResponseCommonBean response) {
		System.out.println("onError====  ");
		ToastManage.showToast(msg);
	}

	@Override
	public void onCompleted(ResponseCommonBean response,
			RequestCommonBean requestCommonBean) {
		// 返回成功
		if (response instanceof ResponseGetMessage) {
			// The page advances before the contents are checked, so an empty page also moves the
			// counter on; a null list sends nothing, and the footer keeps whatever visibility it
			// had.
			page++;
			// Any exception from the cast or from reading the list is swallowed here, leaving
			// meList as it was.
			try {
					List<Messages> _messages = new ArrayList<Messages>();
					_messages = ((ResponseGetMessage) response).getMessages();
					if (_messages != null) {
						handler.sendMessage(handler.obtainMessage(MESSAGE_SUCCESS, _messages));
					}
			} catch (Exception e) {
			}
		}
	}

	/** 处理异步请求后返回数据 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ACTION_LIST:
				// 请求消息列表
				actionMessagesData();
				break;
			case MESSAGE_SUCCESS:
				// 返回成功执行的操作
				List<Messages> _messages = (List<Messages>) msg.obj;
				// An empty page shows the no-more-data toast; the no-data text appears only if
				// nothing has been loaded at all.
				if (_messages.size() > 0) {// 如果大于0代表有数据
					tv_info.setVisibility(View.GONE);
					meList.addAll(_messages);
					System.out.println("全部个数11======="+meList.size());
					// The adapter gets the same accumulated list again before it is told to
					// redraw.
					mAdapter.reset(meList);
					mAdapter.notifyDataSetChanged();
				} else {// 数据为空
					if (meList.size() == 0) {// 判断集合是否为空，如果为空代表没有数据
						tv_info.setVisibility(View.VISIBLE);// 显示无数据
					}
					ToastManage.showToast("没有更多数据了");
					progress_loadmore.setVisibility(View.GONE);
				}
				progress_loadmore.setVisibility(View.GONE);
				break;
			}
		};
	};
	/**
	 * 自定义ListView滚动监听类接口
	 */
	private int visibleLastIndex = 0;   //最后的可视项索引  
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
	        int visibleItemCount, int totalItemCount) {
	//	firstVisibleItem,第一个可见item的位置，从0开始
		//visibleItemCount,当前可见item的个数
		//totalItemCount 列表中item的总数
		 visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
		  boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
		  // The spinner appears only when the end is in view and the list does not fit on one
		  // screen; for example, with 21 positions, 15 plus 6 is 21, and 6 differs from 21.
		  if(loadMore && visibleItemCount !=totalItemCount) {                //如果滑动到最后一项
			  progress_loadmore.setVisibility(View.VISIBLE);
		  }
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		 // lastIndex works out to count + 1, so with 20 messages it is 21. The next page is
		 // requested only when scrolling stops with visibleLastIndex equal to 21.
		 int itemsLastIndex = mAdapter.getCount()-1;    //数据集最后一项的索引  
	        int lastIndex = itemsLastIndex + 2;   //加上列表的附加项
	        System.out.println("哈哈哈哈哈====="+visibleLastIndex+"嘎嘎嘎======="+lastIndex);
	        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex){	        	
	          //滑动到底部时加载下一页
	        	handler.sendEmptyMessage(ACTION_LIST);
	        }
		
	}
}

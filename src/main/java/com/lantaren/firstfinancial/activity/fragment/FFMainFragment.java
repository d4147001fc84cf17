/*
 * Shows a paged list of AppDetailPlBidPlan entries below a header that holds a picture gallery and
 * a text info bar, both filled from a banner request. initView asks for banners, adds the header
 * and footer, then posts ACTION_LIST so the first page is fetched. Network results arrive in
 * onCompleted, which posts them to handler, and handler updates the adapter or builds the gallery.
 * page is the shared cursor: it goes back to 1 on a title-bar refresh, a pull refresh or a long
 * return from background, and moves forward after each list response. Reaching the bottom while
 * idle posts another ACTION_LIST.
 */
package com.lantaren.firstfinancial.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.activity.HelpActivity;
import com.lantaren.firstfinancial.activity.WebViewActivity;
import com.lantaren.firstfinancial.adapter.LVMainAdapter;
import com.lantaren.firstfinancial.basic.BaseFragment;
import com.lantaren.firstfinancial.db.SPHelper;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataAction;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataTask;
import com.lantaren.firstfinancial.model.AppDetailPlBidPlan;
import com.lantaren.firstfinancial.model.Banner;
import com.lantaren.firstfinancial.model.ProjectItem;
import com.lantaren.firstfinancial.request.RequestCommonBean;
import com.lantaren.firstfinancial.response.ResponseCommonBean;
import com.lantaren.firstfinancial.response.ResponseGetBannerList;
import com.lantaren.firstfinancial.response.ResponseListPlbidPlan;
import com.lantaren.firstfinancial.toast.ToastManage;
import com.lantaren.firstfinancial.view.MyAdGallery;
import com.lantaren.firstfinancial.view.MyFMListView;
import com.lantaren.firstfinancial.view.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.Vector;

public class FFMainFragment extends BaseFragment implements InterfaceDataTask.DataHandlerCallback,
		TitleBar.OnClickTitleListener, MyFMListView.OnRefreshListener, MyFMListView.MyListViewScroll {
	private TitleBar titleBar;
	private RelativeLayout relative_info;
	private TextView tv_info;
	private Button btn_invest;
	/**
	 * Wall-clock time of the last onStop. It stays 0 until the first stop, which lets onResume
	 * skip the refresh check on the first resume.
	 */
	private long mStartBackgroudTime;

	/**
	 * Message codes for handler. onCompleted and initListView post these so that view updates run
	 * on the handler's thread.
	 */
	private final int GET_BANNER_SUCCESS = 1;
	private final int PROJECT_SUCCESS = 2;
	private final int ACTION_LIST = 3;

	/**
	 * Picture URLs with "!android" appended, passed to the gallery in the same order as
	 * picBannerList.
	 */
	private List<String> piclist = new ArrayList<String>();
	// 与piclist一一对应的有图广告
	private List<Banner> picBannerList = new ArrayList<Banner>();
	/**
	 * Every banner from the last banner response, including those without a picture. Gallery
	 * clicks are mapped back into this list.
	 */
	private List<Banner> bannerList = new ArrayList<Banner>();
	// 待显示的项目item列表
	private List<ProjectItem> projectItems = new ArrayList<ProjectItem>();
	private File file = new File("/sdcard/banner.ser");

	private ProgressBar progress_loadmore;

	private MyAdGallery galleryad;
	private LinearLayout adiconlinear;

	private InternalReceiver internalReceiver;

	private MyFMListView lv_view;
	private View head;

	

	private int i = 0;

	/**
	 * Next page to request, starting at 1. Each request asks for pageSize rows.
	 */
	private int page = 1;
	private int pageSize = 8;

	

	/**
	 * Built with the no-argument constructor, so it delivers messages on the looper of the thread
	 * that creates the fragment. onCompleted hands results here instead of touching views itself.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			switch (what) {

			case GET_BANNER_SUCCESS:
				bannerList.clear();
				bannerList = (List<Banner>) msg.obj;

				initAdView();
				break;
			case ACTION_LIST:
				actionMainListData();
				break;
			case PROJECT_SUCCESS:

				// Pairs plans two per row: i advances by two, the left item gets element i and the
				// right item gets i+1 when it exists. For 5 plans this makes rows (0,1), (2,3) and
				// (4) with no right item. The rows are appended to projectItems, so earlier pages
				// stay above them.
				List<AppDetailPlBidPlan> list = (List<AppDetailPlBidPlan>) msg.obj;
				if (list.size() != 0) {

					for (int i = 0; i < list.size(); i++, i++) {
						ProjectItem projectItem = new ProjectItem();
						projectItem.setLeft_item(list.get(i));
						if (i + 1 < list.size()) {
							projectItem.setRight_item(list.get(i + 1));
						}
						projectItems.add(projectItem);
						System.out.println("projectItems.size() ==  " + projectItems.size());
					}
					mAdapter.reset(projectItems);
					mAdapter.notifyDataSetChanged();
				} else {
					ToastManage.showToast("没有更多的项目了");
				}

				// The footer spinner is hidden whether or not rows came back, which ends the
				// load-more indicator that onScroll showed.
				progress_loadmore.setVisibility(View.GONE);
				break;

			default:
				break;
			}
		};
	};

	private LVMainAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected View createFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("BaseFragment", "createFragmentView");
		return inflater.inflate(R.layout.activity_main, container, false);
	}

	@Override
	protected void initView() {

		titleBar = (TitleBar) selfView.findViewById(R.id.titleBar);

		titleBar.bindTitleContent("第一理财", 0, "帮助", "刷新", 0);
		titleBar.setOnClickTitleListener(this);

		lv_view = (MyFMListView) selfView.findViewById(R.id.lv_view);
		lv_view.setonRefreshListener(this);
		lv_view.SetOnMyListViewScroll(this);

		lv_view.setOverScrollMode(View.OVER_SCROLL_NEVER);

		head = LayoutInflater.from(getActivity()).inflate(R.layout.main_head_lv, null);
		
		relative_info = (RelativeLayout) head.findViewById(R.id.relative_info);
		tv_info = (TextView) head.findViewById(R.id.tv_info);

		actionGetBannerList();

		initListView();

		initListener();
	}

	/**
	 * Sorts banners by content. A banner with a picture URL feeds the gallery; otherwise a
	 * non-empty description shows in the info bar; otherwise the bar is hidden. The checks run per
	 * banner, so the last banner without a picture decides the bar's final state: a description
	 * banner followed by an empty one leaves the bar hidden.
	 */
	private void initAdView() {
		if (bannerList.size() != 0) {
			System.out.println("bannerList====" + bannerList.size());
			for (Banner banner : bannerList) {

				if (banner.getPicurl() != null && !"".equals(banner.getPicurl())) {
					piclist.add(banner.getPicurl()+"!android");
					picBannerList.add(banner);
				} else if(banner.getDesc()!=null&&!"".equals(banner.getDesc())){
					relative_info.setVisibility(View.VISIBLE);
					tv_info.setText(banner.getDesc());
				}else{
					relative_info.setVisibility(View.GONE);
				}
				System.out.println("图片===" + banner.getPicurl());
			}

			System.out.println("piclist====" + piclist.size());

			galleryad = (MyAdGallery) head.findViewById(R.id.galleryad);
			adiconlinear = (LinearLayout) head.findViewById(R.id.adiconlinear);
			// 6000 is passed as the gallery's interval argument. The dots in adiconlinear use the
			// focused and normal drawables.
			galleryad.start(getActivity(), piclist, 6000, adiconlinear, R.drawable.dot_focused, R.drawable.dot_normal);
			galleryad.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {

				@Override
				public void onItemClick(int curIndex) {
					System.out.println("curIndex==" + curIndex);
					// Gallery indexes count only banners with pictures, so the index goes through
					// picBannerList and then back to its position in bannerList. With bannerList
					// [A without picture, B with picture], gallery index 0 gives B, which is
					// bannerList index 1.
					curIndex = bannerList.indexOf(picBannerList.get(curIndex));
					Intent intent = new Intent(getActivity(), WebViewActivity.class);
					String url = bannerList.get(curIndex).getUrl();
					// For this one picture URL, the link gets the user id as a pr query parameter.
					// When SPHelper.getUserid returns -1, the URL is left unchanged.
					if(bannerList.get(curIndex).getPicurl().equals("http://cdn.invest-platform.example/banner2.jpg")){
						if(SPHelper.getUserid()!=-1){
							url = url+"?pr="+SPHelper.getUserid();
						}
					}
					intent.putExtra("url", url);
					intent.putExtra("title", bannerList.get(curIndex).getTitle());
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			});

		}
	}

	/**
	 * The header and footer are added before setAdapter, which older ListView versions require.
	 * The adapter is given the same projectItems list instance. The method ends by posting
	 * ACTION_LIST for the first page.
	 */
	private void initListView() {

		lv_view.addHeaderView(head);

		View mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.view_footer_lv, null);
		progress_loadmore = (ProgressBar) mFooterView.findViewById(R.id.load_more_progressBar);
		lv_view.addFooterView(mFooterView);

		mAdapter = new LVMainAdapter(getActivity(), projectItems);

		lv_view.setOverScrollMode(AbsListView.OVER_SCROLL_NEVER);
		lv_view.setAdapter(mAdapter);

		handler.sendEmptyMessage(ACTION_LIST);
	}

	@Override
	protected void initData() {
	}

	private void actionGetBannerList() {
		Vector<Object> vector = new Vector<Object>();
		InterfaceDataAction.getBannerList(getActivity(), this, vector);
	}

	/**
	 * Sends page and then pageSize as strings, in that order, to the list request. The response
	 * comes back through onCompleted.
	 */
	private void actionMainListData() {

		Vector<Object> vector = new Vector<Object>();
		vector.add("" + page);
		vector.add("" + pageSize);
		System.out.println("page====  " + page + " pageSize" + pageSize);
		InterfaceDataAction.ListPlbidPlan(getActivity(), this, vector);
	}

	/**
	 * Adds every given action to one filter and registers it with the host activity. A null array
	 * does nothing, and a single InternalReceiver instance is reused across calls.
	 */
	protected final void registerReceiver(String[] actionArray) {
		if (actionArray != null) {
			IntentFilter intentfilter = new IntentFilter();
			for (String s : actionArray) {
				intentfilter.addAction(s);
			}
			if (internalReceiver == null) {
				internalReceiver = new InternalReceiver();
			}
			getActivity().registerReceiver(internalReceiver, intentfilter);
		}
	}

	private void dismissPostingDialog() {
	}

	private class InternalReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && intent.getAction() == null) {
			}
		}

	}

	@Override
	protected void initListener() {
		lv_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});

	}

	private Timer timer;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels and drops any timer so it stops running after the fragment is destroyed.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public void onInit() {
	}

	@Override
	public void onLeftButtonClick(View view) {
		Intent intent = new Intent(getActivity(), HelpActivity.class);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * Starts over from page 1 with an empty row list. Banners are requested again only if none
	 * were loaded.
	 */
	@Override
	public void onRightButtonClick(View view) {
		page = 1;
		projectItems.clear();
		actionMainListData();

		if (bannerList.size() == 0) {
			actionGetBannerList();
		}

	}

	@Override
	public void onError(String errorResponse, ResponseCommonBean responseCommBean) {

	}

	/**
	 * Dispatches by response type and posts the payload to handler. A banner response is forwarded
	 * only when it has at least one entry, so an empty one leaves the current gallery unchanged.
	 */
	@SuppressWarnings("ucd")
	@Override
	public void onCompleted(ResponseCommonBean responseCommBean, RequestCommonBean requestCommBean) {

		// 列表项目
		if (responseCommBean instanceof ResponseListPlbidPlan) {
			// Advances page on every list response, even an empty one. The first response moves
			// page from 1 to 2, so the next load-more asks for page 2.
			page++;
			List<AppDetailPlBidPlan> _list = new ArrayList<AppDetailPlBidPlan>();
			_list = ((ResponseListPlbidPlan) responseCommBean).getProjects();

			handler.sendMessage(handler.obtainMessage(PROJECT_SUCCESS, _list));
		}

		// 广告图
		if (responseCommBean instanceof ResponseGetBannerList) {
			List<Banner> _list = new ArrayList<Banner>();
			_list = ((ResponseGetBannerList) responseCommBean).getList();

			if (_list.size() != 0) {
				handler.sendMessage(handler.obtainMessage(GET_BANNER_SUCCESS, _list));
			}
		}

	}

	@Override
	public void onRefresh() {
		// Waits 5000 before ending the pull-refresh animation and reloading page 1 into an emptied
		// list. The Runnable runs on the list view's thread.
		lv_view.postDelayed(new Runnable() {

			@Override
			public void run() {
				// 加载数据
				lv_view.onRefreshComplete();
				page = 1;
				projectItems.clear();
				actionMainListData();
			}
		}, 5000);
	}

	private int visibleLastIndex = 0;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		// Example: with first visible 5, 4 visible and 9 total, visibleLastIndex is 8 and
		// isLastRow is true. Because 4 != 9, the list does not fit on one screen, so the footer
		// spinner is shown.
		visibleLastIndex = (firstVisibleItem + visibleItemCount - 1);
		boolean isLastRow = firstVisibleItem + visibleItemCount >= totalItemCount;
		if (isLastRow && visibleItemCount != totalItemCount) {
			progress_loadmore.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemsLastIndex = mAdapter.getCount() - 1; // 数据集最后一项的索引
		int lastIndex = itemsLastIndex + 3; // 加上底部的loadMoreView项

		// Requests the next page only when scrolling stops with the last position visible. With 4
		// adapter rows, lastIndex is 6, so visibleLastIndex must equal exactly 6.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex) {
			// 滑到底部，请求下一页数据
			handler.sendEmptyMessage(ACTION_LIST);

		}

	}

	@Override
	public void onStop() {
		super.onStop();
		// Marks when the fragment went to background so onResume can measure the time away.
		mStartBackgroudTime = System.currentTimeMillis();
		System.out.println("into backgroud");
	}

	@Override
	public void onResume() {
		super.onResume();
		System.out.println("resume");
		long diff;
		long days;
		long hours;
		long minutes;

		long currentTime = System.currentTimeMillis();
		diff = currentTime - mStartBackgroudTime;

		// Splits the elapsed milliseconds into whole days, remaining hours and remaining minutes.
		days = diff / (1000 * 60 * 60 * 24);// 得到天数
		hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);// 得到时
		minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60))
				/ (1000 * 60);/* 得到分钟 */

		// The test passes once at least 30 minutes have passed since the recorded stop. 95 minutes
		// gives hours 1 and refreshes; 29 minutes gives 0, 0 and 29 and does not.
		if (mStartBackgroudTime > 0 && (days > 0 || hours > 0 || minutes >= 30)) {
			onRefresh();
			System.out.println("on--->refresh");
		}

	}
}

/*
 * Sort bar with left, middle and right clickable areas found by id after XML inflation, plus a
 * drop-down PopupWindow anchored under the left area. onClick needs an OnClickSortListener and
 * returns early without one. popUpWindowAction toggles the popup. Opening shows the window and
 * posts a message that slides the list down. Closing slides the list up, then posts a delayed
 * message that dismisses the window. The Handler links these animations to the window's show and
 * dismiss calls.
 */
package com.lantaren.firstfinancial.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantaren.firstfinancial.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 排序栏，包含左、中、右三个排序按钮和一个弹出列表
 * */
public class SortBar extends RelativeLayout implements View.OnClickListener {
	public static final String TAG = "SortBarView";

	/** 右侧筛选 */
	private RelativeLayout relative_highsort;
	/** 右侧文本 */
	private TextView tv_highsort;

	/** 左侧价格排序 */
	private RelativeLayout relative_pricesort;
	
	/** 左侧文本 */
	private TextView tv_pricesort;
	/** 左侧小箭头图标 */
	private ImageView img_pricesort;

	/** 中间距离排序 */
	private RelativeLayout relative_distancesort;
	/** 中间文本 */
	private TextView tv_distancesort;
	/**
	 * pop_listview is the view both slide animations move; its current height sets how far they
	 * travel.
	 */
	private View popView;
	private ListView pop_listview;

	/** 弹出窗口对象 */
	public PopupWindow popupWindow;

	/**
	 * Message codes for handler: 1 runs the open slide, 2 dismisses the window.
	 */
	private final int POP_SHOW_ANIM = 1;
	private final int POP_DISMISS_ANIM = 2;
	private Context context;

	/** 用于装载弹出项 */
	private List<String> keyList = new ArrayList<String>();
	private OnClickSortListener onClickSortListener;

	private TranslateAnimation myMenuOpen;
	private TranslateAnimation myMenuClose;
	/**
	 * Duration in ms of both slides and also the delay before the dismiss message, so the window
	 * closes as the close slide ends.
	 */
	private int menuOpenMillis = 200;

	/**
	 * 点击事件的监听接口
	 * */
	public interface OnClickSortListener {
		public void onLeftSortClick(View v, int position);

		public void onMiddleSortClick(View v);

		public void onRightSortClick(View v);
	}

	public SortBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflateSelf();
	}

	public SortBar(Context context) {
		super(context);
		this.context = context;
		inflateSelf();
	}

	/**
	 * This no-argument version, called by both constructors, does nothing; content comes from XML
	 * children or from inflateSelf(int).
	 */
	private void inflateSelf() {
	}

	/**
	 * Inflates the given layout resource as children of this bar.
	 */
	public void inflateSelf(int textId) {
		LayoutInflater.from(context).inflate(textId, this);
	}

	/**
	 * Runs once the XML children are inflated. All three ids must exist there, since the click
	 * listeners are set without null checks.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		relative_pricesort = (RelativeLayout) findViewById(R.id.relative_pricesort);
		relative_distancesort = (RelativeLayout) findViewById(R.id.relative_distancesort);
		relative_highsort = (RelativeLayout) findViewById(R.id.relative_highsort);
		/** 点击事件 */
		relative_pricesort.setOnClickListener(this);
		relative_distancesort.setOnClickListener(this);
		relative_highsort.setOnClickListener(this);
	}

	/**
	 * Main-loop handler that turns the show and dismiss message codes into the matching popup
	 * steps.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case POP_SHOW_ANIM:
				popOpenAnim();
				break;
			case POP_DISMISS_ANIM:
				dismissPop();
				break;
			}
		}
	};

	private void initPopUpWindow(final OnClickSortListener onClickSortListener) {
	}

	/**
	 * 处理点击事件
	 */
	public void onClick(View v) {

		// Without a listener, the click is logged as an error and ignored.
		if (onClickSortListener == null) {
			Log.e(TAG, "not set OnClickSortListener instance");
			return;
		}

		switch (v.getId()) {
		case R.id.relative_pricesort:
			break;
		case R.id.relative_distancesort:
			break;
		case R.id.relative_highsort:
			break;
		}
	}

	/**
	 * 改变标题的颜色
	 */
	public void changeTitleColor(String keyStr) {
		// Highlights the left title in blue, greys the other two, then shows keyStr as the left
		// label.
		tv_distancesort.setTextColor(Color.parseColor("#575757"));
		tv_pricesort.setTextColor(Color.parseColor("#0056b1"));
		tv_highsort.setTextColor(Color.parseColor("#575757"));
		tv_pricesort.setText(keyStr);
	}

	/** 弹出ListView */
	public void popUpWindowAction() {
		// Toggle: a hidden popup is shown, a showing one starts its close slide, and with no
		// popupWindow nothing happens.
		if (popupWindow != null && !popupWindow.isShowing()) {
			// Both offsets come from string resources parsed by Integer.valueOf. They must hold
			// whole numbers, or a NumberFormatException is thrown.
			popupWindow.showAsDropDown(relative_pricesort, Integer
					.valueOf(context.getString(R.string.firstpop)), Integer
					.valueOf(context.getString(R.string.secondpop)));
			// Posted rather than called directly, so the open slide starts on a later pass of the
			// main loop, after the window is shown.
			handler.sendEmptyMessage(POP_SHOW_ANIM);
		} else if (popupWindow != null && popupWindow.isShowing()) {
			popCloseAnim();
		}
	}

	/**
	 * 打开弹出动画效果
	 */
	private void popOpenAnim() {
		// Starts one pixel beyond the list's full height above its place and slides down to it; a
		// 300 px list starts at -301.
		myMenuOpen = new TranslateAnimation(0, 0, -(1 + pop_listview
				.getHeight()), 0);
		myMenuOpen.setDuration(menuOpenMillis);
		pop_listview.startAnimation(myMenuOpen);
	}

	/**
	 * 关闭弹出动画
	 */
	public void popCloseAnim() {
		if (popupWindow != null && popupWindow.isShowing()) {
			// Reverse of the open slide, e.g. from 0 to -301 for a 300 px list.
			myMenuClose = new TranslateAnimation(0, 0, 0, -(1 + pop_listview
					.getHeight()));
			myMenuClose.setDuration(menuOpenMillis);
			pop_listview.startAnimation(myMenuClose);
			// 平移动画播放完后，发送关闭popwindow消息
			handler.sendEmptyMessageDelayed(POP_DISMISS_ANIM, menuOpenMillis);
		}
	}

	/**
	 * 关闭弹出
	 */
	public void dismissPop() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public OnClickSortListener getOnClickSortListener() {
		return onClickSortListener;
	}

	/**
	 * Stores the listener that onClick requires and passes it on to initPopUpWindow.
	 */
	public void setOnClickSortListener(OnClickSortListener onClickSortListener) {
		this.onClickSortListener = onClickSortListener;
		initPopUpWindow(onClickSortListener);
	}

}

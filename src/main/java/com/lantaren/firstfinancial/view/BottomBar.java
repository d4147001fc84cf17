/*
 * A bottom tab bar inflated from view_bottombar. Each child of the tabs layout uses this view as
 * its click listener, and a tap turns the child's position into a call to setCurrentTab, which
 * restyles the tabs and then notifies the listener. A tab's index is its position in the layout,
 * so reordering the XML changes the index each tab reports.
 */
package com.lantaren.firstfinancial.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantaren.firstfinancial.R;

/**
 * 底部导航（view_bottombar）：首页 / 我的账户 / 更多。
 * 点击某个标签或 setCurrentTab 都会标出该标签并回调 onBottomClick。
 */
public class BottomBar extends LinearLayout implements View.OnClickListener {

	private static final int COLOR_SELECT = 0xFFE8382B;
	private static final int COLOR_UNSELECT = 0xFF888888;

	private LinearLayout tabs;
	private OnClickBottomBarListener onClickBottomBarListener;

	public BottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_bottombar, this, true);
		tabs = (LinearLayout) findViewById(R.id.tabs);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			tabs.getChildAt(i).setOnClickListener(this);
		}
		// 启动时首页直接显示（FirstFinancialMainActivity.initFragment），这里只标出首页
		markTab(0);
	}

	public void setOnClickBottomBarListener(OnClickBottomBarListener onClickBottomBarListener) {
		this.onClickBottomBarListener = onClickBottomBarListener;
	}

	/**
	 * onClick also goes through this method, so a tap and a switch made in code both restyle the
	 * tabs and reach the listener.
	 */
	public void setCurrentTab(int index) {
		markTab(index);
		if (onClickBottomBarListener != null) {
			// 页面由 Activity 自己创建和切换，这里不传 Fragment
			onClickBottomBarListener.onBottomClick(index, null);
		}
	}

	/**
	 * Every child of tabs must be a TextView, or the cast fails. Selected state and text colour
	 * are set together, so a selector drawable and the colour stay in step; with index 1, child 1
	 * gets COLOR_SELECT and the other children get COLOR_UNSELECT.
	 */
	private void markTab(int index) {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			TextView tab = (TextView) tabs.getChildAt(i);
			tab.setSelected(i == index);
			tab.setTextColor(i == index ? COLOR_SELECT : COLOR_UNSELECT);
		}
	}

	@Override
	public void onClick(View v) {
		setCurrentTab(tabs.indexOfChild(v));
	}

	public interface OnClickBottomBarListener {
		void onBottomClick(int currentItem, Fragment tempoFragment);
	}
}

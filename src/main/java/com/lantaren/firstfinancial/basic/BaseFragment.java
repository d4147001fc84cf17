/*
 * Template for fragments. onCreateView stores the subclass's view in selfView, then runs initView,
 * initListener and initData in that order, so each hook can use selfView.
 */
package com.lantaren.firstfinancial.basic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 底部tab的Fragment基类：创建视图后依次调用 initView、initListener、initData。
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * Set before any init hook runs, and null until onCreateView.
	 */
	protected View selfView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		selfView = createFragmentView(inflater, container, savedInstanceState);
		initView();
		initListener();
		initData();
		return selfView;
	}

	protected abstract View createFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	protected abstract void initView();

	protected abstract void initListener();

	protected abstract void initData();
}

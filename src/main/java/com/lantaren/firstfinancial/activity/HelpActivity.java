/*
 * Help-center menu of seven rows, each opening its own screen with a push-left transition. One row
 * opens InsuranceActivity with no extras. The other six open TESTWebViewActivity, passing a "url"
 * extra for the page to load and a "title" extra with the row's heading. The rows differ only in
 * the destination and the extras they send.
 */
package com.lantaren.firstfinancial.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.basic.BaseActivity;
import com.lantaren.firstfinancial.util.ActivityJumpManager;
import com.lantaren.firstfinancial.util.Tools;
import com.lantaren.firstfinancial.view.TitleBar;

public class HelpActivity extends BaseActivity implements TitleBar.OnClickTitleListener,View.OnClickListener {
	private TitleBar titleBar;
	/**
	 * Each of these seven rows registers this activity as its click listener and matches one case
	 * in onClick.
	 */
	private RelativeLayout relative_anquan,relative_changjian,relative_zhuce,relative_login;
			
	private RelativeLayout relative_chongzhi,relative_touzi,relative_tixian;					
					
					
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_more_help);	
		initView();
		Tools.addActivityList(this);// 添加用于销毁
	}

	private void initView() {
		titleBar = (TitleBar) this.findViewById(R.id.titleBar);
		titleBar.bindTitleContent("帮助中心", R.drawable.selector_back_button, "返回", "", 0);
		titleBar.setOnClickTitleListener(this);
		relative_anquan=(RelativeLayout)findViewById(R.id.relative_anquan);
		relative_changjian=(RelativeLayout)findViewById(R.id.relative_changjian);
		relative_zhuce=(RelativeLayout)findViewById(R.id.relative_zhuce);
		relative_login=(RelativeLayout)findViewById(R.id.relative_login);
		relative_chongzhi=(RelativeLayout)findViewById(R.id.relative_chongzhi);
		relative_touzi=(RelativeLayout)findViewById(R.id.relative_touzi);
		relative_tixian=(RelativeLayout)findViewById(R.id.relative_tixian);
		relative_anquan.setOnClickListener(this);
		relative_changjian.setOnClickListener(this);
		relative_zhuce.setOnClickListener(this);
		relative_login.setOnClickListener(this);
		relative_chongzhi.setOnClickListener(this);
		relative_touzi.setOnClickListener(this);
		relative_tixian.setOnClickListener(this);
	}
	@Override
	public void onLeftButtonClick(View view) {
		ActivityJumpManager.finishActivity(this, 1);
	}

	@Override
	public void onRightButtonClick(View view) {
		
	}
	@Override
	public void onClick(View v) {
		// A fresh intent is built inside each case; it stays null only for ids with no case.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.relative_anquan://保险保障
			// The insurance row opens a native screen, and it is the only one without extras.
			intent = new Intent(this, InsuranceActivity.class);
			startActivity(intent);
			// Called right after startActivity, this replaces the default transition with the
			// push-left pair; every case repeats it.
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.relative_changjian://常见问题
			// The web view receives the page address under "url" and the heading under "title".
			intent = new Intent(this, TESTWebViewActivity.class);
			intent.putExtra("url", "http://www.app-host.example/lantarenAppMobile/getAppMobileHelpHomeAction.do");
			intent.putExtra("title", "常见问题");
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
			
		case R.id.relative_zhuce://注册流程
			intent = new Intent(this, TESTWebViewActivity.class);
			// The five article rows share one address and differ only in the lid value: 35 for
			// registration, 36 for login, 37 for top-up, 38 for withdrawal and 39 for investment.
			intent.putExtra("url", "http://www.app-host.example/article/helpcontentArticle.do?lid=35");
			intent.putExtra("title", "注册流程");
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;

		case R.id.relative_login://登录流程
			intent = new Intent(this, TESTWebViewActivity.class);
			intent.putExtra("url", "http://www.app-host.example/article/helpcontentArticle.do?lid=36");
			intent.putExtra("title", "登录流程");
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.relative_chongzhi://充值流程
			intent = new Intent(this, TESTWebViewActivity.class);
			intent.putExtra("url", "http://www.app-host.example/article/helpcontentArticle.do?lid=37");
			intent.putExtra("title", "充值流程");
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
			
		case R.id.relative_tixian://提现流程
			intent = new Intent(this, TESTWebViewActivity.class);
			intent.putExtra("url", "http://www.app-host.example/article/helpcontentArticle.do?lid=38");
			intent.putExtra("title", "提现流程");
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
			

		case R.id.relative_touzi://投资流程
			intent = new Intent(this, TESTWebViewActivity.class);
			intent.putExtra("url", "http://www.app-host.example/article/helpcontentArticle.do?lid=39");
			intent.putExtra("title", "投资流程");
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
			
		// Only the seven rows use this listener, so any other id falls through and does nothing.
		default:
			break;
		}
	}

}

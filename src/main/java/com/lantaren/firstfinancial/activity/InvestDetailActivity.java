/*
 * Displays a detail screen with four tappable rows that act like tabs. Tapping a row colours its
 * own label blue (#227AFF) and the other three grey (#575757). The code changes only these colours
 * and no other content. The title is fixed text, and the left title button closes the screen,
 * while the right one does nothing.
 */
package com.lantaren.firstfinancial.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.basic.BaseActivity;
import com.lantaren.firstfinancial.util.ActivityJumpManager;
import com.lantaren.firstfinancial.util.Tools;
import com.lantaren.firstfinancial.view.TitleBar;

public class InvestDetailActivity extends BaseActivity implements TitleBar.OnClickTitleListener,View.OnClickListener {
	private TitleBar titleBar;
	private RelativeLayout relative_des, relative_rec,relative_fx,relative_xg;
	private TextView tv_desc,tv_rec,tv_fx,tv_xg;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_main_touzidetail);
		initView();
		Tools.addActivityList(this);
	}

	private void initView() {
		titleBar=(TitleBar) findViewById(R.id.titleBar);
		// The title text is fixed here rather than taken from an intent extra, and the right
		// button's label is shown even though its handler is empty.
		titleBar.bindTitleContent("示例产品0001", R.drawable.selector_back_button,"返回","帮助",0);
		titleBar.setOnClickTitleListener(this);
		relative_des=(RelativeLayout) findViewById(R.id.relative_des);
		relative_rec=(RelativeLayout) findViewById(R.id.relative_rec);
		relative_fx=(RelativeLayout) findViewById(R.id.relative_fx);
		relative_xg=(RelativeLayout) findViewById(R.id.relative_xg);
		tv_desc=(TextView) findViewById(R.id.tv_desc);
		tv_rec=(TextView) findViewById(R.id.tv_rec);
		tv_fx=(TextView) findViewById(R.id.tv_fx);
		tv_xg=(TextView) findViewById(R.id.tv_xg);
		relative_des.setOnClickListener(this);
		relative_rec.setOnClickListener(this);
		relative_fx.setOnClickListener(this);
		// All four rows share this activity as listener, and onClick tells them apart by view id.
		relative_xg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each case sets all four labels, so after any tap exactly one is blue. Before the first
		// tap the colours come from the layout.
		switch (v.getId()) {
		case R.id.relative_des:
			tv_desc.setTextColor(Color.parseColor("#227AFF"));
			tv_rec.setTextColor(Color.parseColor("#575757"));
			tv_fx.setTextColor(Color.parseColor("#575757"));
			tv_xg.setTextColor(Color.parseColor("#575757"));
			break;
		case R.id.relative_rec:
			tv_rec.setTextColor(Color.parseColor("#227AFF"));
			tv_desc.setTextColor(Color.parseColor("#575757"));
			tv_fx.setTextColor(Color.parseColor("#575757"));
			tv_xg.setTextColor(Color.parseColor("#575757"));
			break;
		case R.id.relative_fx:
			tv_fx.setTextColor(Color.parseColor("#227AFF"));
			tv_rec.setTextColor(Color.parseColor("#575757"));
			tv_xg.setTextColor(Color.parseColor("#575757"));
			tv_desc.setTextColor(Color.parseColor("#575757"));
			break;
		case R.id.relative_xg:
			tv_xg.setTextColor(Color.parseColor("#227AFF"));
			tv_rec.setTextColor(Color.parseColor("#575757"));
			tv_fx.setTextColor(Color.parseColor("#575757"));
			tv_desc.setTextColor(Color.parseColor("#575757"));
			break;
		}
	}
	@Override
	public void onLeftButtonClick(View view) {
		// The back button closes the screen through the shared jump manager, like the other
		// screens here.
		ActivityJumpManager.finishActivity(this,1);
	}
	@Override
	public void onRightButtonClick(View view) {
	}

}

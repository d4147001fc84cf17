/*
 * Security information page with six collapsible sections. Each RelativeLayout header toggles the
 * TextView below it and swaps the matching ImageView background between two drawables, so the
 * sections open and close independently. The header, text and image of each section are bound by
 * id in initView and matched again by id in onClick. The title bar's left button closes the page
 * through ActivityJumpManager.
 */
package com.lantaren.firstfinancial.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.basic.BaseActivity;
import com.lantaren.firstfinancial.util.ActivityJumpManager;
import com.lantaren.firstfinancial.util.Tools;
import com.lantaren.firstfinancial.view.TitleBar;

public class InsuranceActivity extends BaseActivity implements TitleBar.OnClickTitleListener,View.OnClickListener{
	private TitleBar titleBar;
	/**
	 * Clickable section headers. Each one pairs with the relative_text view and the image view
	 * that carry the same number word.
	 */
	private RelativeLayout relative_team_one;
	private RelativeLayout relative_team_two;
	private RelativeLayout relative_team_three;
	private RelativeLayout relative_team_four;
	private RelativeLayout relative_team_five;
	private RelativeLayout relative_team_six;
	private TextView relative_textone;
	private TextView relative_texttwo;
	private TextView relative_textthree;
	private TextView relative_textfour;
	private TextView relative_textfive;
	private TextView relative_textsix;
	/**
	 * Slide animations set up in initView: the show animation moves from three view heights above
	 * into place, and the hide animation does the reverse, each over 500 ms.
	 */
	private TranslateAnimation mShowAction;
	private TranslateAnimation mHiddenAction;
	
	/**
	 * Indicator images whose backgrounds show whether their section is open or closed.
	 */
	private ImageView image_one;
	private ImageView image_two;
	private ImageView image_three;
	private ImageView image_four;
	private ImageView image_five;
	private ImageView image_six;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_more_insurance);
		initView();
		Tools.addActivityList(this);
	}
	private void initView() {
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.bindTitleContent("安全保障", R.drawable.selector_back_button, "返回",
				"", 0);
		titleBar.setOnClickTitleListener(this);
		
		relative_team_one=(RelativeLayout)findViewById(R.id.relative_team_one);
		relative_team_two=(RelativeLayout)findViewById(R.id.relative_team_two);
		relative_team_three=(RelativeLayout)findViewById(R.id.relative_team_three);
		relative_team_four=(RelativeLayout)findViewById(R.id.relative_team_four);
		relative_team_five=(RelativeLayout)findViewById(R.id.relative_team_five);
		relative_team_six=(RelativeLayout)findViewById(R.id.relative_team_six);
		relative_textone=(TextView)findViewById(R.id.relative_textone);
		relative_texttwo=(TextView)findViewById(R.id.relative_texttwo);
		relative_textthree=(TextView)findViewById(R.id.relative_textthree);
		relative_textfour=(TextView)findViewById(R.id.relative_textfour);
		relative_textfive=(TextView)findViewById(R.id.relative_textfive);
		relative_textsix=(TextView)findViewById(R.id.relative_textsix);
		
		image_one=(ImageView)findViewById(R.id.image_one);
		image_two=(ImageView)findViewById(R.id.image_two);
		image_three=(ImageView)findViewById(R.id.image_three);
		image_four=(ImageView)findViewById(R.id.image_four);
		image_five=(ImageView)findViewById(R.id.image_five);
		image_six=(ImageView)findViewById(R.id.image_six);
		
		// The activity is the listener for all six headers, and onClick tells them apart by view
		// id.
		relative_team_one.setOnClickListener(this);
		relative_team_two.setOnClickListener(this);
		relative_team_three.setOnClickListener(this);
		relative_team_four.setOnClickListener(this);
		relative_team_five.setOnClickListener(this);
		relative_team_six.setOnClickListener(this);


		
		// Offsets are RELATIVE_TO_SELF, so -3.0f means three times the view's own height above its
		// place; X stays at 0 in both animations.
		mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
	             Animation.RELATIVE_TO_SELF, -3.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		mShowAction.setDuration(500);
		mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,  0.0f,
	             Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -3.0f);
		mHiddenAction.setDuration(500);
		
		
	}
	@Override
	public void onLeftButtonClick(View v) {
		// Closes the page with code 1, the same call the other pages' back buttons make.
		ActivityJumpManager.finishActivity(this, 1);
	}

	@Override
	public void onRightButtonClick(View v) {
		
	}

	@Override
	public void onClick(View v) {
		// The open state is read from the views rather than stored: isShown is true only when the
		// text and all of its ancestors are visible.
		switch (v.getId()) {
		case R.id.relative_team_one:
			// An open text is collapsed with GONE so it frees its space, and its image gets
			// more_insureed. Otherwise the text is made visible and the image gets more_insure.
			if(relative_textone.isShown()){
				relative_textone.setVisibility(View.GONE);
				image_one.setBackgroundResource(R.drawable.more_insureed);
			}else{
				relative_textone.setVisibility(View.VISIBLE);
				image_one.setBackgroundResource(R.drawable.more_insure);
			}
			break;
		// Sections two to six repeat the same toggle for their own views. A new section needs a
		// case here as well as its bindings and listener in initView.
		case R.id.relative_team_two:
			if(relative_texttwo.isShown()){
				relative_texttwo.setVisibility(View.GONE);
				image_two.setBackgroundResource(R.drawable.more_insureed);
			}else{
				relative_texttwo.setVisibility(View.VISIBLE);
				image_two.setBackgroundResource(R.drawable.more_insure);
			}
			break;
		case R.id.relative_team_three:
			if(relative_textthree.isShown()){
				relative_textthree.setVisibility(View.GONE);
				image_three.setBackgroundResource(R.drawable.more_insureed);
			}else{
				relative_textthree.setVisibility(View.VISIBLE);
				image_three.setBackgroundResource(R.drawable.more_insure);
			}
			break;
		case R.id.relative_team_four:
			if(relative_textfour.isShown()){
				relative_textfour.setVisibility(View.GONE);
				image_four.setBackgroundResource(R.drawable.more_insureed);
			}else{
				relative_textfour.setVisibility(View.VISIBLE);
				image_four.setBackgroundResource(R.drawable.more_insure);
			}
			break;
		case R.id.relative_team_five:
			if(relative_textfive.isShown()){
				relative_textfive.setVisibility(View.GONE);
				image_five.setBackgroundResource(R.drawable.more_insureed);
			}else{
				relative_textfive.setVisibility(View.VISIBLE);
				image_five.setBackgroundResource(R.drawable.more_insure);
			}
			break;
		case R.id.relative_team_six:
			if(relative_textsix.isShown()){
				relative_textsix.setVisibility(View.GONE);
				image_six.setBackgroundResource(R.drawable.more_insureed);
			}else{
				relative_textsix.setVisibility(View.VISIBLE);
				image_six.setBackgroundResource(R.drawable.more_insure);
			}
			break;
		}
		
	}
}

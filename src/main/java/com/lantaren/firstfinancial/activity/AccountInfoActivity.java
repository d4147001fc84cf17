/*
 * Shows the signed-in user's account details from values stored through SPHelper and routes taps
 * to related screens. onCreate sets the layout and then calls initView, which masks the stored
 * mobile, picks the verified or unverified panel and icons from the card-check flag, and wires the
 * listeners. For a verified user, initYesrealname also masks the stored real name and ID number.
 * onClick opens real-name verification or the password change screen. On logout it clears the
 * stored session values and goes to LoginActivity.
 */
package com.lantaren.firstfinancial.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.basic.BaseActivity;
import com.lantaren.firstfinancial.db.SPHelper;
import com.lantaren.firstfinancial.util.ActivityJumpManager;
import com.lantaren.firstfinancial.util.Tools;
import com.lantaren.firstfinancial.view.TitleBar;

/**
 * 我的账户表单
 * */
public class AccountInfoActivity extends BaseActivity implements View.OnClickListener,
		TitleBar.OnClickTitleListener {
	private TitleBar titleBar;
	private RelativeLayout relative_loginpwd, relative_norealname,
	relative_yesrealname;
	private Button btn_exit;
	/**
	 * tv_username and tv_cardnode are looked up only in initYesrealname, so they stay null when
	 * the card-check flag is not "1".
	 */
	private TextView tv_usertel, tv_username, tv_cardnode;
	private ImageView img_share, img_person, img_edit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_more_accountinfo);
		
		initView();
		Tools.addActivityList(this);
	}

	private void initView() {
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.bindTitleContent("账户信息", R.drawable.selector_back_button, "返回",
				"",0);
		titleBar.setOnClickTitleListener(this);

		tv_usertel = (TextView) findViewById(R.id.tv_usertel);
		String userPhoneString = SPHelper.getMobile();
		// Masks characters at indexes 3 to 6, so the mobile must hold at least 7 characters or
		// substring throws. Example: 13812345678 gives 138****5678.
		// Only those four places are masked, wherever else the same digits occur.
		String mitelphone = userPhoneString.substring(0, 3) + "****" + userPhoneString.substring(7);
		tv_usertel.setText(mitelphone);

		relative_loginpwd = (RelativeLayout) findViewById(R.id.relative_loginpwd);
		relative_norealname = (RelativeLayout) findViewById(R.id.relative_norealname);
		relative_yesrealname = (RelativeLayout) findViewById(R.id.relative_yesrealname);
		btn_exit = (Button) findViewById(R.id.btn_exit);

		System.out.println("认证的flag====" + " "
				+ SPHelper.getIsCheckCard());
		// Only "0" and "1" are handled; any other flag value leaves both panels at the layout's
		// own visibility and attaches no listener to the unverified row.
		if (SPHelper.getIsCheckCard().equals("0")) {
			initNorealname();
		} else if (SPHelper.getIsCheckCard().equals("1")) {
			initYesrealname();
		}

		img_edit = (ImageView) findViewById(R.id.img_edit);
		img_share = (ImageView) findViewById(R.id.img_share);
		img_person = (ImageView) findViewById(R.id.img_person);

		if (SPHelper.getIsCheckCard().equals("0")) {

			img_person
			.setImageResource(R.drawable.myaccount_person_normal);
			img_share.setImageResource(R.drawable.myaccount_share_normal);
		} else if (SPHelper.getIsCheckCard().equals("1")) {

			img_person.setImageResource(R.drawable.myaccount_person);
			img_share.setImageResource(R.drawable.myaccount_share);
		}

		// An empty third-pay flag gives the normal edit icon; any other value, even "0", gives the
		// active one.
		if (SPHelper.getIsCheckThirdPay().equals("")) {
			img_edit.setImageResource(R.drawable.myaccount_edit_normal);
		} else {
			img_edit.setImageResource(R.drawable.myaccount_edit);
		}

		// The verified panel never gets a listener, so onClick has no case for it.
		relative_loginpwd.setOnClickListener(this);
		btn_exit.setOnClickListener(this);
	}

	private void initNorealname() {
		relative_norealname.setVisibility(View.VISIBLE);
		relative_yesrealname.setVisibility(View.GONE);

		relative_norealname.setOnClickListener(this);
	}

	private void initYesrealname() {

		relative_norealname.setVisibility(View.GONE);
		relative_yesrealname.setVisibility(View.VISIBLE);

		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_cardnode = (TextView) findViewById(R.id.tv_cardnode);

		if (!"".equals(SPHelper.getTrueName())) {

			String newname = "";
			System.out.println("name 长度=="+SPHelper.getTrueName().length());
			// Names of two to four characters keep only their last character, e.g. ABC becomes **C
			// and ABCD becomes ***D; other lengths leave newname empty, so the field is set to
			// empty text. For two characters, replace swaps every occurrence of the first
			// character, so a name like AA becomes **.
			if (SPHelper.getTrueName().length() == 4) {
				String two = SPHelper.getTrueName().substring(0, 3);
				newname = SPHelper.getTrueName().replace(two, "***");
			} else if (SPHelper.getTrueName().length() == 3) {
				String two = SPHelper.getTrueName().substring(0, 2);
				newname = SPHelper.getTrueName().replace(two, "**");
			}else if (SPHelper.getTrueName().length() == 2) {
				System.out.println("哈哈进来？==="+SPHelper.getTrueName());
				String two = SPHelper.getTrueName().substring(0, 1);
				newname = SPHelper.getTrueName().replace(two, "*");
				System.out.println("哈哈进来？newname==="+newname);
			}
			tv_username.setText(newname);
		}

		if (!"".equals(SPHelper.getIdentifyCard())) {

			// Needs at least 14 characters. replaceAll treats the ten-character slice at indexes 4
			// to 13 as a regex and swaps each match for four asterisks, e.g. ABCD0123456789WXYZ
			// gives ABCD****WXYZ.
			String four = SPHelper.getIdentifyCard().substring(4, 14);
			String cardnode = SPHelper.getIdentifyCard().replaceAll(four,
					"****");
			tv_cardnode.setText(cardnode);
		}
	}

	@Override
	public void onLeftButtonClick(View view) {
		ActivityJumpManager.finishActivity(AccountInfoActivity.this, 1);
	}

	@Override
	public void onRightButtonClick(View view) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_norealname:// 未认证
			Intent intent1 = new Intent(AccountInfoActivity.this,
					RealNameActivity.class);
			startActivity(intent1);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.relative_loginpwd:// 登陆密码页面
			Intent intent2 = new Intent(AccountInfoActivity.this,
					ChangePwdActivity.class);
			startActivity(intent2);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.btn_exit:// 退出登录
			// Logout resets the user id to -1, the card flag to "0" and the other stored strings
			// here to empty. It then finishes this screen, so Back from login does not return
			// here.
			SPHelper.setUserid(-1L);
			SPHelper.setMobile("");
			SPHelper.setIsCheckCard("0");
			SPHelper.setIsCheckThirdPay("");
			SPHelper.setTrueName("");
			SPHelper.setPlainpassword("");
			Intent intent3 = new Intent(this, LoginActivity.class);
			intent3.putExtra("fromflag", "main");
			startActivity(intent3);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			finish();
			break;
		}

	}

}

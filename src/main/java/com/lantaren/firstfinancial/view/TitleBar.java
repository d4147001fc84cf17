/*
 * A title bar inflated from view_titlebar whose two side buttons send their clicks to one
 * OnClickTitleListener. bindTitleContent sets the title and, for each side, the button text and
 * its icon (on the left edge of the left button, on the right edge of the right one), hiding a
 * side that has neither an icon nor text. Clicks do nothing until a listener is set.
 */
package com.lantaren.firstfinancial.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantaren.firstfinancial.R;

/**
 * 页面顶部标题栏（view_titlebar）：左按钮、标题、右按钮。
 */
public class TitleBar extends RelativeLayout implements View.OnClickListener {

	private Button btn_left;
	private Button btn_right;
	private TextView title;
	private OnClickTitleListener onClickTitleListener;

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_titlebar, this, true);
		btn_left = (Button) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);
		title = (TextView) findViewById(R.id.title);
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
	}

	/**
	 * @param leftIconRes  左按钮图标，0 表示没有
	 * @param rightIconRes 右按钮图标，与 leftIconRes 对应；调用处都传 0（0x000000）或 -1，即没有图标
	 * 左右文字为空且没有图标时隐藏那一侧。
	 */
	public void bindTitleContent(String titleText, int leftIconRes, String leftText,
			String rightText, int rightIconRes) {
		title.setText(titleText);
		btn_left.setText(leftText);
		// Icon goes on the left edge of the left button; a resource id of 0 means no drawable.
		btn_left.setCompoundDrawablesWithIntrinsicBounds(leftIconRes, 0, 0, 0);
		btn_left.setVisibility(leftIconRes == 0 && TextUtils.isEmpty(leftText) ? View.GONE : View.VISIBLE);
		// A negative id counts as no icon: -1 becomes 0, so the drawable call clears the icon and
		// the visibility check can hide the button.
		if (rightIconRes < 0) {
			rightIconRes = 0;
		}
		btn_right.setText(rightText);
		// The right button's icon is drawn after its text.
		btn_right.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightIconRes, 0);
		btn_right.setVisibility(rightIconRes == 0 && TextUtils.isEmpty(rightText) ? View.GONE : View.VISIBLE);
	}

	public void setOnClickTitleListener(OnClickTitleListener onClickTitleListener) {
		this.onClickTitleListener = onClickTitleListener;
	}

	@Override
	public void onClick(View v) {
		if (onClickTitleListener == null) {
			return;
		}
		// Views are compared by identity, so only these two buttons send callbacks; any other view
		// passed in is ignored.
		if (v == btn_left) {
			onClickTitleListener.onLeftButtonClick(v);
		} else if (v == btn_right) {
			onClickTitleListener.onRightButtonClick(v);
		}
	}

	public interface OnClickTitleListener {
		void onLeftButtonClick(View v);

		void onRightButtonClick(View v);
	}
}

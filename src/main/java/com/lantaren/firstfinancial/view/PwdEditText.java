/*
 * Composite input field for a password or similar value. It inflates R.layout.edit_pwd into itself
 * and wires up a title, an EditText and a close icon. The view registers itself as the EditText's
 * TextWatcher, so each edit toggles the close icon and is then passed to an optional
 * TextWatcherDoOther set by the caller. Tapping the close icon empties the field and returns focus
 * to it. Setters adjust the title, hint, length limit, input type and background.
 */
package com.lantaren.firstfinancial.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantaren.firstfinancial.R;

public class PwdEditText extends RelativeLayout implements TextWatcher,
		View.OnLongClickListener, View.OnClickListener {

	private RelativeLayout edit_bg;
	private TextView editTitle;
	private EditText editContent;
	private ImageView closeImage;
	/**
	 * Optional callback that gets each text event after this view has handled it; while null,
	 * events go no further.
	 */
	private TextWatcherDoOther textWatcherDoOther;
	
	public PwdEditText(Context context, AttributeSet attrs) {
		super(context,attrs);
		initViews(context);
	}

	public PwdEditText(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * Both constructors call this. The lookups depend on edit_pwd holding these ids, and the close
	 * icon starts hidden because the field starts empty.
	 */
	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.edit_pwd, this);
		edit_bg = (RelativeLayout) findViewById(R.id.edit_bg);
		editTitle = (TextView) findViewById(R.id.edit_title);
		editContent = (EditText) findViewById(R.id.edit_content);
		editContent.addTextChangedListener(this);
		closeImage = (ImageView) findViewById(R.id.iv_close);
		closeImage.setVisibility(View.GONE);
		closeImage.setOnClickListener(this);
		closeImage.setOnLongClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String srcContent = editContent.getText().toString();

		if (!TextUtils.isEmpty(srcContent)) {
			String destContent = srcContent.substring(0,
					srcContent.length() - 1);
			editContent.setText(destContent);
			editContent.setSelection(destContent.length());
		}

		// Clearing leaves the field empty whatever the branch above did. It also fires
		// afterTextChanged, which hides the close icon again.
		editContent.getText().clear();
		editContent.requestFocus();

	}

	/**
	 * Returning true consumes the long press, so holding the close icon neither clears the field
	 * nor leads to onClick.
	 */
	@Override
	public boolean onLongClick(View v) {
		return true;
	}

	/**
	 * A null or empty title hides the title view instead of showing blank text.
	 */
	public void setEditTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			editTitle.setVisibility(View.VISIBLE);
			editTitle.setText(title);
		} else {
			editTitle.setVisibility(View.GONE);
		}

	}

	public void setEditHint(String hint) {
		editContent.setHint(hint);
	}

	/**
	 * setFilters replaces every existing input filter, so a max of 6 limits input to six
	 * characters. A max of zero or below leaves the current filters untouched.
	 */
	public void setEditMaxLength(int max) {
		if (max > 0) {
			editContent.setFilters(new InputFilter[] { new InputFilter.LengthFilter(max)});
		}
	}

	/**
	 * The signed flag lets a leading minus sign be typed along with digits; no decimal point is
	 * accepted.
	 */
	public void setEditNumbericType() {
		editContent.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
	}

	public void setEditBg(int resId) {
		edit_bg.setBackgroundResource(resId);
	}

	// ************************ 用于外部调用的方法
	// *****************************
	public void clearEditContent() {
		editContent.getText().clear();
	}

	public void setSelfVisible() {
		this.setVisibility(VISIBLE);
	}

	public void setSelfGone() {
		this.setVisibility(GONE);
	}

	public void setCloseImageVisible() {
		closeImage.setVisibility(VISIBLE);
	}

	public void setCloseImageGone() {
		closeImage.setVisibility(GONE);
	}

	/**
	 * 获取EditText中输入的值,此值自动移除了空格
	 */
	public String getEditContent() {
		String content = "";
		try {
			// replaceAll reads its first argument as a regex that matches only the plain space, so
			// "12 34" becomes "1234" while tabs and newlines stay.
			content = editContent.getText().toString().replaceAll(" ", "");
		} catch (Exception e) {
		}
		return content;
	}

	public EditText getEditObj() {
		return editContent;
	}

	/**
	 * Keeps the close icon visible exactly while the field holds text, then passes the Editable
	 * on.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(s)) {
			closeImage.setVisibility(View.GONE);
		} else {
			closeImage.setVisibility(View.VISIBLE);
		}
		
		if(textWatcherDoOther != null)
			textWatcherDoOther.afterTextChangedDoOther(s);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if(textWatcherDoOther != null)
			textWatcherDoOther.beforeTextChangedDoOther(s, start, count, after);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Forwards to the listener's onTextChanged, which keeps the TextWatcher name instead of
		// taking the DoOther suffix.
		if(textWatcherDoOther != null)
			textWatcherDoOther.onTextChanged(s, start, before, count);
	}
	
	/**
	 * 对改变监听进行监听处理，如果需要继续对EditText中的数据进行监听可以实现此方法
	 * @param textWatcherDoOther
	 */
	public void setTextWatcherDoOther(TextWatcherDoOther textWatcherDoOther) {
		this.textWatcherDoOther = textWatcherDoOther;
	}

	/**
	 * Same three callbacks as TextWatcher, each called with the arguments this view received,
	 * after this view's own handling.
	 */
	public interface TextWatcherDoOther
	{
		void afterTextChangedDoOther(Editable s);
		void beforeTextChangedDoOther(CharSequence s, int start, int count,
		        int after);
		void onTextChanged(CharSequence s, int start,
		        int before, int count);
	}

	/**
	 * Always applies masked password text (the text class with the password variation), whatever
	 * argument is passed.
	 */
	public void setInputType(int typeTextVariationPassword) {
		editContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

	}
	
}

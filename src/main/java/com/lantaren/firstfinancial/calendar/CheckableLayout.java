/*
 * LinearLayout that tracks a checked flag and adds state_checked to its drawable state, so a
 * selector background can switch on it.
 */
package com.lantaren.firstfinancial.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * 可选中的日历格子，选中时背景取state_checked状态
 */
public class CheckableLayout extends LinearLayout implements Checkable {

	/**
	 * Built once and merged in on every rebuild of the drawable state.
	 */
	private static final int[]	CHECKED_STATE	= { android.R.attr.state_checked };

	private boolean				checked;

	public CheckableLayout(Context context) {
		super(context);
	}

	public CheckableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setChecked(boolean checked) {
		// Refreshing only on a real change avoids needless drawable-state rebuilds.
		if (this.checked != checked) {
			this.checked = checked;
			refreshDrawableState();
		}
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// Reserves one extra slot, so mergeDrawableStates has room for state_checked.
		int[] state = super.onCreateDrawableState(extraSpace + 1);
		if (checked) {
			View.mergeDrawableStates(state, CHECKED_STATE);
		}
		return state;
	}
}

package com.lantaren.firstfinancial.calendar;

import android.view.View;

public interface OnCellItemClick {
	/**
	 * 
	 * @param v View that was clicked
	 * @param data Data that was set using tag() on the view
	 * @param layout The card view layout
	 */
	public void onCellClick(View v, CardGridItem data , View layout);
	
	/**
	 * Arrow taps only notify; the listener must change the month and redraw.
	 */
	public void onLeftArrowClick();
	
	public void onRightArrowClick();
	
}

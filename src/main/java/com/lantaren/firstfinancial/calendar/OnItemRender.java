package com.lantaren.firstfinancial.calendar;

/**
 * color is 1 for selectable days and 2 for dark, unselectable ones.
 */
public interface OnItemRender {
	/**
	 * 
	 * @param v Cell to render
	 * @param data A data object previously associated with v using tag()
	 * @param color Style of the cell (bright or dark)
	 */
	public void onRender(CheckableLayout v, CardGridItem data , int color);
}

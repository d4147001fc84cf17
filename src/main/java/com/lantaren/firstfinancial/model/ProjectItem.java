/*
 * Holds two AppDetailPlBidPlan references, left and right, both null until set; unlike its items,
 * this class does not implement Serializable.
 */
package com.lantaren.firstfinancial.model;

public class ProjectItem {

	private AppDetailPlBidPlan	left_item;
	private AppDetailPlBidPlan	right_item;

	public AppDetailPlBidPlan getLeft_item() {
		return left_item;
	}

	public void setLeft_item(AppDetailPlBidPlan left_item) {
		this.left_item = left_item;
	}

	public AppDetailPlBidPlan getRight_item() {
		return right_item;
	}

	public void setRight_item(AppDetailPlBidPlan right_item) {
		this.right_item = right_item;
	}

}

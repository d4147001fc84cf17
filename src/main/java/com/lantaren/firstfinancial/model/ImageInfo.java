/*
 * Serializable record of one image's address and name, used as the element type of the image lists
 * in AppDetailPlBidPlan and Project; both Strings are stored and returned unchanged.
 */
package com.lantaren.firstfinancial.model;

import java.io.Serializable;

public class ImageInfo implements Serializable {
	private static final long	serialVersionUID	= 1L;

	private String				imageUrl;																					//图片地址
	private String				materialsName;																	//图片名称

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getMaterialsName() {
		return materialsName;
	}

	public void setMaterialsName(String materialsName) {
		this.materialsName = materialsName;
	}

}

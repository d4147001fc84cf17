/*
 * Static entry point that hands a banner list to DbManager's transactional add.
 */
package com.lantaren.firstfinancial.db;

import com.lantaren.firstfinancial.model.Banner;

import java.util.List;

public class DataProvider {

	public static void addBannerTransaction(List<Banner> bannerList){
		DbManager.addBannerListTransaction(bannerList);
	}
}

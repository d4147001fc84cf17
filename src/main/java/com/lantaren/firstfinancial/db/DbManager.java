/*
 * Static wrapper around a SQLite helper that caches banner rows. initDB must run first, because
 * every other method uses the static helper it creates. The helper creates the banner table, and
 * on a version change it drops the table and recreates it. addBannerListTransaction replaces the
 * whole table content atomically.
 */
package com.lantaren.firstfinancial.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lantaren.firstfinancial.core.Constants;
import com.lantaren.firstfinancial.model.Banner;

import java.io.IOException;
import java.util.List;

/**
 * 本地数据库：缓存首页广告
 */
public class DbManager {

	private static final int	DB_VERSION		= 1;
	private static final String	TABLE_BANNER	= "banner";

	/**
	 * Null until initDB. It is built from the application context, so no activity is kept alive by
	 * it.
	 */
	private static DbHelper		helper;

	public static void initDB(Context context) {
		helper = new DbHelper(context.getApplicationContext());
	}

	/**
	 * 打开数据库，版本变化时由onUpgrade升级
	 */
	public static void updateDataBase(Context context) throws IOException {
		// Opening the writable database is what triggers onCreate or onUpgrade.
		helper.getWritableDatabase();
	}

	/**
	 * 在一个事务中用新的广告列表替换旧的
	 */
	public static void addBannerListTransaction(List<Banner> bannerList) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// The delete and the inserts share one transaction, so a failure leaves the old banners in
		// place instead of an empty or partial table.
		db.beginTransaction();
		try {
			db.delete(TABLE_BANNER, null, null);
			for (Banner banner : bannerList) {
				ContentValues values = new ContentValues();
				values.put("picurl", banner.getPicurl());
				values.put("description", banner.getDesc());
				values.put("url", banner.getUrl());
				values.put("title", banner.getTitle());
				db.insert(TABLE_BANNER, null, values);
			}
			// Without this mark, endTransaction rolls everything back.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	private static class DbHelper extends SQLiteOpenHelper {

		DbHelper(Context context) {
			super(context, Constants.DBName, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_BANNER
					+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, picurl TEXT, description TEXT, url TEXT, title TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any version change discards the cached banners and rebuilds the table empty.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_BANNER);
			onCreate(db);
		}
	}
}

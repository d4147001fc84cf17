/*
 * Wraps one SharedPreferences file, named after the app package and opened in private mode, behind
 * static getters and setters for login, session, identity, verification, picture and display
 * values. init must run before any other call, because getInstance throws otherwise. Each setter
 * writes through one shared Editor and commits at once, and each getter returns a per-key default
 * when the key is absent. The class also keeps an Activity reference in memory only, which is
 * never written to the preferences.
 */
package com.lantaren.firstfinancial.db;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SPHelper {

	private SharedPreferences settings = null;
	/**
	 * The single instance used by every static method. It is replaced each time init runs.
	 */
	private static SPHelper helper;
	/**
	 * Created once in the constructor and reused by all setters. This works because each setter
	 * commits right after its put, so no edits are left pending between calls.
	 */
	private SharedPreferences.Editor editor;
	private Context ctx;
	private String sPrefsName;
	private static final String LOGIN_NAME = "loginName";

	private static final String SPSESSIONID = "spsessionid";

	private static final String URL_ROOT = "urlroot";

	private static final String LOGINOUT = "loginout";

	private static final String UserTypeChange = "usertypechange";//用户身份

	private static final String YaoqingUrl = "yaoqingUrl";//邀请好友url

	private static final String TrueName = "truename";//真实姓名

	private static final String IdentifyCard = "identifycard";//身份证号
	private static final String IsCheckCard = "isCheckCard";//是否验证银行卡
	private static final String IsCheckThirdPay = "isCheckThirdPay";//是否验证第三方在线支付

	private static final String Plainpassword = "plainpassword";

	private static final String SHOP_CODE = "shopcode";

	private static final String GLOBALID = "globalid";

	private static final String DOWNAPKID = "downapkid";

	// 是否使用搜索缓存

	private static final String SEARCHCACHE = "searchcache";

	private static final String SESSIONID = "sessionid";


	private static final String MOBILE = "mobile";

	private static final String USERID = "userid";

	private static final String CHECKTIME = "checktime";

	// 引导界面是否要显示
	private static final String GUIDEID = "guideid";

	// 用户身份号
	private static final String HUMANID = "humanid";

	private static final String PICQUALITY = "picquality";

	private static final String srcfileString = "srcfilestring";

	private static final String thumbString = "thumbstring";

	private static final String midfiString = "midfistring";

	private static final String HideBottomBar = "hidebottomBar";

	/**
	 * Held only in this static field, so it does not survive process death and is not stored in
	 * the preferences file.
	 */
	private static Activity mIntoActivity;

	/**
	 * Calls getInstance only so that a call made before init fails the same way as every other
	 * accessor.
	 */
	public static Activity getIntoActivity() {
		getInstance();
		return mIntoActivity;
	}

	public static void setIntoActivity(Activity mIntoActivity) {
		getInstance();
		SPHelper.mIntoActivity = mIntoActivity;
	}

	public static String  getPlainpassword() {
		return getInstance().settings.getString(Plainpassword, "");		
	}
	
	
	public static void setPlainpassword( String  plainpassword ) {
		getInstance().editor.putString(Plainpassword, plainpassword );
		getInstance().editor.commit();
	}


	public static String getIdentifyCard() {
		return getInstance().settings.getString(IdentifyCard, "");
	}


	public static void setIdentifyCard(String identifycard) {
		getInstance().editor.putString(IdentifyCard, identifycard);
		getInstance().editor.commit();
	}

	public static String getTrueName() {
		return getInstance().settings.getString(TrueName, "");
	}


	public static void setTrueName(String truename) {
		getInstance().editor.putString(TrueName, truename);
		getInstance().editor.commit();
	}

	public static String getYaoqingUrl() {
		// When no URL has been stored, the built-in default URL is returned.
		return getInstance().settings.getString(YaoqingUrl, "https://www.app.example/user/prBpCustMember.do");
	}


	public static void setYaoqingUrl(String yaoqingUrl) {
		getInstance().editor.putString(YaoqingUrl, yaoqingUrl);
		getInstance().editor.commit();
	}


	public static String getIsCheckThirdPay() {
		return getInstance().settings.getString(IsCheckThirdPay, "");
	}

	public static void setIsCheckThirdPay(String isCheckThirdPay) {
		getInstance().editor.putString(IsCheckThirdPay, isCheckThirdPay);
		getInstance().editor.commit();
	}

	public static String getIsCheckCard() {
		// Defaults to "0", while the similar third-party-pay flag defaults to an empty string.
		// Callers comparing these values must allow for both defaults.
		return getInstance().settings.getString(IsCheckCard, "0");
	}


	public static void setIsCheckCard(String isCheckCard) {
		getInstance().editor.putString(IsCheckCard, isCheckCard);
		getInstance().editor.commit();
	}


	public static Boolean getHideBottomBar() {
		return getInstance().settings.getBoolean(HideBottomBar, false);
	}

	/**
	 * putBoolean takes a primitive, so passing a null Boolean throws a NullPointerException when
	 * it is unboxed. The same holds for setLoginOut.
	 */
	public static void setHideBottomBar(Boolean hideBottomBar) {
		getInstance().editor.putBoolean(HideBottomBar, hideBottomBar);
		getInstance().editor.commit();
	}


	public static Boolean getLoginOut() {
		return getInstance().settings.getBoolean(LOGINOUT, false);
	}

	public static void setLoginOut(Boolean loginOut) {
		getInstance().editor.putBoolean(LOGINOUT, loginOut);
		getInstance().editor.commit();
	}

	public static int getUserTypeChange() {
		return getInstance().settings.getInt(UserTypeChange, 0);
	}

	public static void setUserTypeChange(int usetrtypechange) {
		getInstance().editor.putInt(UserTypeChange, usetrtypechange);
		getInstance().editor.commit();
	}
	
	/**
	 * Creates a fresh instance, with a new SharedPreferences handle and Editor, each time it is
	 * called. Calling it once at application start is enough.
	 */
	public static void init(Context ctx) {
		helper = new SPHelper(ctx);
	}

	/**
	 * Throws a NullPointerException with an explanatory message instead of returning null, so a
	 * missing init fails at the first access.
	 */
	public static SPHelper getInstance() {
		if (helper == null)
			throw new NullPointerException("NOT INIT sphelper,please call init in app first");
		return helper;
	}

	public static int getPicQuality() {
		return getInstance().settings.getInt(PICQUALITY, 0);
	}

	public static void setPicQuality(int hightquality) {
		getInstance().editor.putInt(PICQUALITY, hightquality);
		getInstance().editor.commit();
	}

	public static String getSrcfileString() {
		return getInstance().settings.getString(srcfileString, "");
	}

	public static void setSrcfileString(String name) {
		getInstance().editor.putString(srcfileString, name);
		getInstance().editor.commit();
	}
	
	public static String getMidfiString() {
		return getInstance().settings.getString(midfiString, "");
	}
	
	public static void setMidfiString(String name) {
		getInstance().editor.putString(midfiString, name);
		getInstance().editor.commit();
	}
	
	public static String getThumbString() {
		return getInstance().settings.getString(thumbString, "");
	}
	
	public static void setThumbString(String name) {
		getInstance().editor.putString(thumbString, name);
		getInstance().editor.commit();
	}
	
	// 获取用户身份号
	public static int getHumanid() {
		// -1 means no id has been stored.
		return getInstance().settings.getInt(HUMANID, -1);
	}
	public static void setHumanid(int id) {
		getInstance().editor.putInt(HUMANID, id);
		getInstance().editor.commit();
	}

	public static void setGuideid( boolean showGuide ) {
		getInstance().editor.putBoolean(GUIDEID, showGuide);
		getInstance().editor.commit();
	}

	public static boolean getGuideid() {
		// Defaults to true, so the guide counts as due until setGuideid(false) has been committed.
		return getInstance().settings.getBoolean(GUIDEID, true);
		
	}	

	
	/**
	 * Prints the id to standard output on every call before storing it.
	 */
	public static void setUserid(long userId){
		// 此处为调试输出
		System.out.println( "登录时的SPHelper-----setUserid" + userId );
		getInstance().editor.putLong(USERID, userId);
		getInstance().editor.commit();
	}
	
	public static Long getUserid(){
		// getLong returns a primitive, which is boxed into a Long here. An absent key gives -1.
		return getInstance().settings.getLong(USERID, -1);		
	}
	
	public static void setMobile(String mobile){
		getInstance().editor.putString(MOBILE, mobile);
		getInstance().editor.commit();
	}
	
	public static String getMobile(){
		return getInstance().settings.getString(MOBILE, "");
	}
	
	public static void setSessionid(String sessionid){
		getInstance().editor.putString(SESSIONID, sessionid);
		getInstance().editor.commit();
	}
	
	public static String getSessionid(){
		return getInstance().settings.getString(SESSIONID, "");
	}

	public static void setCheckTime(String checkTime) {
		getInstance().editor.putString(CHECKTIME, checkTime);
		getInstance().editor.commit();
	}

	public static String getCheckTime() {
		return getInstance().settings.getString(CHECKTIME, "");
	}
	
	public static void setSearchChache(int searchChache){
		getInstance().editor.putInt(SEARCHCACHE, searchChache);
		getInstance().editor.commit();
	}
	
	public static int getSearchCache(){
		// An absent key gives 0.
		return getInstance().settings.getInt(SEARCHCACHE, 0);
		
	}

	/**
	 * 设置跟新版本的下载编号
	 * @param downApkId
	 */
	public static void setDownApkId(long downApkId) {
		getInstance().editor.putLong(DOWNAPKID, downApkId);
		getInstance().editor.commit();
	}

	/**
	 * 获取跟新版本的下载编号
	 * @return
	 */
	public static long getDownApkId() {
		// An absent key gives 1, not -1 or 0.
		return getInstance().settings.getLong(DOWNAPKID, 1);
	}

	public static void setGlobalid(String globalid) {
		getInstance().editor.putString(GLOBALID, globalid);
		getInstance().editor.commit();
	}


	public static String getGlobalid() {
		return getInstance().settings.getString(GLOBALID, "");
	}
	

	public static void setShopCode(String shopcode) {
		getInstance().editor.putString(SHOP_CODE, shopcode);
		getInstance().editor.commit();
	}


	public static String getShopCode() {
		return getInstance().settings.getString(SHOP_CODE, "");
	}
	
	public static void setLoginName(String loginName) {
		getInstance().editor.putString(LOGIN_NAME, loginName);
		getInstance().editor.commit();
	}


	public static String getLoginName() {
		return getInstance().settings.getString(LOGIN_NAME, "");
	}
	
	public static void setSpSessionId(String sessionid){
		getInstance().editor.putString(SPSESSIONID, sessionid);
		getInstance().editor.commit();
	}
	
	public static String getSpSessionId(){
		return getInstance().settings.getString(SPSESSIONID, "");
	}

	public static void setUrlRoot(String urlRoot) {
		getInstance().editor.putString(URL_ROOT, urlRoot);
		getInstance().editor.commit();
	}


	public static String getUrlRoot() {
		return getInstance().settings.getString(URL_ROOT, "");
	}

	/**
	 * The file name is the package name, so every instance opened by init reads and writes the
	 * same preferences file. The given Context is kept in ctx for the life of the instance.
	 */
	private SPHelper(Context context) {
		ctx = context;
		sPrefsName = ctx.getPackageName();
		settings = ctx.getSharedPreferences(sPrefsName,
				Context.MODE_PRIVATE);
		editor = settings.edit();
	}
}

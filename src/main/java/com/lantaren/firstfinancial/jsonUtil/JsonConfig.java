/*
 * Holds the app's server settings as static fields: a root address plus one endpoint address per
 * server action, each built by appending a path ending in .do to ROOT. All endpoint strings are
 * computed once, when the class is initialised, so they reflect ROOT at that moment. Apart from
 * ROOT, the fields are public and not final, so any code can reassign one at run time and every
 * later reader sees the change.
 */
package com.lantaren.firstfinancial.jsonUtil;

public class JsonConfig {
	/**
	 * Declared without an initialiser, so it holds null unless some code assigns it; the banner
	 * endpoint built from ROOT is GetBannerList below.
	 */
	public static String		GETBANNERLIST;
	/** app服务器地址 */
	public static final String	ROOT					= System.getProperty("firstfinancial.root", "https://www.lending-app.example/lantarenAppMobile");                      //主服务器 
	/** 是否是调试模式 */
	public static boolean		DEBUG					= true;
	/** 分页行数 */
	public static int			PAGECNT					= 200;
	/** 获取验证码 */
	public static String		CODEREG					= ROOT + "/codeReg.do";
	/** 验证验证码 */
	public static String		CODECHECK				= ROOT + "/checkCodeReg.do";
	/** 注册 */
	public static String		REGISTER				= ROOT + "/signReg.do";
	/** 登录 */
	public static String		LOGIN					= ROOT + "/doActionLogin.do";

	/** 获取投资列表 */
	public static String		LISTPLBIDPLAN			= ROOT + "/listPlBidPlan.do";
	/** 获取投资详情 */
	public static String		BidPlanDetailPlBidPlan	= ROOT + "/bidPlanDetailPlBidPlan.do";
	/** 获取首页轮播广告图 */
	public static String		GetBannerList			= ROOT + "/getAppHomeRecommendHomeAction.do";
	/** 获取用户信息 */
	public static String		GetBpCustMember			= ROOT + "/getBpCustMember.do";
	/** 我的更多信息 */
	public static String		AppMyFinancePurchase	= ROOT + "/appMyFinancePurchase.do";

	/** 回款中 */
	public static String		ListPlanSuccess			= ROOT + "/listPlanSuccessFinancePurchase.do";
	/** 已回款 */
	public static String		ListPlanFinish			= ROOT + "/listPlanFinishFinancePurchase.do";
	/** 藏宝阁 */
	public static String		ListPlanFila			= ROOT + "/listPlanFilaFinancePurchase.do";

	/** 回款详细信息 */
	public static String		DetailFinancePurchase	= ROOT + "/detailFinancePurchase.do";

	/** 密码修改 */
	public static String		UpdatePasswordBpCustMember	= ROOT + "/updatePasswordBpCustMember.do";
	/** 获取自动投资详情 */
	public static String		AutomaticbidPlBidAuto	= ROOT + "/automaticbidPlBidAuto.do";
	/** 自动投资修改 */
	public static String		SaveAutoBidInfoPlBidAuto = ROOT + "/saveAutoBidInfoPlBidAuto.do";

	/** 充值 */
	public static String		RechargePay				= ROOT + "/rechargePay.do";
	/** 投资借款信息验证 */
	public static String		BidingPlBidInfo			= ROOT + "/bidingPlBidInfo.do";

	/** 还款计划 */
	public static String		PaymentplanBpCustMember	= ROOT + "/userHuiKuanPlBidPlan.do";

	/** 意见反馈 */
	public static String		SaveSuggestionHomeAction = ROOT + "/saveSuggestionHomeAction.do";

	/** 获取推送信息列表 */
	public static String		GetUserAllOaNewsMessage = ROOT + "/getUserAllOaNewsMessage.do";
	/** 获取推送详细信息 */
	public static String		GetOaNewsMessage		= ROOT + "/getOaNewsMessage.do";
	/** 获取配置信息 */
	public static String		GetAppConfigHomeAction	= ROOT + "/getAppConfigHomeAction.do";
	/** 忘记密码 */
	public static String		ResetPasswordReg	= ROOT + "/resetPasswordReg.do";

}

/*
 * Turns each screen-level request into a network call: every static method builds one typed
 * request object, fills it from the positional values in the Vector, and hands it, together with a
 * fresh matching response object and the caller's callback, to an InterfaceDataTask that it starts
 * at once with excute(). No state is kept between calls, so each invocation creates a new request,
 * response and task. Callers must put the values in exactly the order each method reads them, as
 * Strings, because every value is cast to String and read by fixed index.
 */
package com.lantaren.firstfinancial.interfaceall;

import android.content.Context;
import android.util.Log;

import com.lantaren.firstfinancial.interfaceall.InterfaceDataTask.DataHandlerCallback;
import com.lantaren.firstfinancial.request.RequestAppMyFinancePurchase;
import com.lantaren.firstfinancial.request.RequestAppMyListPlanFila;
import com.lantaren.firstfinancial.request.RequestAppMyListPlanFinish;
import com.lantaren.firstfinancial.request.RequestAppMyListPlanSuccess;
import com.lantaren.firstfinancial.request.RequestAutomaticbid;
import com.lantaren.firstfinancial.request.RequestChangePwd;
import com.lantaren.firstfinancial.request.RequestDetailFinance;
import com.lantaren.firstfinancial.request.RequestGetAppConfig;
import com.lantaren.firstfinancial.request.RequestGetBannerList;
import com.lantaren.firstfinancial.request.RequestGetBpCustMember;
import com.lantaren.firstfinancial.request.RequestGetMessage;
import com.lantaren.firstfinancial.request.RequestHongBao;
import com.lantaren.firstfinancial.request.RequestHuikuan;
import com.lantaren.firstfinancial.request.RequestListPlbidPlan;
import com.lantaren.firstfinancial.request.RequestLogin;
import com.lantaren.firstfinancial.request.RequestMessage;
import com.lantaren.firstfinancial.request.RequestRegister;
import com.lantaren.firstfinancial.request.RequestResetPwd;
import com.lantaren.firstfinancial.request.RequestSaveAutoBidInfo;
import com.lantaren.firstfinancial.request.RequestSaveSuggest;
import com.lantaren.firstfinancial.request.RequestTouziDetail;
import com.lantaren.firstfinancial.request.RequestVerifyCode;
import com.lantaren.firstfinancial.request.RequestVerifyCodeCheck;
import com.lantaren.firstfinancial.response.ResponseAppMyFinancePurchase;
import com.lantaren.firstfinancial.response.ResponseAutomaticbid;
import com.lantaren.firstfinancial.response.ResponseChangePwd;
import com.lantaren.firstfinancial.response.ResponseDetailFinance;
import com.lantaren.firstfinancial.response.ResponseGetAppConfig;
import com.lantaren.firstfinancial.response.ResponseGetBannerList;
import com.lantaren.firstfinancial.response.ResponseGetBpCustMember;
import com.lantaren.firstfinancial.response.ResponseGetMessage;
import com.lantaren.firstfinancial.response.ResponseHongBao;
import com.lantaren.firstfinancial.response.ResponseHuikuan;
import com.lantaren.firstfinancial.response.ResponseListPlanFila;
import com.lantaren.firstfinancial.response.ResponseListPlanFinish;
import com.lantaren.firstfinancial.response.ResponseListPlanSuccess;
import com.lantaren.firstfinancial.response.ResponseListPlbidPlan;
import com.lantaren.firstfinancial.response.ResponseLogin;
import com.lantaren.firstfinancial.response.ResponseMessage;
import com.lantaren.firstfinancial.response.ResponseRegister;
import com.lantaren.firstfinancial.response.ResponseResetPwd;
import com.lantaren.firstfinancial.response.ResponseSaveAutoBidInfo;
import com.lantaren.firstfinancial.response.ResponseSaveSuggest;
import com.lantaren.firstfinancial.response.ResponseTouziDetail;
import com.lantaren.firstfinancial.response.ResponseVerifyCode;
import com.lantaren.firstfinancial.response.ResponseVerifyCodeCheck;

import java.util.Vector;

/**
 * Only static entry points are shown, so callers use the class without creating it; a short or
 * wrongly typed ids Vector fails here with an index or cast exception before any task is built.
 */
public class InterfaceDataAction {

	/**
	 * 获取轮播广告图
	 * 
	 * @param context
	 * @param dataHandlerCallback
	 * @param ids
	 */
	public static void getBannerList(final Context context,
			final DataHandlerCallback dataHandlerCallback,
			final Vector<Object> ids) {
		// The ids parameter is accepted for the same call shape as the other methods, and the
		// request is sent with no fields set from it.
		RequestGetBannerList request = new RequestGetBannerList();
		// The loading dialog is off here (isShowPb false), so a banner refresh shows no progress.
		// The request runs on a background thread (isThread true).
		new InterfaceDataTask<RequestGetBannerList, ResponseGetBannerList>(
				context, request, new ResponseGetBannerList(),
				dataHandlerCallback, false, true).excute();
	}

	/**
	 * 登陆
	 * 
	 * @param context
	 * @param dataHandlerCallback
	 * @param ids
	 */
	public static void Login(Context context,
			DataHandlerCallback dataHandlerCallback, Vector<Object> ids) {

		RequestLogin request = new RequestLogin();
		// The layout is index 0 username and index 1 password, for example ["user", "secret"].
		request.setUsername((String) ids.get(0));
		request.setPassword((String) ids.get(1));
		Log.d("debug", "login interface before");
		// Login shows the loading dialog and runs on a background thread, so the callback is
		// invoked from that worker thread rather than the caller's.
		new InterfaceDataTask<RequestLogin, ResponseLogin>(context, request,
				new ResponseLogin(), dataHandlerCallback, true, true).excute();
	}

	/**
	 * 获取验证码
	 * 
	 * @param context
	 * @param dataHandlerCallback
	 * @param ids
	 */
	public static void VerifyCode(final Context context,
			final DataHandlerCallback dataHandlerCallback,
			final Vector<Object> ids) {
		RequestVerifyCode request = new RequestVerifyCode();
		// The layout is index 0 the check value and index 1 the phone number; swapping them sends
		// each value in the other field.
		request.setCheck((String) ids.get(0));
		request.setTelphone((String) ids.get(1));
		// Like the banner call, this passes isShowPb false, so no loading dialog appears while the
		// code is requested.
		new InterfaceDataTask<RequestVerifyCode, ResponseVerifyCode>(context,
				request, new ResponseVerifyCode(), dataHandlerCallback, false,
				true).excute();
	}

	/**
	 * 验证验证码
	 * 
	 * @param context
	 * @param dataHandlerCallback
	 * @param ids
	 */
	public static void checkVerifyCode(Context context,
			DataHandlerCallback dataHandlerCallback, Vector<Object> ids) {
		RequestVerifyCodeCheck request = new RequestVerifyCodeCheck();
		// Uses the same two-slot layout as VerifyCode, with the check value first and the phone
		// number second.
		request.setCheck((String) ids.get(0));
		request.setTelphone((String) ids.get(1));
		// This check also runs without a loading dialog.
		new InterfaceDataTask<RequestVerifyCodeCheck, ResponseVerifyCodeCheck>(
				context, request, new ResponseVerifyCodeCheck(),
				dataHandlerCallback, false, true).excute();
	}

	/**
	 * 注册
	 * 
	 * @param context
	 * @param dataHandlerCallback
	 * @param ids
	 */
	public static void Register(Context context,
			DataHandlerCallback dataHandlerCallback, Vector<Object> ids) {
		RequestRegister request = new RequestRegister();
		// The layout is phone, password, then check code, at indexes 0 to 2.
		request.setTelphone((String) ids.get(0));
		request.setPassword((String) ids.get(1));
		request.setCheckCode((String) ids.get(2));
		new InterfaceDataTask<RequestRegister, ResponseRegister>(context,
				request, new ResponseRegister(), dataHandlerCallback, true, true)
				.excute();
	}

	/**
	 * 加载投资列表
	 * 
	 * @param context
	 * @param dataHandlerCallback
	 * @param ids
	 */
	public static void ListPlbidPlan(Context context,
			DataHandlerCallback dataHandlerCallback, Vector<Object> ids) {
		RequestListPlbidPlan request = new RequestListPlbidPlan();
		// Paging values travel as Strings, for example ["1", "10"] for the first page of ten; no
		// number parsing happens here.
		request.setPageNumber((String) ids.get(0));
		request.setPageSize((String) ids.get(1));
		new InterfaceDataTask<RequestListPlbidPlan, ResponseListPlbidPlan>(
				context, request, new ResponseListPlbidPlan(),
				dataHandlerCallback, true, true).excute();
	}

	/**
	 * 投资详情
	 * 
	 * @param context
	 * @param dataHandlerCallback
	 * @param ids
	 */
	public static void TouziDetail(Context context,
			DataHandlerCallback dataHandlerCallback, Vector<Object> ids) {
		RequestTouziDetail request = new RequestTouziDetail();
		// Only index 0, the bid id, is read.
		request.setBidId((String) ids.get(0));
		new InterfaceDataTask<RequestTouziDetail, ResponseTouziDetail>(context,
				request, new ResponseTouziDetail(), dataHandlerCallback, true, true)
				.excute();
	}

	/**
	 * 账户总览
	 * 
	 * @param context
	 * @param dataHandlerCallback
	 * @param ids
	 */
	public static void GetBpCusMember(Context context,
			DataHandlerCallback dataHandlerCallback, Vector<Object> ids) {
		RequestGetBpCustMember request = new RequestGetBpCustMember();
		// Only index 0, the id, is read.
		request.setId((String) ids.get(0));
		new InterfaceDataTask<RequestGetBpCustMember, ResponseGetBpCustMember>(
				context, request, new ResponseGetBpCustMember(),
				dataHandlerCallback, true, true).excute();
	}

	/**
	 * 资金明细
	 * 
	 * @param context
	 * @param dataHandlerCallback
	 * @param ids
	 */
	public static void DetailFinance(Context context,
			DataHandlerCallback dataHandlerCallback, Vector<Object> ids) {
		RequestDetailFinance request = new RequestDetailFinance();
		// The layout is user id, page number, page size, at indexes 0 to 2.
		request.setUserId((String) ids.get(0));
		request.setPageNumber((String) ids.get(1));
		request.setPageSize((String) ids.get(2));
		new InterfaceDataTask<RequestDetailFinance, ResponseDetailFinance>(
				context, request, new ResponseDetailFinance(),
				dataHandlerCallback, true, true).excute();
	}

	/**
	 * 新手红包
	 * 
	 * @param context
	 * @param dataHandlerCallback
	 * @param ids
	 */
	public static void HongBao(Context context,
			DataHandlerCallback dataHandlerCallback, Vector<Object> ids) {
		RequestHongBao request = new RequestHongBao();
		// The layout is user id then transfer type.
		request.setUserId((String) ids.get(0));
		request.setTransferType((String) ids.get(1));
		new InterfaceDataTask<RequestHongBao, ResponseHongBao>(context, request,
				new ResponseHongBao(), dataHandlerCallback, true, true).excute();
	}

	/**
	 * @describe修改密码
	 */
	public static void ChangePwd(Context context,
			DataHandlerCallback datahand, Vector<Object> ids) {
		RequestChangePwd request = new RequestChangePwd();
		// The layout is id, old password, new password, at indexes 0 to 2.
		request.setId((String) ids.get(0));
		request.setOldpassword((String) ids.get(1));
		request.setPassword((String) ids.get(2));
		new InterfaceDataTask<RequestChangePwd, ResponseChangePwd>(context,
				request, new ResponseChangePwd(), datahand, true, true).excute();
	}

	/**
	 * @describe设置密码
	 */
	public static void ResetPwd(Context context, DataHandlerCallback datahand,
			Vector<Object> ids) {
		RequestResetPwd request = new RequestResetPwd();
		// Four slots are read: mobile, check code, password and repeated password; a Vector with
		// three entries fails at index 3.
		request.setMobile((String) ids.get(0));
		request.setCheckCode((String) ids.get(1));
		request.setPassword((String) ids.get(2));
		request.setRepeatpassword((String) ids.get(3));
		new InterfaceDataTask<RequestResetPwd, ResponseResetPwd>(context,
				request, new ResponseResetPwd(), datahand, true, true).excute();
	}

	/**
	* @describe已买入列表
	*/
	public static void AppMyFinance(Context context,
			DataHandlerCallback datahand, Vector<Object> ids) {
		RequestAppMyFinancePurchase request = new RequestAppMyFinancePurchase();
		// Only index 0, the user id, is read.
		request.setUserId((String) ids.get(0));
		new InterfaceDataTask<RequestAppMyFinancePurchase, ResponseAppMyFinancePurchase>(
				context, request, new ResponseAppMyFinancePurchase(), datahand, true, true)
				.excute();
	}

	/**
	* @describe投资成功列表
	*/
	public static void AppListPlanSuccess(Context context,
			DataHandlerCallback datahand, Vector<Object> ids) {
		RequestAppMyListPlanSuccess request = new RequestAppMyListPlanSuccess();
		// Only the user id at index 0 is read.
		request.setUserId((String) ids.get(0));
		new InterfaceDataTask<RequestAppMyListPlanSuccess, ResponseListPlanSuccess>(
				context, request, new ResponseListPlanSuccess(), datahand, true, true)
				.excute();
	}

	/**
	* @describe投资中列表
	*/
	public static void AppListPlanFinish(Context context,
			DataHandlerCallback datahand, Vector<Object> ids) {
		RequestAppMyListPlanFinish request = new RequestAppMyListPlanFinish();
		// Only the user id at index 0 is read.
		request.setUserId((String) ids.get(0));
		new InterfaceDataTask<RequestAppMyListPlanFinish, ResponseListPlanFinish>(
				context, request, new ResponseListPlanFinish(), datahand, true, true)
				.excute();
	}

	/**
	 * 申请排队列表
	 * 
	 * @param context
	 * @param datahand
	 * @param ids
	 */
	public static void AppListPlanFila(Context context,
			DataHandlerCallback datahand, Vector<Object> ids) {
		RequestAppMyListPlanFila request = new RequestAppMyListPlanFila();
		// Only the user id at index 0 is read.
		request.setUserId((String) ids.get(0));
		new InterfaceDataTask<RequestAppMyListPlanFila, ResponseListPlanFila>(
				context, request, new ResponseListPlanFila(), datahand, true, true)
				.excute();
	}

	/**
	 * @describe自动投标
	 */
	public static void AutomaticbidPlBidAuto(Context context,
			DataHandlerCallback datahand, Vector<Object> ids) {
		RequestAutomaticbid request = new RequestAutomaticbid();
		// Only the user id at index 0 is read.
		request.setUserId((String) ids.get(0));
		new InterfaceDataTask<RequestAutomaticbid, ResponseAutomaticbid>(
				context, request, new ResponseAutomaticbid(), datahand, true, true)
				.excute();
	}

	/**
	 * @describe设置自动投标
	 */
	public static void SaveAutoBidInfo(Context context,
			DataHandlerCallback datahand, Vector<Object> ids) {
		RequestSaveAutoBidInfo request = new RequestSaveAutoBidInfo();
		// Five slots are read in order: user id, bid money, keep money, period start, period end;
		// amounts and periods are passed as Strings.
		request.setUserId((String) ids.get(0));
		request.setBidMoney((String) ids.get(1));
		request.setKeepMoney((String) ids.get(2));
		request.setPeriodStart((String) ids.get(3));
		request.setPeriodEnd((String) ids.get(4));
		new InterfaceDataTask<RequestSaveAutoBidInfo, ResponseSaveAutoBidInfo>(
				context, request, new ResponseSaveAutoBidInfo(), datahand, true, true)
				.excute();
	}

	/**
	 * 回款
	 * 
	 * @param context
	 * @param datahand
	 * @param ids
	 */
	public static void HuiKuan(Context context,
			DataHandlerCallback datahand, Vector<Object> ids) {
		RequestHuikuan request = new RequestHuikuan();
		// The layout is user id, bid id, then order number.
		request.setUserId((String) ids.get(0));
		request.setBidid((String) ids.get(1));
		request.setOrderNo((String) ids.get(2));
		new InterfaceDataTask<RequestHuikuan, ResponseHuikuan>(
				context, request, new ResponseHuikuan(), datahand, true, true)
				.excute();
	}

	/** 意见反馈 */
	public static void SaveSuggest(Context context,
			DataHandlerCallback datahand, Vector<Object> ids) {
		RequestSaveSuggest request = new RequestSaveSuggest();
		// The layout is user id then the suggestion text.
		request.setUserId((String) ids.get(0));
		request.setSug((String) ids.get(1));
		new InterfaceDataTask<RequestSaveSuggest, ResponseSaveSuggest>(
				context, request, new ResponseSaveSuggest(), datahand, true, true)
				.excute();
	}

	/** 消息 */
	public static void GetMessage(Context context,
			DataHandlerCallback datahand, Vector<Object> ids) {
		RequestGetMessage request = new RequestGetMessage();
		// The layout is user id, page number, page size; for example ["u1", "1", "20"] asks for
		// the first page of twenty messages.
		request.setUserid((String) ids.get(0));
		request.setPageNumber((String) ids.get(1));
		request.setPageSize((String) ids.get(2));
		new InterfaceDataTask<RequestGetMessage, ResponseGetMessage>(
				context, request, new ResponseGetMessage(), datahand, true, true)
				.excute();
	}

	/** 消息明细 */
	public static void Message(Context context,
			DataHandlerCallback datahand, Vector<Object> ids) {
		RequestMessage request = new RequestMessage();
		// Only index 0, the message id, is read.
		request.setMsgid((String) ids.get(0));
		new InterfaceDataTask<RequestMessage, ResponseMessage>(
				context, request, new ResponseMessage(), datahand, true, true)
				.excute();
	}

	/** 忘记密码明细 */
	public static void FindPwd(Context context,
			DataHandlerCallback datahand, Vector<Object> ids) {
		// Builds the same request and response types, reading the same three-slot layout as
		// GetMessage.
		RequestGetMessage request = new RequestGetMessage();
		request.setUserid((String) ids.get(0));
		request.setPageNumber((String) ids.get(1));
		request.setPageSize((String) ids.get(2));
		new InterfaceDataTask<RequestGetMessage, ResponseGetMessage>(
				context, request, new ResponseGetMessage(), datahand, true, true)
				.excute();
	}

	/** 检查是否有版本更新 */
	public static void hasNewVersion(Context context,
			DataHandlerCallback datahand, Vector<Object> ids) {
		// The config request is sent with no fields set from ids.
		RequestGetAppConfig request = new RequestGetAppConfig();
		new InterfaceDataTask<RequestGetAppConfig, ResponseGetAppConfig>(
				context, request, new ResponseGetAppConfig(), datahand, true, true)
				.excute();
	}
}

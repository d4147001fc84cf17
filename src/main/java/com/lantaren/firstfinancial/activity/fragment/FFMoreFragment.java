/*
 * Builds a menu screen of five rows whose clicks all go to onClick. The invite row opens a
 * bottom-anchored dialog that offers a share through UmengSocialUtil or an SMS. The feedback,
 * contact and help rows open activities with a left-slide transition, and the update row calls the
 * host activity's version check. Both share paths use the stored invite URL, with the user id
 * appended when one is set. The remaining members hold a WeChat SDK handle and a helper that
 * assembles a text message request.
 */
package com.lantaren.firstfinancial.activity.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantaren.firstfinancial.FirstFinancialMainActivity;
import com.lantaren.firstfinancial.R;
import com.lantaren.firstfinancial.activity.ContactUsActivity;
import com.lantaren.firstfinancial.activity.FeedbackActivity;
import com.lantaren.firstfinancial.activity.HelpActivity;
import com.lantaren.firstfinancial.basic.BaseFragment;
import com.lantaren.firstfinancial.db.SPHelper;
import com.lantaren.firstfinancial.interfaceall.InterfaceDataTask;
import com.lantaren.firstfinancial.request.RequestCommonBean;
import com.lantaren.firstfinancial.response.ResponseCommonBean;
import com.lantaren.firstfinancial.util.UmengSocialUtil;
import com.lantaren.firstfinancial.view.TitleBar;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class FFMoreFragment extends BaseFragment implements InterfaceDataTask.DataHandlerCallback, View.OnClickListener,
		TitleBar.OnClickTitleListener {

	private TitleBar titleBar;
	private RelativeLayout relative_yaoqing, relative_yijian, relative_lianxi, relative_help, relative_update;
	private ImageView img_touxaing;
	private TextView tv_address;
	private TextView tv_name;

	private final int GET_DATA = 1;
	private final int GET_DATA_SUCCESS = 2;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			int what = msg.what;
			switch (what) {
			case GET_DATA:

				break;
			case GET_DATA_SUCCESS:

				break;

			default:
				break;
			}

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected View createFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("BaseFragment", "createFragmentView");
		return inflater.inflate(R.layout.acticity_more, container, false);
	}

	@Override
	protected void initView() {
		
		// Decodes the launcher icon into the bitmap field before the views are bound.
		bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);

		titleBar = (TitleBar) selfView.findViewById(R.id.titleBar);

		titleBar.bindTitleContent("更多", 0, "", "", 0);
		titleBar.setOnClickTitleListener(this);

		relative_yaoqing = (RelativeLayout) selfView.findViewById(R.id.relative_yaoqing);
		relative_yijian = (RelativeLayout) selfView.findViewById(R.id.relative_yijian);
		relative_lianxi = (RelativeLayout) selfView.findViewById(R.id.relative_lianxi);
		relative_help = (RelativeLayout) selfView.findViewById(R.id.relative_help);
		relative_update = (RelativeLayout) selfView.findViewById(R.id.relative_update);

		// This fragment is the click listener for all five rows; onClick tells them apart by view
		// id.
		relative_yaoqing.setOnClickListener(this);
		relative_yijian.setOnClickListener(this);
		relative_lianxi.setOnClickListener(this);
		relative_help.setOnClickListener(this);
		relative_update.setOnClickListener(this);
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onInit() {
	}

	@Override
	public void onError(String errorResponse, ResponseCommonBean responseCommBean) {

	}

	@SuppressWarnings("ucd")
	@Override
	public void onCompleted(ResponseCommonBean responseCommBean, RequestCommonBean requestCommBean) {

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.relative_yaoqing:

			// The dialog is shown before its window gets the share_url layout, so the custom
			// content replaces the default layout that show() installs. It is then placed at the
			// bottom of the screen with the dilog_animstyle animation.
			final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
			dlg.show();
			Window window = dlg.getWindow();
			window.setContentView(R.layout.share_url);
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.dilog_animstyle);

			Button other_share = (Button) window.findViewById(R.id.other_share);
			Button dynamic_share = (Button) window.findViewById(R.id.message_share);
			Button btn_publish_cancel = (Button) window.findViewById(R.id.btn_publish_cancel);

			other_share.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String title = "第一理财邀您体验≥14.5%收益的快感";
					String content = "www.invest-platform.example";
					// Invite link: the stored invite URL plus ?pr= and the user id, unless
					// getUserid returns -1. For user 42 it becomes the URL followed by ?pr=42.
					String url = SPHelper.getYaoqingUrl();
					if(SPHelper.getUserid()!=-1){
						url = url+"?pr="+SPHelper.getUserid();
					}
					// Shares the title, content, rect logo and link, then closes the dialog.
					UmengSocialUtil.Share(getActivity(), title, content, R.drawable.logo_rect, url);

					dlg.cancel();

				}
			});
			dynamic_share.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String msg = "您的好友邀请您体验国内回款最快的专业互联网金融平台—第一理财，新手首投享最低14.5%年化收益。地址链接：";

					// Builds the same invite link as the other share option.
					String url = SPHelper.getYaoqingUrl();
					if(SPHelper.getUserid()!=-1){
						url = url+"?pr="+SPHelper.getUserid();
					}
					System.out.println("url ===== "+SPHelper.getYaoqingUrl());
					// Opens the SMS app through ACTION_VIEW on an smsto: URI. The invite text
					// followed by the link goes into the sms_body extra.
					Uri smsUri = Uri.parse("smsto:");
					Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsUri);
					sendIntent.putExtra("sms_body", msg+url);
					sendIntent.setType("vnd.android-dir/mms-sms");
					startActivity(sendIntent);

					dlg.cancel();

				}
			});
			btn_publish_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dlg.cancel();
				}
			});

			break;

		case R.id.relative_yijian:
			intent = new Intent(getActivity(), FeedbackActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.relative_lianxi:
			intent = new Intent(getActivity(), ContactUsActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.relative_help:
			intent = new Intent(getActivity(), HelpActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.relative_update:
			
			((FirstFinancialMainActivity)getActivity()).actionHasNewVersion(true); 
			break;

		default:
			break;
		}

	}

	@Override
	public void onLeftButtonClick(View view) {
	}

	@Override
	public void onRightButtonClick(View view) {
	}

	private IWXAPI api;
	Bitmap bitmap;
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";

	/**
	 * Creates the SDK API object for APP_ID with signature checking on, then registers the app id
	 * with it.
	 */
	private void regToWx() {
		api = WXAPIFactory.createWXAPI(getActivity(), APP_ID, true);

		api.registerApp(APP_ID);

	}

	/**
	 * Builds a text message request: a WXTextObject wrapped in a WXMediaMessage, placed in a
	 * SendMessageToWX.Req. The Req's transaction id is the current time in milliseconds as a
	 * string. The method returns true.
	 */
	boolean sendReq(BaseReq req) {

		// 初始化一个 WXTextObject
		WXTextObject wxt = new WXTextObject();
		wxt.text = "";

		// 用 WXTextObject 初始化一个 WXMediaMessage 对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = wxt;
		msg.description = "";

		// 构造一个Req
		SendMessageToWX.Req req1 = new SendMessageToWX.Req();
		req1.transaction = String.valueOf(System.currentTimeMillis());
		req1.message = msg;

		return true;
	}
}

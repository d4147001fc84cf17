/*
 * Activity that receives callbacks from the WeChat client through the Umeng social SDK's WeChat
 * callback base class. As a share listener, it logs every completion status and prints a message
 * when the status is 200.
 */
package com.lantaren.firstfinancial.wxapi;

import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信客户端回调activity
 */
public class WXEntryActivity extends WXCallbackActivity implements SocializeListeners.SnsPostListener {

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onComplete(SHARE_MEDIA share_media, int status, SocializeEntity socializeEntity) {
		if (status == 200) {
			System.out.println("无法启动");
			System.out.println("无法启动");
		}
		Log.e("socializeEntity",status+"");
	}
}

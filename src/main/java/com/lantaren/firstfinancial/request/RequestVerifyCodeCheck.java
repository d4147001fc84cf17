/*
 * Request to the CODECHECK endpoint that sends a phone number and a code along with base fields
 * from JsonTools.
 */
package com.lantaren.firstfinancial.request;

import android.content.Context;

import com.lantaren.firstfinancial.jsonUtil.JsonConfig;
import com.lantaren.firstfinancial.jsonUtil.JsonTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class RequestVerifyCodeCheck extends RequestCommonBean {
	
	private String telphone;//手机号
	private String checkCode;
	
	
	/**
	 * setCheck stores into checkCode, so the value goes out under "checkCode", not the "check" key
	 * that RequestVerifyCode uses.
	 */
	public void setCheck(String check) {
        this.checkCode = check;
    }
    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }
    @Override
    public Map<String, Object> getJson(Context ctx) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        // Base fields go in first, then the code and phone, so those two override any same-named
        // base entries.
        JsonTools.getBaseJson(map, ctx);
        map.put("checkCode", checkCode);
        map.put("telphone", telphone);
        return map;
    }
    @Override
    public String getUrl(Context ctx) throws JSONException {
        return JsonConfig.CODECHECK;
    }

}

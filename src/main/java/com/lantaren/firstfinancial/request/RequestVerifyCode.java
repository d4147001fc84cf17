/*
 * Request to the CODEREG endpoint that sends a phone number and a check string along with base
 * fields from JsonTools.
 */
package com.lantaren.firstfinancial.request;

import android.content.Context;

import com.lantaren.firstfinancial.jsonUtil.JsonConfig;
import com.lantaren.firstfinancial.jsonUtil.JsonTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class RequestVerifyCode extends RequestCommonBean {
	
    private String telphone;    //手机号码
    private String check;
    
    /**
     * The value written under the "check" key.
     */
    public void setCheck(String check) {
        this.check = check;
    }
    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }
    @Override
    public Map<String, Object> getJson(Context ctx) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        // Base fields are added before check and telphone, so these two puts win if JsonTools used
        // the same keys.
        JsonTools.getBaseJson(map, ctx);
        map.put("check", check);
        map.put("telphone", telphone);
        return map;
    }
    @Override
    public String getUrl(Context ctx) throws JSONException {
        return JsonConfig.CODEREG;
    }

}

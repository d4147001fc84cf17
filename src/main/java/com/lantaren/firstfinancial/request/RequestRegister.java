/*
 * Registration request that sends a phone number, password and check code to the REGISTER
 * endpoint, on top of base fields from JsonTools.
 */
package com.lantaren.firstfinancial.request;

import android.content.Context;

import com.lantaren.firstfinancial.jsonUtil.JsonConfig;
import com.lantaren.firstfinancial.jsonUtil.JsonTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class RequestRegister extends RequestCommonBean {
	

    private String telphone;    //手机号码
    private String password;    
    private String checkCode;   //验证码

    
    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }
    @Override
    public Map<String, Object> getJson(Context ctx) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        // Shared base fields are filled first, so the three puts below override any same-named
        // keys that JsonTools added.
        JsonTools.getBaseJson(map, ctx);
        map.put("telphone", telphone);
        // The password goes into the map exactly as set, with no hashing or trimming here.
        map.put("password", password);
        map.put("checkCode", checkCode);
        return map;
    }

    @Override
    public String getUrl(Context ctx) throws JSONException {
        return JsonConfig.REGISTER;
    }

}

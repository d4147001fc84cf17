/*
 * Builds the login request: the phone number and password set by the caller go into a new map, and
 * getUrl returns JsonConfig.LOGIN.
 */
package com.lantaren.firstfinancial.request;

import android.content.Context;

import com.lantaren.firstfinancial.jsonUtil.JsonConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 登录：手机号作为用户名以"telphone"发送
 */
public class RequestLogin extends RequestCommonBean {

    private String username;    //手机号码
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    @Override
    public Map<String, Object> getJson(Context ctx) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        // The phone number is sent under the key "telphone", the same key RequestResetPwd uses;
        // the field name username never appears in the request.
        map.put("telphone", username);
        map.put("password", password);
        return map;
    }

    @Override
    public String getUrl(Context ctx) throws JSONException {
        return JsonConfig.LOGIN;
    }

}

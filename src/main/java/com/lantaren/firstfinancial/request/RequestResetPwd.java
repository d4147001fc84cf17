/*
 * Builds the reset request for a forgotten password. JsonTools.getBaseJson seeds the map from the
 * Context first, then the phone number, SMS code, new password and its repeat are added, and
 * getUrl returns ResetPasswordReg.
 */
package com.lantaren.firstfinancial.request;

import android.content.Context;

import com.lantaren.firstfinancial.jsonUtil.JsonConfig;
import com.lantaren.firstfinancial.jsonUtil.JsonTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 找回密码：手机号、短信验证码、新密码及确认密码
 */
public class RequestResetPwd extends RequestCommonBean {

    private String mobile;      //手机号码
    private String checkCode;   //验证码
    private String password;
    private String repeatpassword;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public void setRepeatpassword(String repeatpassword) {
        this.repeatpassword = repeatpassword;
    }
    @Override
    public Map<String, Object> getJson(Context ctx) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        // getBaseJson runs before the puts below, so if it writes any of those four keys, the
        // values set here replace its values.
        JsonTools.getBaseJson(map, ctx);
        map.put("telphone", mobile);
        map.put("checkCode", checkCode);
        map.put("password", password);
        // Both passwords are sent exactly as given; nothing in this class compares them.
        map.put("repeatpassword", repeatpassword);
        return map;
    }

    @Override
    public String getUrl(Context ctx) throws JSONException {
        return JsonConfig.ResetPasswordReg;
    }

}

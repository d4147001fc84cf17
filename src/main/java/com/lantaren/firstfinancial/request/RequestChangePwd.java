/*
 * Builds the change-password request: the caller fills the user id, old password and new password
 * through the setters, then getJson copies them into a new map and getUrl returns the
 * UpdatePasswordBpCustMember endpoint.
 */
package com.lantaren.firstfinancial.request;

import android.content.Context;

import com.lantaren.firstfinancial.jsonUtil.JsonConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 修改密码：用户id、原密码、新密码
 */
public class RequestChangePwd extends RequestCommonBean {

    private String userid;
    private String oldpassword;
    private String password;

    /**
     * The id stored here is sent under the "userid" key.
     */
    public void setId(String id) {
        this.userid = id;
    }
    public void setOldpassword(String oldpassword) {
        this.oldpassword = oldpassword;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    @Override
    public Map<String, Object> getJson(Context ctx) throws JSONException {
        // A new map is built on each call, so two calls never share one map; a field whose setter
        // was not called is put in as a null value under its key.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userid", userid);
        map.put("oldpassword", oldpassword);
        map.put("password", password);
        return map;
    }

    @Override
    public String getUrl(Context ctx) throws JSONException {
        return JsonConfig.UpdatePasswordBpCustMember;
    }

}

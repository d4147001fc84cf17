/*
 * Builds the account-overview request, which carries just the user id; setId must run before
 * getJson, or the map holds null under "userid".
 */
package com.lantaren.firstfinancial.request;

import android.content.Context;

import com.lantaren.firstfinancial.jsonUtil.JsonConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 账户总览：只发送用户id
 */
public class RequestGetBpCustMember extends RequestCommonBean {

    private String userid;

    public void setId(String id) {
        this.userid = id;
    }
    @Override
    public Map<String, Object> getJson(Context ctx) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userid", userid);
        return map;
    }

    /**
     * The endpoint is a JsonConfig constant, so the result is the same for any Context.
     */
    @Override
    public String getUrl(Context ctx) throws JSONException {
        return JsonConfig.GetBpCustMember;
    }

}

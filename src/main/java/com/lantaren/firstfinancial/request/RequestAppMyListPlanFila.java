/*
 * Request to the ListPlanFila endpoint carrying just a user id; the base getParam adds appversion
 * and platform to this map.
 */
package com.lantaren.firstfinancial.request;

import android.content.Context;

import com.lantaren.firstfinancial.jsonUtil.JsonConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class RequestAppMyListPlanFila extends RequestCommonBean {

	private String userid;

    public void setUserId(String userId) {
    	this.userid = userId;
    }
    
    @Override
    public Map<String, Object> getJson(Context ctx) throws JSONException {
        // Built fresh per call; an unset id is still put, as a null value.
        Map<String, Object> map = new HashMap<String, Object>();
            map.put("userid", userid);
        return map;
    }
    
    @Override
    public String getUrl(Context ctx) throws JSONException {
        return JsonConfig.ListPlanFila;
    }
    
}

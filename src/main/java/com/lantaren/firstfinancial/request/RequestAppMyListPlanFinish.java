/*
 * Request to the ListPlanFinish endpoint with a single "userid" entry, set through setUserId.
 */
package com.lantaren.firstfinancial.request;

import android.content.Context;

import com.lantaren.firstfinancial.jsonUtil.JsonConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class RequestAppMyListPlanFinish extends RequestCommonBean {

	

	private String userid;

    public void setUserId(String userId) {
    	this.userid = userId;
    }
    
    @Override
    public Map<String, Object> getJson(Context ctx) throws JSONException {
        // Must stay a modifiable map, because the inherited getParam adds appversion and platform
        // to it afterwards.
        Map<String, Object> map = new HashMap<String, Object>();
            map.put("userid", userid);
        return map;
    }
    
    @Override
    public String getUrl(Context ctx) throws JSONException {
        return JsonConfig.ListPlanFinish;
    }
    
}

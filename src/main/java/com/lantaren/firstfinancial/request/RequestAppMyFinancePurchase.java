/*
 * Request for the AppMyFinancePurchase endpoint. setUserId stores the id, getJson puts it under
 * "userid", and the inherited getParam adds appversion and platform.
 */
package com.lantaren.firstfinancial.request;

import android.content.Context;

import com.lantaren.firstfinancial.jsonUtil.JsonConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class RequestAppMyFinancePurchase extends RequestCommonBean {

	
	private String userid;

	    public void setUserId(String userId) {
	    	this.userid = userId;
	    }
	    
	    @Override
	    public Map<String, Object> getJson(Context ctx) throws JSONException {
	        // New map per call; if setUserId was never called, "userid" maps to null.
	        Map<String, Object> map = new HashMap<String, Object>();
	            map.put("userid", userid);
	        return map;
	    }
	    
	    @Override
	    public String getUrl(Context ctx) throws JSONException {
	        return JsonConfig.AppMyFinancePurchase;
	    }
	    
	
	
}

/*
 * Request to the GetAppConfigHomeAction endpoint that sends only version and platform entries.
 */
package com.lantaren.firstfinancial.request;

import android.content.Context;

import com.lantaren.firstfinancial.APPConstants;
import com.lantaren.firstfinancial.jsonUtil.JsonConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class RequestGetAppConfig extends RequestCommonBean {

	   @Override
	    public Map<String, Object> getJson(Context ctx) throws JSONException {
	        Map<String, Object> map = new HashMap<String, Object>();
	        // Both entries are overwritten by the inherited getParam, which later puts "010000"
	        // and "android" under the same keys, so those fixed values are what getParam returns.
	        map.put("appversion", APPConstants.VERSIONNO);
	        map.put("platform", APPConstants.PLATFORM);
	        return map;
	    }
	    
	    @Override
	    public String getUrl(Context ctx) throws JSONException {
	        return JsonConfig.GetAppConfigHomeAction;
	    }
	
	
}

/*
 * Request that sends a user id and a transfer type string to the DetailFinancePurchase endpoint;
 * both setters only store their argument.
 */
package com.lantaren.firstfinancial.request;

import android.content.Context;

import com.lantaren.firstfinancial.jsonUtil.JsonConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class RequestHongBao extends RequestCommonBean {

	private String userid;
	private String transferType;

    public void setUserId(String userId) {
    	this.userid = userId;
    }
    
    public void setTransferType(String transferType) {
    	this.transferType = transferType;
    }
    
    @Override
    public Map<String, Object> getJson(Context ctx) throws JSONException {
        // Both keys are put on every call, so an unset field goes out as a null value instead of
        // being left out.
        Map<String, Object> map = new HashMap<String, Object>();
            map.put("userid", userid);
            map.put("transferType", transferType);
        return map;
    }
    
    @Override
    public String getUrl(Context ctx) throws JSONException {
        return JsonConfig.DetailFinancePurchase;
    }
    
}

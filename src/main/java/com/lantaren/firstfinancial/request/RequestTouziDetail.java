/*
 * Request for one bid plan's details from the BidPlanDetailPlBidPlan endpoint, keyed by bid id.
 */
package com.lantaren.firstfinancial.request;

import android.content.Context;

import com.lantaren.firstfinancial.jsonUtil.JsonConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class RequestTouziDetail extends  RequestCommonBean {

	private String bidId;

    public void setBidId(String bidId) {
    	this.bidId = bidId;
    }
    
    @Override
    public Map<String, Object> getJson(Context ctx) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
            // The key is camel-case "bidId", unlike the lower-case "bidid" used in RequestHuikuan;
            // the value is sent as set.
            map.put("bidId", bidId);
        return map;
    }
    
    @Override
    public String getUrl(Context ctx) throws JSONException {
        return JsonConfig.BidPlanDetailPlBidPlan;
    }
}

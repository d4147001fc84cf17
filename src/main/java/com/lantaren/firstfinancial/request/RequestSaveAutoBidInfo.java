/*
 * Request that saves automatic-bid settings to the SaveAutoBidInfoPlBidAuto endpoint: a user id,
 * bid and keep amounts, and a period range, all held as strings.
 */
package com.lantaren.firstfinancial.request;

import android.content.Context;

import com.lantaren.firstfinancial.jsonUtil.JsonConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class RequestSaveAutoBidInfo extends RequestCommonBean {
	 /**
     * 
   		"userid":"8",
		"bidMoney"："5000",
		"keepMoney":"4000",
		"periodStart":"2"
		"periodEnd":"5"
     * 
     */
    private String userid;
    private String bidMoney;
    private String keepMoney;
    private String periodStart;
    private String periodEnd;
    
    public void setUserId(String userId) {
        this.userid = userId;
    }
    
    public void setBidMoney(String bidMoney) {
        this.bidMoney = bidMoney;
    }
    
    public void setKeepMoney(String keepMoney) {
        this.keepMoney = keepMoney;
    }

    /**
     * No check here ties periodStart to periodEnd or keepMoney to bidMoney; each setter stores its
     * value on its own.
     */
    public void setPeriodStart(String periodStart) {
        this.periodStart = periodStart;
    }

    public void setPeriodEnd(String periodEnd) {
        this.periodEnd = periodEnd;
    }
    
    @Override
    public Map<String, Object> getJson(Context ctx) throws JSONException {
        // Puts five keys named after the fields and keeps the strings as given, so an amount like
        // "5000" goes out as text; getParam then adds appversion and platform, for seven entries.
        Map<String, Object> map = new HashMap<String, Object>();
            map.put("userid", userid);
            map.put("bidMoney", bidMoney);
            map.put("keepMoney", keepMoney);
            map.put("periodStart", periodStart);
            map.put("periodEnd", periodEnd);
        return map;
    }
    
    @Override
    public String getUrl(Context ctx) throws JSONException {
        return JsonConfig.SaveAutoBidInfoPlBidAuto;
    }
	
}

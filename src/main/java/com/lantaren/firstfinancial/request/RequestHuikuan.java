/*
 * Request to the PaymentplanBpCustMember endpoint carrying a user id, a bid id and an order
 * number, each set through its own setter and sent as a string.
 */
package com.lantaren.firstfinancial.request;

import android.content.Context;

import com.lantaren.firstfinancial.jsonUtil.JsonConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class RequestHuikuan extends RequestCommonBean {

	 /**
     * 
     *      "userid":"8",
		 "bidid":"320",
		 "orderNo":"123"
     * 
     */
    private String userid;
    private String bidid;
    private String orderNo;
    private String pageNumber;
    private String pageSize;
    
    /**
     * Setter names differ from the keys: setUserId fills "userid" and setBidid fills "bidid".
     */
    public void setUserId(String userId) {
        this.userid = userId;
    }
    
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    
    public void setBidid(String bidid) {
        this.bidid = bidid;
    }
    
    public void setPageNumber(String page) {
        this.pageNumber = page;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
    
    @Override
    public Map<String, Object> getJson(Context ctx) throws JSONException {
        // The map gets the three keys userid, bidid and orderNo, and getParam adds appversion and
        // platform, so five entries are sent; unset fields map to null.
        Map<String, Object> map = new HashMap<String, Object>();
            map.put("userid", userid);
            map.put("bidid", bidid);
            map.put("orderNo", orderNo);
        return map;
    }
    
    @Override
    public String getUrl(Context ctx) throws JSONException {
        return JsonConfig.PaymentplanBpCustMember;
    }
}

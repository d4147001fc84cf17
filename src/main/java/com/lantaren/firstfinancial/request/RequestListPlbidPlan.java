/*
 * Paged request to the LISTPLBIDPLAN endpoint that takes the page number and page size as strings.
 */
package com.lantaren.firstfinancial.request;

import android.content.Context;

import com.lantaren.firstfinancial.jsonUtil.JsonConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class RequestListPlbidPlan extends RequestCommonBean {

	
    private String pageNumber;
    private String pageSize;
    
    public void setPageNumber(String page) {
        this.pageNumber = page;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
    
    @Override
    public Map<String, Object> getJson(Context ctx) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
            // Keys use a dotted "pager." prefix; for example, page 2 of size 10 becomes
            // pager.pageNumber="2" and pager.pageSize="10", with no parsing or range check here.
            map.put("pager.pageNumber", pageNumber);
            map.put("pager.pageSize", pageSize);
        return map;
    }
    
    @Override
    public String getUrl(Context ctx) throws JSONException {
        return JsonConfig.LISTPLBIDPLAN;
    }
	
}

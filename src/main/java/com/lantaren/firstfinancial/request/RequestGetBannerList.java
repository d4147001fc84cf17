/*
 * Request to the GetBannerList endpoint; it has no fields of its own.
 */
package com.lantaren.firstfinancial.request;

import android.content.Context;

import com.lantaren.firstfinancial.jsonUtil.JsonConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class RequestGetBannerList extends RequestCommonBean{

    @Override
    public Map<String, Object> getJson(Context ctx) throws JSONException {
        // Returns an empty map rather than null, so the inherited getParam can add appversion and
        // platform to it.
        Map<String, Object> map = new HashMap<String, Object>();
        return map;
    }
    
    @Override
    public String getUrl(Context ctx) throws JSONException {
        return JsonConfig.GetBannerList;
    }
}

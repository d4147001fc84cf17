/*
 * Request that sends a user's suggestion text, together with the user id, to the
 * SaveSuggestionHomeAction endpoint.
 */
package com.lantaren.firstfinancial.request;

import android.content.Context;

import com.lantaren.firstfinancial.jsonUtil.JsonConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class RequestSaveSuggest extends RequestCommonBean {
	
	
	/**
     * 
     *      "userid":"2",
            "sug":"232"
     * 
     */
    private String userid;
    private String sug;

    

    /**
     * The stored id is what getJson writes under the "userid" key.
     */
    public void setUserId(String userId) {
        this.userid = userId;
    }
    
    public void setSug(String sug) {
        this.sug = sug;
    }


    
    @Override
    public Map<String, Object> getJson(Context ctx) throws JSONException {
        // The suggestion goes under the key "sug" as given, with no length limit or trimming here;
        // an unset field maps to null.
        Map<String, Object> map = new HashMap<String, Object>();
            map.put("userid", userid);
            map.put("sug", sug);
        return map;
    }
    
    @Override
    public String getUrl(Context ctx) throws JSONException {
        return JsonConfig.SaveSuggestionHomeAction;
    }

}

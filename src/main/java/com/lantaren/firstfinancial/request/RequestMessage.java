/*
 * Request that fetches one message by id from the GetOaNewsMessage endpoint.
 */
package com.lantaren.firstfinancial.request;

import android.content.Context;

import com.lantaren.firstfinancial.jsonUtil.JsonConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class RequestMessage extends RequestCommonBean {
	
    private String msgid;

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    @Override
    public Map<String, Object> getJson(Context ctx) throws JSONException {
        // The id is sent under "msgid" exactly as set, or as null if setMsgid was not called;
        // getParam then adds appversion and platform.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("msgid", msgid);
        return map;
    }
    
    @Override
    public String getUrl(Context ctx) throws JSONException {
        return JsonConfig.GetOaNewsMessage;
    }

}

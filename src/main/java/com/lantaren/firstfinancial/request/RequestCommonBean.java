/*
 * Default request base whose getParam takes the map from getJson and adds fixed appversion and
 * platform entries.
 */
package com.lantaren.firstfinancial.request;

import android.content.Context;

import java.util.Map;

import org.json.JSONException;

public class RequestCommonBean extends RequestBean{

    @Override
    public Map<String, Object> getJson(Context ctx) throws JSONException {
        return null;
    }

    @Override
    public Map<String, Object> getParam(Context ctx) throws JSONException {
        // Needs a non-null, modifiable map from getJson; the base getJson returns null, so
        // subclasses must override it.
        Map<String, Object> param = getJson(ctx);
        // Put after getJson, so these fixed values replace any appversion or platform a subclass
        // already set.
        param.put("appversion", "010000");
        param.put("platform", "android");
        return param;
    }

    @Override
    public String getUrl(Context ctx) throws JSONException {
        return null;
    }
}

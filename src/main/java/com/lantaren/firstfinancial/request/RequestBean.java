/*
 * Abstract contract for server requests: getJson builds the request-specific fields, getParam
 * builds the full parameter map, and getUrl gives the endpoint address, each receiving an Android
 * Context.
 */
package com.lantaren.firstfinancial.request;

import android.content.Context;

import com.lantaren.firstfinancial.jsonUtil.BaseBean;

import java.util.Map;

import org.json.JSONException;

public abstract class RequestBean extends BaseBean {

    public abstract Map<String, Object> getJson(Context ctx) throws JSONException;

    public abstract Map<String, Object> getParam(Context ctx) throws JSONException;

    public abstract String getUrl(Context ctx) throws JSONException;

}

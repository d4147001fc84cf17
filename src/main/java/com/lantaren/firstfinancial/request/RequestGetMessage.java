/*
 * Builds a paged request for a user's message list: the setters store the user id and the page
 * number and size, getJson writes them into a new map and getUrl returns GetUserAllOaNewsMessage.
 */
package com.lantaren.firstfinancial.request;

import android.content.Context;

import com.lantaren.firstfinancial.jsonUtil.JsonConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 消息列表：用户id及分页，分页键带"pager."前缀
 */
public class RequestGetMessage extends RequestCommonBean {

    private String userid;
    private String pageNumber;
    private String pageSize;

    public void setUserid(String userid) {
        this.userid = userid;
    }
    public void setPageNumber(String page) {
        this.pageNumber = page;
    }
    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
    @Override
    public Map<String, Object> getJson(Context ctx) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userid", userid);
        // The values are not converted or checked: setPageNumber("1") and setPageSize("20") send
        // pager.pageNumber "1" and pager.pageSize "20", the same key shape as the fund-detail
        // request.
        map.put("pager.pageNumber", pageNumber);
        map.put("pager.pageSize", pageSize);
        return map;
    }

    @Override
    public String getUrl(Context ctx) throws JSONException {
        return JsonConfig.GetUserAllOaNewsMessage;
    }

}

/*
 * Posts a parameter map to a URL and fills a caller-supplied response bean from the JSON reply.
 * The response must be set with setResponse before execute; otherwise execute throws a
 * CommonException. Connection and parse failures don't propagate: they mark the same bean as
 * unsuccessful with an error message, and the bean is returned either way.
 */
package com.lantaren.firstfinancial.jsonUtil;

import com.lantaren.firstfinancial.exception.CommonException;
import com.lantaren.firstfinancial.exception.HttpException;
import com.lantaren.firstfinancial.response.ResponseCommonBean;

import java.util.Map;

import org.apache.http.ParseException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @param <E> 继承自CommonBean 解析Json返回数据专用
 */
public class HttpHandler<E extends ResponseCommonBean> {
    /**
     * 泛型类
     */
    private E response;

    public void setResponse(E response) {
        this.response = response;
    }

    public E getResponse() {
        return response;
    }

    /**
     * For example, a reply that isn't valid JSON raises a JSONException, and the bean comes back
     * with success false and ErrorMsg.PARSEERROR.
     */
    public E execute(Map<String, Object> json, String url) throws CommonException {
    	if(response == null){
    		throw new CommonException(ErrorMsg.SYSTEMERROR);
    	}
        String result;
        try {
            result = HttpHelper.doPost(json, url);
            System.out.println("result=" + result);
            JSONObject object = new JSONObject(result);
            response.parseJson(object);
        } catch (HttpException e) {
            setErrorResult(ErrorMsg.CONNECTERROR);
        } catch (ParseException e) {
            setErrorResult(ErrorMsg.PARSEERROR);
        } catch (JSONException e) {
            setErrorResult(ErrorMsg.PARSEERROR);
        }
        return response;
    }

    private void setErrorResult(String message) {
        response.setSuccess(false);
        response.setErrorMsg(message);
    }
}

/*
 * Runs one request/response exchange and routes the outcome to a DataHandlerCallback, optionally
 * wrapped in a loading dialog and optionally on a new thread. excute() shows the dialog, then runs
 * processRun either on a new Thread or inline. process() builds parameters from the request,
 * checks connectivity, lets HttpHandler fill the shared response object, and then calls exactly
 * one of onCompleted or onError. The response instance passed in is the one the handler writes
 * into and the one handed to the callback.
 */
package com.lantaren.firstfinancial.interfaceall;

import android.content.Context;
import android.text.TextUtils;

import com.lantaren.firstfinancial.dialog.LoadingProgressDialog;
import com.lantaren.firstfinancial.exception.CommonException;
import com.lantaren.firstfinancial.jsonUtil.ErrorMsg;
import com.lantaren.firstfinancial.jsonUtil.HttpHandler;
import com.lantaren.firstfinancial.request.RequestCommonBean;
import com.lantaren.firstfinancial.response.ResponseCommonBean;
import com.lantaren.firstfinancial.util.Tools;

import java.util.Map;

import org.json.JSONException;

/**
 * Each instance is meant for a single excute() call, since its request, response and dialog are
 * fixed at construction.
 */
public class InterfaceDataTask<T extends RequestCommonBean, E extends ResponseCommonBean>
        implements Runnable
{
    /**
     * This stays null when the six-argument constructor gets isShowPb false; every use checks
     * isShowPb and null first.
     */
    private LoadingProgressDialog        pd;
    
    private T                            request;
    
    private E                            response;
    
    private Context                      mContext;
    
    private DataHandlerCallback          callback;
    
    // 是否显示loadingbar
    private boolean                      isShowPb;
    
    // 是否为异步线程请求网络，默认情况下为异步。
    private boolean                      isThread;
    
    /**
     * 默认情况下，显示dialog并在异步线程中请求。
     * 
     * @param context
     * @param request
     * @param response
     * @param callback
     */
    public InterfaceDataTask(Context context, T request, E response,
            DataHandlerCallback callback)
    {
        this.pd = new LoadingProgressDialog(context);
        this.request = request;
        this.response = response;
        this.mContext = context;
        this.callback = callback;
        this.isShowPb = true;
        
        this.isThread = true;
    }
    
    /**
     * 是否显示loadingbar
     * @param context
     * @param request
     * @param response
     * @param callback
     * @param isShowPb
     * @param isThread
     */
    public InterfaceDataTask(Context context, T request, E response,
            DataHandlerCallback callback, boolean isShowPb,boolean isThread)
    {
        this.isShowPb = isShowPb;
        this.isThread = isThread;
        if (this.isShowPb)
        {
            this.pd = new LoadingProgressDialog(context);
        }
        this.request = request;
        this.response = response;
        this.mContext = context;
        this.callback = callback;
    }
    
    public void excute()
    {
        // The isShowing check keeps show() from being called on a dialog that is already visible.
        if (this.isShowPb && (this.pd != null && !this.pd.isShowing()))
        {
            this.pd.show();
        }
        // When isThread is true, the callbacks run on the new worker thread; otherwise they run on
        // the caller's thread before excute() returns.
        if (isThread)
        {
            new Thread(this).start();
        }
        else
        {
            processRun();
        }
    }
    
    /**
     * Both catch branches dismiss the dialog before reporting, so a parse failure or a
     * CommonException still closes it.
     */
    private void processRun()
    {
        try
        {
            process();
        }
        catch (JSONException e)
        {
            // 解析错误
            cancelPb();
            if (this.callback != null)
            {
                this.callback
                        .onError(ErrorMsg.PARSEERROR, this.response);
            }
        }
        catch (CommonException e)
        {
            // 封装统一的错误异常信息
            cancelPb();
            if (this.callback != null)
            {
                this.callback.onError(e.getMessage(), this.response);
            }
        }
    }
    
    @Override
    public void run()
    {
        processRun();
    }
    
    /**
     * 发送请求并把结果交给回调
     * 
     * @throws JSONException
     * @throws CommonException
     */
    public void process() throws JSONException, CommonException
    {
        
        HttpHandler<E> handler = new HttpHandler<E>();
        
        Map<String, Object> reqJson = this.request.getParam(this.mContext);// 请求参数
        // The handler is given the same response object that is read after execute(), so success
        // and error fields come from what the handler stored there.
        handler.setResponse(this.response);
        // When offline, no request is sent: the code waits 3000 ms, sets TIMEOUT as the error and
        // reports it, then dismisses the dialog after the callback.
        if (!Tools.isNetworkAvailable(this.mContext))
        {
            // 处理网络异常
            try
            {
                Thread.sleep(3000);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            this.response.setErrorMsg(ErrorMsg.TIMEOUT);
            if (this.callback != null)
            {
                this.callback.onError(this.response.getErrorMsg(),
                        this.response);
            }
            cancelPb();
        }
        else
        {
            handler.execute(reqJson, this.request.getUrl(this.mContext));
            // On the online path the dialog is dismissed before any callback, unlike the offline
            // path.
            cancelPb();
            System.out.println("response.isSuccess()--->>"+this.response.isSuccess());
            // The order of checks is success first, then a non-empty error message, then UNKNOWN
            // as the fallback when the response carries neither.
            if (this.response.isSuccess())
            {
                // 处理请求成功
                if (this.callback != null)
                {
                    this.callback.onCompleted(this.response, this.request);
                }
            }
            else if (!TextUtils.isEmpty(this.response.getErrorMsg()))
            {
                // 请求失败并带有错误信息
                if (this.callback != null)
                {
                    this.callback.onError(this.response.getErrorMsg(),
                            this.response);
                }
            }
            else
            {
                // 处理未知错误
                if (this.callback != null)
                {
                    this.callback.onError(ErrorMsg.UNKNOWN, this.response);
                }
            }
        }
    }
    
    /**
     * Safe to call more than once, since dismiss only happens while the dialog is showing.
     */
    public void cancelPb()
    {
        if (this.isShowPb && this.pd != null && this.pd.isShowing())
        {
            this.pd.dismiss();
        }
    }

    /**
     * onCompleted receives both beans so the handler can tell which request produced the response;
     * onError always receives the same response object, even on parse failure.
     */
    public interface DataHandlerCallback
    {
        
        public void onCompleted(ResponseCommonBean response, RequestCommonBean request);
        
        public void onError(String error, ResponseCommonBean response);
        
        /**
         * 初始化。如显示一个dialog，或者弹出一个环形进度条
         */
        public void onInit();
    }
    
}

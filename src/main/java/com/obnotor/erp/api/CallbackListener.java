/*
 * Abstract callback for request results: subclasses must handle the error text and the raw
 * response text, while onSuccess(int, String) is optional and does nothing by default.
 */
package com.obnotor.erp.api;

public abstract class CallbackListener {

    /**
     * 请求出错
     * @param error
     */
    public abstract void onError(String error);

    public  void onSuccess(int code,String msg){

    }

    /**
     * 请求返回结果
     * @param response
     */
    public abstract void onSuccess(String response);
}

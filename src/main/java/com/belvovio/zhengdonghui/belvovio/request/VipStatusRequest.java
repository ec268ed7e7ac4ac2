/*
 * Defines the VIP status check as an ApiRequest that produces a String, together with its fetcher.
 * VipStatusRequestFactory.fetch builds a signed query from the user saved in AppPrefs and encrypts
 * it with ApiClient.encryptWithTokenKeys. It then sends the query through ApiClient.checkUser on
 * the Volley queue, wrapping the listener in a VipStatusListener. The value checkUser returns is
 * passed back, or null on any exception. The string constants are prefixes for a network failure,
 * an empty reply and an exception code.
 */
package com.belvovio.zhengdonghui.belvovio.request;

import android.content.Context;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;

public class VipStatusRequest extends ApiRequest<String>{
    public static final String vipNetErrorPrefix = "联网获取失败:";
    public static final String vipEmptyMessage = "返回为空";
    public static final String vipExceptionPrefix = "异常代码:";

    /**
     * The ApiRequest base calls this Fetcher. It uses the ApiClient given to its constructor and
     * reads the current user from AppPrefs.
     */
    public static class VipStatusRequestFactory implements ApiRequest.Fetcher{
        private ApiClient service;

        @Override
        public Object fetch(Context context, com.android.volley.RequestQueue queue, ParamsSupplier paramsSupplier, ResponseListener listener) {
            return fetchVipStatus(context, queue, paramsSupplier, listener);
        }

        private static final ApiClient.ResultListener toListener(ResponseListener<String,VolleyError> listener){
            return  new VipStatusListener(listener);
        }

        public VipStatusRequestFactory(ApiClient service){
            this.service = service;
        }

        public String fetchVipStatus(Context context, com.android.volley.RequestQueue queue, ParamsSupplier paramsSupplier, ResponseListener listener) {
            String vipStatus = null;
            try {
                // Builds a query with username, type=vip_status and password keys from the saved
                // user. The text is then encrypted before it is sent, so checkUser never receives
                // it in plain form.
                String sign_params = "username="+ AppPrefs.getSavedUser(context).getUsername()+"&type=vip_status"
                        +"&password=";

                sign_params = ApiClient.encryptWithTokenKeys(context, sign_params);

                // Any exception from building, encrypting or sending is caught below and printed,
                // which leaves vipStatus null.
                vipStatus = service.checkUser(context, sign_params, queue,toListener(listener));
            }catch (Exception e){
                e.printStackTrace();
            }
            return vipStatus;
        }
    }

    public VipStatusRequest(Context context,com.android.volley.RequestQueue mVolleyQueue, Fetcher fetcher){
        super(context,mVolleyQueue,fetcher);
    }

    /**
     * Attaches the listener through setListener after the base constructor has run.
     */
    public VipStatusRequest(Context context, com.android.volley.RequestQueue mVolleyQueue, Fetcher fetcher, ResponseListener<String, VolleyError> listener){
        super(context,mVolleyQueue,fetcher);
        setListener(listener);
    }

}

/*
 * Defines the login request as an ApiRequest that produces a LoginBean, together with the fetcher
 * that starts it. LoginRequestFactory.fetch wraps the caller's ParamsSupplier and ResponseListener
 * in a LoginListener and calls ApiClient.login with the Volley queue. Whatever login returns is
 * handed back, or null if it throws. The asynchronous result arrives through the listener. The
 * three string constants are message prefixes for a network failure, an empty reply and an
 * exception code.
 */
package com.belvovio.zhengdonghui.belvovio.request;

import android.content.Context;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_object.LoginBean;

import java.util.Map;

public class LoginRequest extends ApiRequest<LoginBean>{

    public static final String loginNetErrorPrefix = "联网登陆失败:";
    public static final String loginEmptyMessage = "登陆返回为空";
    public static final String loginExceptionPrefix = "登陆异常代码:";

    /**
     * The ApiRequest base calls this Fetcher to start a login. It needs the ApiClient passed to
     * its constructor.
     */
    public static class LoginRequestFactory implements ApiRequest.Fetcher{
        private ApiClient service;

        @Override
        public Object fetch(Context context, com.android.volley.RequestQueue queue, ParamsSupplier paramsSupplier, ResponseListener listener) {
            return fetchLogin(context, queue, paramsSupplier, listener);
        }

        /**
         * fetch receives a raw ParamsSupplier and ResponseListener, so passing them here is an
         * unchecked conversion. Callers must supply a Map<String,String> supplier and a LoginBean
         * listener, or the cast fails later inside LoginListener.
         */
        private static final ApiClient.MapResultListener toListener(
                ParamsSupplier<Map<String, String>> paramsSupplier,
                ResponseListener<LoginBean, VolleyError> listener){
            return  new LoginListener(listener,paramsSupplier);
        }

        public LoginRequestFactory(ApiClient service){
            this.service = service;
        }

        /**
         * Exceptions from login are printed and swallowed, so at this level a failure to start the
         * request shows up only as a null return.
         */
        public LoginBean fetchLogin(Context context, com.android.volley.RequestQueue queue, ParamsSupplier paramsSupplier, ResponseListener listener) {
            LoginBean loginBean = null;
            try {
                loginBean = service.login(context, queue,toListener(paramsSupplier,listener));
            }catch (Exception e){
                e.printStackTrace();
            }
            return loginBean;
        }
    }

    public LoginRequest(Context context, com.android.volley.RequestQueue mVolleyQueue, Fetcher fetcher){
        super(context,mVolleyQueue,fetcher);
    }

    /**
     * Attaches the listener through setListener right after the base constructor has run.
     */
    public LoginRequest(Context context, com.android.volley.RequestQueue mVolleyQueue, Fetcher fetcher, ResponseListener<LoginBean, VolleyError> listener){
        super(context,mVolleyQueue,fetcher);
        setListener(listener);
    }
}

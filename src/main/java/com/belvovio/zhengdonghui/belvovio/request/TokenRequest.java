/*
 * Defines the access-token request as an ApiRequest that produces an Oauth_Token, together with
 * its fetcher. TokenRequestFactory.fetch wraps the caller's ParamsSupplier and ResponseListener in
 * a TokenListener and starts ApiClient.accessToken on the given Volley queue. The value
 * accessToken returns is passed back, or null if it throws. The token itself reaches the caller
 * through the listener. The string constants are prefixes for a network failure, an empty reply
 * and an exception code.
 */
package com.belvovio.zhengdonghui.belvovio.request;

import android.content.Context;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;

import java.util.Map;

public class TokenRequest extends ApiRequest<Oauth_Token> {

    public static final String tokenRequestErrorPrefix = "联网token获取失败:";
    public static final String tokenEmptyMessage = "token返回为空";
    public static final String tokenExceptionPrefix = "token异常代码:";

    /**
     * The ApiRequest base calls this Fetcher. It holds the ApiClient passed to its constructor.
     */
    public static class TokenRequestFactory implements ApiRequest.Fetcher{
        private ApiClient service;

        @Override
        public Object fetch(Context context, com.android.volley.RequestQueue queue, ParamsSupplier paramsSupplier, ResponseListener listener) {
            return fetchToken(context, queue, paramsSupplier, listener);
        }

        /**
         * The raw arguments from fetch are converted here without a check. The supplier must yield
         * Map<String,String>, and the listener must accept Oauth_Token.
         */
        private static final ApiClient.MapResultListener toListener(
                ParamsSupplier<Map<String, String>> paramsSupplier,
                ResponseListener<Oauth_Token, VolleyError> listener){
            return  new TokenListener(listener,paramsSupplier);
        }

        public TokenRequestFactory(ApiClient service){
            this.service = service;
        }

        /**
         * Any exception from accessToken is printed and swallowed, so the caller sees null here;
         * nothing is sent to the listener at this level.
         */
        public Oauth_Token fetchToken(Context context, com.android.volley.RequestQueue queue, ParamsSupplier paramsSupplier, ResponseListener listener) {
            Oauth_Token oauth_token = null;

            try {
                oauth_token = service.accessToken(context, queue, toListener(paramsSupplier,listener));
            }catch (Exception e){
                e.printStackTrace();
            }
            return oauth_token;
        }
    }

    public TokenRequest(Context context, com.android.volley.RequestQueue mVolleyQueue, Fetcher fetcher){
        super(context,mVolleyQueue,fetcher);
    }

    /**
     * Attaches the listener through setListener after the base constructor has run.
     */
    public TokenRequest(Context context, com.android.volley.RequestQueue mVolleyQueue, Fetcher fetcher, ResponseListener<Oauth_Token, VolleyError> listener){
        super(context,mVolleyQueue,fetcher);
        setListener(listener);
    }
}

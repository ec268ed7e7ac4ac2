/*
 * Binds ApiRequest to the account call. AccountRequest fixes the result type to NewAccountBean.
 * AccountFetcher calls ApiClient.account and wraps the caller's listener in an AccountListener, so
 * the result arrives as a typed onSuccess or as onError. ApiRequest.execute gives the fetcher the
 * context, queue, params supplier and listener. The fetcher returns whatever ApiClient.account
 * returns, and ApiRequest discards that value.
 */
package com.belvovio.zhengdonghui.belvovio.request;

import android.content.Context;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAccountBean;

import java.util.Map;

public class AccountRequest extends ApiRequest< NewAccountBean > {
    public AccountRequest(final Context context,
                          com.android.volley.RequestQueue requestQueue,
                          Fetcher fetcher) {
        super(context, requestQueue, fetcher);
    }

    /**
     * Same as the three-argument form, but also stores the listener that the fetcher will wrap in
     * an AccountListener.
     */
    public AccountRequest(final Context context,
                          com.android.volley.RequestQueue requestQueue,
                          Fetcher fetcher,
                          ResponseListener< NewAccountBean, VolleyError > listener) {
        super(context, requestQueue, fetcher);
        setListener(listener);
    }

    public static class AccountFetcher implements Fetcher {
        private ApiClient api;

        public AccountFetcher(ApiClient api) {
            this.api = api;
        }

        @Override
        public Object fetch(Context context, com.android.volley.RequestQueue queue, ParamsSupplier paramsSupplier, ResponseListener listener) {
            return fetchAccount(context, queue, paramsSupplier, listener);
        }

        /**
         * Returns null when ApiClient.account throws; the exception is only printed and is not
         * passed to the listener.
         */
        public NewAccountBean fetchAccount(final Context context,
                                           com.android.volley.RequestQueue queue,
                                           ParamsSupplier paramsSupplier,
                                           ResponseListener listener) {
            NewAccountBean result;
            try {
            	result = api.account(context, queue, createListener(paramsSupplier, listener));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            return result;
        }

        private static final ApiClient.ResultCallback createListener(
                ParamsSupplier< Map< String, String > > paramsSupplier,
                ResponseListener< NewAccountBean, VolleyError > listener) {

            return new AccountListener(listener);
        }


    }


    /**
     * Message texts: a prefix for network fetch failures, a message for an empty account response
     * and a prefix for account exception codes.
     */
    public static final String errorPrefix = "联网获取失败:";
    public static final String emptyMessage = "账户返回为空";
    public static final String exceptionPrefix = "账户异常代码:";

}

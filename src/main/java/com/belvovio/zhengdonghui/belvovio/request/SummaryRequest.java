/*
 * Requests the combined status of the saved user with query type all. SummaryFetcher encrypts a
 * form-style query naming the saved username and sends it through ApiClient.checkUser.
 * SummaryListener then delivers the String reply to the caller's listener. Exceptions while
 * building or sending the query are printed and make the fetcher return null without calling the
 * listener.
 */
package com.belvovio.zhengdonghui.belvovio.request;

import android.content.Context;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;

public class SummaryRequest extends ApiRequest<String> {
    public SummaryRequest(final Context context,
                          com.android.volley.RequestQueue requestQueue,
                          Fetcher fetcher) {
        super(context, requestQueue, fetcher);
    }

    /**
     * Also stores the listener that the fetcher wraps in a SummaryListener.
     */
    public SummaryRequest(final Context context,
                          com.android.volley.RequestQueue requestQueue,
                          Fetcher fetcher,
                          ResponseListener< String, VolleyError > listener) {
        super(context, requestQueue, fetcher);
        setListener(listener);
    }

    public static class SummaryFetcher implements Fetcher {
        private ApiClient api;

        public SummaryFetcher(ApiClient api) {
            this.api = api;
        }

        @Override
        public Object fetch(Context context, com.android.volley.RequestQueue queue, ParamsSupplier paramsSupplier, ResponseListener listener) {
            return fetchSummary(context, queue, paramsSupplier, listener);
        }

        public String fetchSummary(final Context context,
                                                           com.android.volley.RequestQueue queue,
                                                           ParamsSupplier paramsSupplier,
                                                           ResponseListener listener) {
            String result;
            try {
                // For username u1 this yields username=u1&type=all&password=. A null from
                // getSavedUser throws NullPointerException, which the catch below handles.
                String data = "username=" + AppPrefs.getSavedUser(context).getUsername() + "&type=all"+ "&" + "password=";
                // Encryption runs before the call, so an exception from encryptWithTokenKeys also
                // ends in the catch.
                result = api.checkUser(context, ApiClient.encryptWithTokenKeys(context, data), queue, createListener(listener));
            } catch (Exception e) {
                // The failure is only printed; the listener is not told about it.
                e.printStackTrace();
                return null;
            }

            return result;
        }

        private static final ApiClient.ResultCallback createListener(
                ResponseListener< String, VolleyError > listener) {

            return new SummaryListener(listener);
        }


    }


    /**
     * Message texts: a prefix for network fetch failures, a message for an empty response and a
     * prefix for exception codes.
     */
    public static final String errorPrefix = "联网获取失败:";
    public static final String emptyMessage = "返回为空";
    public static final String exceptionPrefix = "异常代码:";

}

/*
 * Requests the bank card status of the saved user. BankCardStatusFetcher builds a form-style query
 * from the saved username and encrypts it with ApiClient.encryptWithTokenKeys. It then sends the
 * query through ApiClient.checkUser with a BankCardStatusListener, which delivers the String reply
 * to the caller's listener. The request class only fixes the result type to String and optionally
 * stores that listener.
 */
package com.belvovio.zhengdonghui.belvovio.request;

import android.content.Context;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;

public class BankCardStatusRequest extends ApiRequest<String> {
    public BankCardStatusRequest(final Context context,
                          com.android.volley.RequestQueue requestQueue,
                          Fetcher fetcher) {
        super(context, requestQueue, fetcher);
    }

    /**
     * Also stores the listener that the fetcher wraps in a BankCardStatusListener.
     */
    public BankCardStatusRequest(final Context context,
                          com.android.volley.RequestQueue requestQueue,
                          Fetcher fetcher,
                          ResponseListener< String, VolleyError > listener) {
        super(context, requestQueue, fetcher);
        setListener(listener);
    }

    public static class BankCardStatusFetcher implements Fetcher {
        private ApiClient api;

        public BankCardStatusFetcher(ApiClient api) {
            this.api = api;
        }

        @Override
        public Object fetch(Context context, com.android.volley.RequestQueue queue, ParamsSupplier paramsSupplier, ResponseListener listener) {
                return fetchBankCardStatus(context, queue, paramsSupplier, listener);
        }

        /**
         * Returns api.checkUser's result. If building the data or the call throws, it prints the
         * stack trace, passes the error to the listener and returns null.
         */
        public String fetchBankCardStatus(final Context context,
                                                           com.android.volley.RequestQueue queue,
                                                           ParamsSupplier paramsSupplier,
                                                           ResponseListener listener) {
            // Holds checkUser's return value; the typed reply for the caller travels separately,
            // through the callback.
            String result;
            try {
            	// For username u1 this yields username=u1&type=bank_card_status&password=. A null
            	// from getSavedUser throws NullPointerException, which the catch below handles.
            	String data = "username=" + AppPrefs.getSavedUser(context).getUsername() + "&type=bank_card_status" + "&" +"password=";
                // Encryption runs before the call, so an exception from encryptWithTokenKeys also
                // ends in the catch.
                result = api.checkUser(context, ApiClient.encryptWithTokenKeys(context, data), queue, createListener(listener));
            } catch (Exception e) {
                e.printStackTrace();
                // The null check lets a request built without a listener fail with just a null
                // return.
                if (listener != null) {
                    listener.onError(new VolleyError(e));
                }
                return null;
            }

            return result;
        }

        private static final ApiClient.ResultCallback createListener(
                ResponseListener< String, VolleyError > listener) {

            return new BankCardStatusListener(listener);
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

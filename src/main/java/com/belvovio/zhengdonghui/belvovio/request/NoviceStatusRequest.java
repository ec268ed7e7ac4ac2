/*
 * Requests the novice status of the saved user. NoviceStatusFetcher encrypts a form-style query
 * naming the saved username and sends it through ApiClient.checkUser. NoviceStatusListener then
 * delivers the String reply to the caller's listener. Exceptions while building or sending the
 * query are printed and make the fetcher return null without calling the listener.
 */
package com.belvovio.zhengdonghui.belvovio.request;

import android.content.Context;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;

public class NoviceStatusRequest extends ApiRequest<String> {
    public NoviceStatusRequest(final Context context,
                          com.android.volley.RequestQueue requestQueue,
                          Fetcher fetcher) {
        super(context, requestQueue, fetcher);
    }

    /**
     * Also stores the listener that the fetcher wraps in a NoviceStatusListener.
     */
    public NoviceStatusRequest(final Context context,
                          com.android.volley.RequestQueue requestQueue,
                          Fetcher fetcher,
                          ResponseListener< String, VolleyError > listener) {
        super(context, requestQueue, fetcher);
        setListener(listener);
    }

    public static class NoviceStatusFetcher implements Fetcher {
        private ApiClient api;

        public NoviceStatusFetcher(ApiClient api) {
            this.api = api;
        }

		@Override
		public Object fetch(Context context, com.android.volley.RequestQueue queue,
                            ParamsSupplier paramsSupplier, ResponseListener listener) {
			return fetchNoviceStatus(context, queue, paramsSupplier, listener);
		}

		public String fetchNoviceStatus(final Context context,
				com.android.volley.RequestQueue queue,
				ParamsSupplier paramsSupplier,
				ResponseListener listener) {
            String result;
            try {
            	// For username u1 this yields username=u1&type=novice_status&password=. A null
            	// from getSavedUser throws NullPointerException, which the catch below handles.
            	String data = "username=" + AppPrefs.getSavedUser(context).getUsername() + "&type=novice_status" + "&" +"password=";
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

			return new NoviceStatusListener(listener);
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

/*
 * Requests the ID-card status of the saved user. IdStatusFetcher encrypts a form-style query
 * naming the saved username and sends it through ApiClient.checkIdCard. IdStatusListener then
 * delivers the NewIdCardBean reply to the caller's listener. Exceptions while building or sending
 * the query are printed and make the fetcher return null; they are not passed to the listener.
 */
package com.belvovio.zhengdonghui.belvovio.request;

import android.content.Context;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_object.NewIdCardBean;

public class IdStatusRequest extends ApiRequest< NewIdCardBean > {
    public IdStatusRequest(final Context context,
                          com.android.volley.RequestQueue requestQueue,
                          Fetcher fetcher) {
        super(context, requestQueue, fetcher);
    }

    /**
     * Also stores the listener that the fetcher wraps in an IdStatusListener.
     */
    public IdStatusRequest(final Context context,
                          com.android.volley.RequestQueue requestQueue,
                          Fetcher fetcher,
                          ResponseListener< NewIdCardBean, VolleyError > listener) {
        super(context, requestQueue, fetcher);
        setListener(listener);
    }

    public static class IdStatusFetcher implements Fetcher {
        private ApiClient api;

        public IdStatusFetcher(ApiClient api) {
            this.api = api;
        }

		@Override
		public Object fetch(Context context, com.android.volley.RequestQueue queue,
                            ParamsSupplier paramsSupplier, ResponseListener listener) {
			return fetchIdStatus(context, queue, paramsSupplier, listener);
		}

		public NewIdCardBean fetchIdStatus(final Context context,
				com.android.volley.RequestQueue queue,
				ParamsSupplier paramsSupplier,
				ResponseListener listener) {
            NewIdCardBean result;
            try {
            	// For username u1 the query is username=u1&type=id_status&password=; it is split
            	// across two lines only for layout.
            	String data = "username=" + AppPrefs.getSavedUser(context).getUsername()
            			+ "&type=id_status" + "&" +"password=";
                 // A null from getSavedUser and a failure in encryptWithTokenKeys both end in the
                 // catch below.
                 result = api.checkIdCard(context, ApiClient.encryptWithTokenKeys(context, data), queue, createListener(listener));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            return result;
        }

		private static final ApiClient.ResultCallback createListener(
				ResponseListener< NewIdCardBean, VolleyError > listener) {

			return new IdStatusListener(listener);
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

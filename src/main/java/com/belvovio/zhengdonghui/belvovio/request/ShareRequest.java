/*
 * Fetches share data. ShareFetcher calls ApiClient.share with a ShareListener that carries both
 * the caller's listener and the params supplier. Request parameters are therefore read from the
 * supplier through getParams, and the result is delivered as a NewShareBean. No query string is
 * built here; the supplier given to execute or executeWith is the only parameter source passed
 * along.
 */
package com.belvovio.zhengdonghui.belvovio.request;

import android.content.Context;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_object.NewShareBean;

import java.util.Map;

public class ShareRequest extends ApiRequest< NewShareBean > {
    public ShareRequest(final Context context,
                        com.android.volley.RequestQueue requestQueue,
                        Fetcher fetcher) {
        super(context, requestQueue, fetcher);
    }

    /**
     * Also stores the listener that the fetcher wraps in a ShareListener.
     */
    public ShareRequest(final Context context,
                        com.android.volley.RequestQueue requestQueue,
                        Fetcher fetcher,
                        ResponseListener< NewShareBean, VolleyError > listener) {
        super(context, requestQueue, fetcher);
        setListener(listener);
    }

    public static class ShareFetcher implements Fetcher {
        private ApiClient api;

        public ShareFetcher(ApiClient api) {
            this.api = api;
        }

        @Override
        public Object fetch(Context context, com.android.volley.RequestQueue queue, ParamsSupplier paramsSupplier, ResponseListener listener) {
            return fetchShare(context, queue, paramsSupplier, listener);
        }

        public NewShareBean fetchShare(final Context context,
                                       com.android.volley.RequestQueue queue,
                                       ParamsSupplier paramsSupplier,
                                       ResponseListener listener) {
            NewShareBean result = null;
            try {
                // The ShareListener reads from the supplier, so a request run with execute() and
                // no supplier set hands it null.
                result = api.share(context, queue, createListener(paramsSupplier, listener));
            } catch (Exception e) {
                // Exceptions are printed and turned into a null return; the listener is not told
                // about them.
                e.printStackTrace();
                return null;
            }

            return result;
        }

        private static final ApiClient.ParamCallback createListener(
                ParamsSupplier< Map< String, String > > paramsSupplier,
                ResponseListener< NewShareBean, VolleyError > listener) {

            return new ShareListener(listener, paramsSupplier);
        }


    }

    /**
     * Message texts: a prefix for failed share fetches, a message for an empty share response and
     * a prefix for share exception codes.
     */
    public static final String errorPrefix = "联网分享获取失败:";
    public static final String emptyMessage = "分享返回为空";
    public static final String exceptionPrefix = "分享异常代码:";

}

/*
 * Fetches message data. MessagesFetcher calls ApiClient.letters with a MessagesListener that
 * carries both the caller's listener and the params supplier. Request parameters are therefore
 * read from the supplier through getParams, and the result is delivered as MessagesData. No query
 * string is built here; the supplier given to execute or executeWith is the only parameter source
 * passed along.
 */
package com.belvovio.zhengdonghui.belvovio.request;

import android.content.Context;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.bean.MessagesData;

import java.util.Map;

public class MessagesRequest extends ApiRequest< MessagesData > {
    public MessagesRequest(final Context context,
                           com.android.volley.RequestQueue requestQueue,
                           Fetcher fetcher) {
        super(context, requestQueue, fetcher);
    }

    /**
     * Also stores the listener that the fetcher wraps in a MessagesListener.
     */
    public MessagesRequest(final Context context,
                           com.android.volley.RequestQueue requestQueue,
                           Fetcher fetcher,
                           ResponseListener< MessagesData, VolleyError > listener) {
        super(context, requestQueue, fetcher);
        setListener(listener);
    }

    public static class MessagesFetcher implements Fetcher {
        private ApiClient api;

        public MessagesFetcher(ApiClient api) {
            this.api = api;
        }

        @Override
        public Object fetch(Context context, com.android.volley.RequestQueue queue, ParamsSupplier paramsSupplier, ResponseListener listener) {
            return fetchMessages(context, queue, paramsSupplier, listener);
        }

        public MessagesData fetchMessages(final Context context,
                                          com.android.volley.RequestQueue queue,
                                          ParamsSupplier paramsSupplier,
                                          ResponseListener listener) {
            MessagesData result;
            try {
                // The MessagesListener reads from the supplier, so a request run with execute()
                // and no supplier set hands it null.
                result = api.letters(context, queue, createListener(paramsSupplier, listener));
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
                ResponseListener< MessagesData, VolleyError > listener) {

            return new MessagesListener(listener, paramsSupplier);
        }


    }

    /**
     * Message texts: a prefix for failed message fetches, a message for an empty message response
     * and a prefix for message exception codes.
     */
    public static final String errorPrefix = "联网消息获取失败:";
    public static final String emptyMessage = "消息返回为空";
    public static final String exceptionPrefix = "消息异常代码:";

}

/*
 * Holds everything one fetch needs and runs it on demand. A caller sets a params supplier and a
 * ResponseListener; execute or executeWith then passes the stored context, queue, supplier and
 * listener to the Fetcher, which reports the typed result to the listener. The value returned by
 * the fetcher is dropped, so results reach the caller only through the listener.
 */
package com.belvovio.zhengdonghui.belvovio.request;

import android.content.Context;

import com.android.volley.VolleyError;

import java.util.Map;

public class ApiRequest< P > {
    private Context context;
    private final com.android.volley.RequestQueue requestQueue;
    private Fetcher< P > fetcher;
    private ParamsSupplier< Map< String, String > > paramsSupplier;
    private ResponseListener< P, VolleyError > listener;

    public void setParamsSupplier(ParamsSupplier< Map< String, String > > paramsSupplier) {
        this.paramsSupplier = paramsSupplier;
    }

    public void setListener(ResponseListener< P, VolleyError > listener) {
        this.listener = listener;
    }

    protected com.android.volley.RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public ApiRequest(Context context, com.android.volley.RequestQueue requestQueue, Fetcher fetcher) {
        this.context = context;
        this.requestQueue = requestQueue;
        this.fetcher = fetcher;
    }

    public Fetcher< P > getFetcher() {
        return fetcher;
    }

    /**
     * Uses whichever supplier was set last; if none was ever set, the fetcher receives null.
     */
    public void execute() {
        doExecute(paramsSupplier);
    }

    /**
     * The supplier is stored first, so a later execute() call reuses it.
     */
    public void executeWith(ParamsSupplier< Map< String, String > > paramsSupplier) {
        setParamsSupplier(paramsSupplier);
        doExecute(this.paramsSupplier);
    }

    protected void doExecute(ParamsSupplier< Map< String, String > > paramsSupplier) {
        getFetcher().fetch(context, requestQueue, paramsSupplier, listener);
    }


    public interface Fetcher< RES1 > {

        RES1 fetch(Context context, com.android.volley.RequestQueue queue, ParamsSupplier paramsSupplier, ResponseListener listener);
    }
}

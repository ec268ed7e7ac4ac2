/*
 * Works like ApiRequest without a Context. It stores a queue, a SimpleFetcher, a params supplier
 * and a listener. execute or executeWith hands the queue, supplier and listener to the fetcher and
 * drops its return value, so results arrive only through the listener.
 */
package com.belvovio.zhengdonghui.belvovio.request;

import com.android.volley.VolleyError;

import java.util.Map;

public class SimpleRequest< P > {
    private final com.android.volley.RequestQueue requestQueue;
    private SimpleFetcher< P > fetcher;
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

    public SimpleRequest(com.android.volley.RequestQueue requestQueue, SimpleFetcher fetcher) {
        this.requestQueue = requestQueue;
        this.fetcher = fetcher;
    }

    public SimpleFetcher< P > getFetcher() {
        return fetcher;
    }

    /**
     * Runs with the supplier set last, or with null if none was ever set.
     */
    public void execute() {
        doExecute(paramsSupplier);
    }

    /**
     * The supplier is stored first, so a later execute() call repeats it.
     */
    public void executeWith(ParamsSupplier< Map< String, String > > paramsSupplier) {
        setParamsSupplier(paramsSupplier);
        doExecute(this.paramsSupplier);
    }

    protected void doExecute(ParamsSupplier< Map< String, String > > paramsSupplier) {
        getFetcher().fetch(requestQueue, paramsSupplier, listener);
    }


    /**
     * Same contract as ApiRequest.Fetcher, minus the Context argument.
     */
    public interface SimpleFetcher< RES1 > {

        RES1 fetch(com.android.volley.RequestQueue queue, ParamsSupplier paramsSupplier, ResponseListener listener);
    }
}

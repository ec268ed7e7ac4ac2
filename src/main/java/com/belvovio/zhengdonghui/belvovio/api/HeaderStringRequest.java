/*
 * Extends Volley's StringRequest so a caller can see the raw response headers as well as the body
 * text. The five-argument constructor is the only one that stores a HeaderListener. The other two
 * leave it null and act as a plain StringRequest. Headers are passed on inside
 * parseNetworkResponse, before the parent class turns the body into a string.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * 在网络类中监听返回的 header 数据
 */
public class HeaderStringRequest extends StringRequest {

    /**
     * Stays null unless the five-argument constructor was used.
     */
    private HeaderListener listener;

    public HeaderStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, HeaderListener headerListener) {
        super(method, url, listener, errorListener);
        this.listener = headerListener;
    }

    public HeaderStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    public HeaderStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        Map<String, String> headers = response.headers;

        if (listener != null) {
            listener.onHeaders(headers);
        }
        return super.parseNetworkResponse(response);
    }


    interface HeaderListener {
        void onHeaders(Map<String, String> headers);
    }

}

/*
 * Starts the app's Volley calls: each method builds a request, wires it to listener classes that
 * share a fresh DebugLog.Stopwatch, log the URL with timing and forward results to the caller's
 * callback, then enqueues it. Every method returns an empty string at once; results arrive only
 * through the callback.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import java.net.URL;
import java.util.Map;

public class HttpRequester {
    private URL url;

    /**
     * Callback for form POSTs: getParams supplies the form fields when the body is built,
     * onSuccess receives the raw response text and onError the Volley failure.
     */
    public interface ParamsCallback {
        void onSuccess(String json);
        void onError(com.android.volley.VolleyError e);
        Map<String, String> getParams();
    }

    /**
     * ResponseListener and HeaderRequestListener add nothing; they only rename ParamsCallback and
     * ParamsStringCallback.
     */
    public interface ResponseListener extends ParamsCallback {
    }

    public interface HeaderRequestListener extends ParamsStringCallback {
    }

    public String postForm(String url, RequestQueue requestQueue,
                           ParamsCallback callback) {
        // The request starts this shared stopwatch in getParams and whichever listener fires stops
        // it.
        final DebugLog.Stopwatch t = new DebugLog.Stopwatch();
        final String requestUrl = url;
        CallbackRequest postRequest = new CallbackRequest(
                Request.Method.POST, url,
                new CallbackSuccessListener(t, requestUrl, callback),
                new CallbackErrorListener(t, requestUrl, callback), callback, t);
        // 10 s first timeout, one retry, backoff multiplier 1: the retry's timeout grows to 10 +
        // 10 × 1 = 20 s, so there are at most two attempts.
        postRequest.setRetryPolicy((new DefaultRetryPolicy(10 * 1000, 1, 1f)));
        requestQueue.add(postRequest);
        return "";
    }

    /**
     * Callback for GETs that also want response headers: onSuccessMap gets the header map and
     * onSuccess the body text.
     */
    public interface MapResponseCallback {
        void onSuccess(String json);
        void onSuccessMap(Map<String, String> headers);
        void onError(com.android.volley.VolleyError e);
    }

    public String getWithMapResponse(String url, RequestQueue requestQueue,
                                     MapResponseCallback callback) {
        final DebugLog.Stopwatch t = new DebugLog.Stopwatch();
        final String requestUrl = url;
        HeaderStringRequest getRequest = new HeaderStringRequest(
                Request.Method.GET, url,
                new MapSuccessListener(t, requestUrl, callback),
                new MapErrorListener(t, requestUrl, callback),
                new MapResponseListener(callback));
        getRequest.setRetryPolicy((new DefaultRetryPolicy(10 * 1000, 1, 1f)));
        requestQueue.add(getRequest);
        return "";
    }

    public interface TextCallback {
        void onSuccess(String json);
        void onError(com.android.volley.VolleyError e);
    }

    public interface ResponseListener2 extends TextCallback {
    }

    public String getText(String url, RequestQueue requestQueue,
                          TextCallback callback) {
        DebugLog.Stopwatch t = new DebugLog.Stopwatch();
        final String requestUrl = url;
        StringRequest request = new StringRequest(
                Request.Method.GET, url, new TextSuccessListener(
                t, requestUrl, callback), new TextErrorListener(t,
                requestUrl, callback));
        // Same one-retry policy but with a 15 s first timeout, so the retry allows 30 s.
        request.setRetryPolicy((new DefaultRetryPolicy(15 * 1000, 1, 1f)));
        requestQueue.add(request);
        return "";
    }

    //异步网络请求
    public String postFormAsync(String url, RequestQueue requestQueue,
                                final ParamsStringCallback callback) {
        final DebugLog.Stopwatch t = new DebugLog.Stopwatch();
        final String requestUrl = url;

        // Unlike postForm, ParamsRequest also adds the "key" header while ApiClient.useToken is
        // set.
        ParamsRequest postRequest = new ParamsRequest(
                Request.Method.POST, url,
                new ParamsSuccessListener(t, requestUrl, callback),
                new ParamsErrorListener(t, requestUrl, callback), callback, t);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
        requestQueue.add(postRequest);
        return "";
    }

    /**
     * 获取天气
     */
    public String fetchWeather(String url, RequestQueue requestQueue,
                               final ParamsCallback callback) {
        String u = "http://m.weather.com.cn/data/101010100.html";
        // A null body makes this a GET to a fixed weather address; failures are only logged by
        // LogErrorListener and never reach callback.onError.
        JsonObjectRequest jsonReq = new JsonObjectRequest(
                u, null, new WeatherSuccessListener(callback),
                new LogErrorListener());
        requestQueue.add(jsonReq);
        return "";
    }

    /**
     * Same methods as ParamsCallback, but a separate type, so neither can be passed where the
     * other is expected.
     */
    public interface ParamsStringCallback {
        void onSuccess(String json);
        void onError(VolleyError e);
        Map<String, String> getParams();
    }

}

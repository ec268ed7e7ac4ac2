/*
 * Defines the version-check request as an ApiRequest that produces a Version, together with its
 * fetcher. VersionRequestFactory.fetch wraps only the caller's ResponseListener in a
 * VersionListener and calls ApiClient.getVersion with the Volley queue. The returned value is
 * handed back, or null if getVersion throws. The result itself arrives through the listener. The
 * constants are prefixes for a network failure, an empty reply and an exception code.
 */
package com.belvovio.zhengdonghui.belvovio.request;

import android.content.Context;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.bean.Version;

import java.util.Map;

public class VersionRequest extends ApiRequest<Version>{
    public static final String versionRequestErrorPrefix = "联网升级获取失败:";
    public static final String versionEmptyMessage = "升级返回为空";
    public static final String versionExceptionPrefix = "升级异常代码:";


    /**
     * The ApiRequest base uses this Fetcher to start a version check through the ApiClient given
     * at construction.
     */
    public static class VersionRequestFactory implements ApiRequest.Fetcher{
        private ApiClient service;

        @Override
        public Object fetch(Context context, com.android.volley.RequestQueue queue, ParamsSupplier paramsSupplier, ResponseListener listener) {
            return fetchVersion(context, queue, paramsSupplier, listener);
        }

        /**
         * VersionListener has no getParams, so only the ResponseListener is wrapped, and it must
         * accept Version objects.
         */
        private static final ApiClient.ResultListener toListener(
                ParamsSupplier<Map<String, String>> paramsSupplier,
                ResponseListener<Version, VolleyError> listener){
            return  new VersionListener(listener);
        }

        public VersionRequestFactory(ApiClient service){
            this.service = service;
        }

        /**
         * Exceptions are printed and swallowed here, so a failed start gives a null return.
         */
        public Version fetchVersion(Context context, com.android.volley.RequestQueue queue, ParamsSupplier paramsSupplier, ResponseListener listener) {
            Version version = null;
            try {
                version = service.getVersion(context, queue,toListener(paramsSupplier,listener));
            }catch (Exception e){
                e.printStackTrace();
            }
            return version;
        }
    }

    public VersionRequest(Context context,com.android.volley.RequestQueue mVolleyQueue,Fetcher fetcher){
        super(context,mVolleyQueue,fetcher);
    }

    /**
     * Attaches the listener through setListener after the base constructor has run.
     */
    public VersionRequest(Context context, com.android.volley.RequestQueue mVolleyQueue, Fetcher fetcher, ResponseListener<Version, VolleyError> listener){
        super(context,mVolleyQueue,fetcher);
        setListener(listener);
    }
}

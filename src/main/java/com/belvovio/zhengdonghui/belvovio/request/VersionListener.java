/*
 * Forwards ApiClient's untyped results to a Version-typed ResponseListener. Each success object is
 * cast to Version, so a non-null value of another type throws ClassCastException. Errors pass
 * through unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.request;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.bean.Version;

final class VersionListener implements ApiClient.ResultListener{
    final ResponseListener<Version,VolleyError> listener;
    VersionListener(ResponseListener<Version,VolleyError> listener){
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object response) {
        listener.onSuccess((Version)response);
    }

    @Override
    public void onError(VolleyError error) {
        listener.onError(error);
    }

}

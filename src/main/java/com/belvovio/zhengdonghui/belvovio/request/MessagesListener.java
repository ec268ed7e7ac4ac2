/*
 * Adapts ApiClient.ParamCallback to a ResponseListener. Results are cast to MessagesData, errors
 * pass through unchanged, and request parameters are pulled from a ParamsSupplier each time
 * getParams is called.
 */
package com.belvovio.zhengdonghui.belvovio.request;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.bean.MessagesData;

import java.util.Map;

final class MessagesListener implements ApiClient.ParamCallback {

    final ResponseListener listener;
    final ParamsSupplier paramsSupplier;

    MessagesListener(ResponseListener listener, ParamsSupplier paramsSupplier) {
        this.listener = listener;
        this.paramsSupplier = paramsSupplier;
    }

    @Override
    public void onSuccess(Object response) {
        listener.onSuccess((MessagesData) response);
    }

    @Override
    public void onError(VolleyError error) {
        listener.onError(error);
    }

    @Override
    public Map< String, String > getParams() {
        return (Map) paramsSupplier.getParams();
    }
}

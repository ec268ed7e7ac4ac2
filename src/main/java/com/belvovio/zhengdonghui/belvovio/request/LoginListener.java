/*
 * Adapts a LoginBean-typed ResponseListener to ApiClient's untyped MapResultListener. On success
 * the object is cast to LoginBean, which throws ClassCastException for any other non-null type.
 * Errors pass straight through, and request parameters come from the ParamsSupplier on every call
 * to getParams.
 */
package com.belvovio.zhengdonghui.belvovio.request;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_object.LoginBean;

import java.util.Map;

final class LoginListener implements ApiClient.MapResultListener{
    final ResponseListener<LoginBean,VolleyError> listener;
    final ParamsSupplier<Map<String,String>> paramsSupplier;
    LoginListener(ResponseListener<LoginBean, VolleyError> listener,
                        ParamsSupplier<Map<String,String>> paramsSupplier){
        this.listener = listener;
        this.paramsSupplier = paramsSupplier;
    }

    @Override
    public void onSuccess(Object response) {
        listener.onSuccess((LoginBean)response);
    }

    @Override
    public void onError(VolleyError error) {
        listener.onError(error);
    }

    @Override
    public Map<String, String> getParams() {
        return paramsSupplier.getParams();
    }
}

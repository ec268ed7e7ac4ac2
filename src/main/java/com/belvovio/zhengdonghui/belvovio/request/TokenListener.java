/*
 * Adapts an Oauth_Token-typed ResponseListener to ApiClient's MapResultListener. A success value
 * whose toString is empty is dropped without any callback. Anything else is cast to Oauth_Token,
 * so a non-empty value of another type throws ClassCastException, and a null value throws
 * NullPointerException at toString. Errors pass through unchanged, and parameters come from the
 * ParamsSupplier.
 */
package com.belvovio.zhengdonghui.belvovio.request;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;

import java.util.Map;

final class TokenListener implements ApiClient.MapResultListener{
    final ResponseListener<Oauth_Token,VolleyError> listener;
    final ParamsSupplier<Map<String,String>> paramsSupplier;
    TokenListener(ResponseListener<Oauth_Token,VolleyError> listener,
                   ParamsSupplier<Map<String,String>> paramsSupplier){
        this.listener = listener;
        this.paramsSupplier = paramsSupplier;
    }

    @Override
    public void onSuccess(Object response) {
        if (!response.toString().equals("")) {
            listener.onSuccess((Oauth_Token)response);
        }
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

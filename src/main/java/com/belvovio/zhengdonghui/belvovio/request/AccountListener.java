/*
 * Adapts an ApiClient.ResultCallback to a ResponseListener: success results are cast to
 * NewAccountBean, and errors are passed on unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.request;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAccountBean;

final class AccountListener implements ApiClient.ResultCallback {

    final ResponseListener listener;

    AccountListener(ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object response) {
        // A response that is not a NewAccountBean makes this cast throw ClassCastException.
        listener.onSuccess((NewAccountBean) response);
    }

    @Override
    public void onError(VolleyError error) {
        listener.onError(error);
    }
}

/*
 * Loads the rookie-guide data through ApiService. The request carries a fixed source header. A
 * successful RookieResult is posted as a Message to the activity's handler. On failure, the
 * loading animation is closed and the error is shown.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.new_bean.RookieResult;

import java.util.HashMap;
import java.util.Map;

class RookieGuideRequestCallback implements ApiService.ApiCallback{

    final RookieGuideActivity activity;

    RookieGuideRequestCallback(RookieGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // The cast throws ClassCastException if the response is not a RookieResult.
        RookieResult bean = (RookieResult) response;
        Message msg = Message.obtain();
        msg.obj = bean;
        activity.handler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        // Every call sends the same source header value, with no user-specific fields.
        headers.put("source", "2");
        return headers;
    }

    @Override
    public void onError(VolleyError error) {
        // The animated loading dialog is closed first, so the error dialog is not covered by it.
        activity.loadingHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}

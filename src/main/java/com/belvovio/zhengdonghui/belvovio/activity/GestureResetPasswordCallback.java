/*
 * Callback for the gesture reset request. getHeaders sends source "2", the activity's cellphone,
 * ctl "gesture" and the confirmed gesture as password. A SetPasswordResult on success is passed to
 * resetHandler. On error the full-screen loader is hidden and ErrorMessages supplies the dialog
 * text.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.bean.SetPasswordResult;

import java.util.HashMap;
import java.util.Map;

class GestureResetPasswordCallback implements ApiService.ApiCallback {
    final GestureResetActivity activity;

    GestureResetPasswordCallback(GestureResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object responseData) {
        SetPasswordResult setPasswordResult = (SetPasswordResult) responseData;
        Message msg = Message.obtain();
        msg.obj = setPasswordResult;
        activity.resetHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("source", "2");
        headers.put("cellphone", activity.cellphone);
        headers.put("ctl", "gesture");
        // unusedValue holds the confirmed drawing, which GestureResetDrawListener sets just before
        // resetGesture starts the request.
        headers.put("password", activity.unusedValue);
        return headers;
    }

    @Override
    public void onError(VolleyError error) {
        // Hides the full-screen loader that GestureResetDrawListener showed before starting this
        // request.
        activity.progressHelper.hideFullScreenLoading();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}

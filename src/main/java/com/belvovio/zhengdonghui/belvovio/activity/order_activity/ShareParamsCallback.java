/*
 * Request callback that fetches share content for the monthly order success screen. getParams
 * sends the saved username with type=invitation, encrypted with encryptParam, in the "param"
 * field. Unlike the string-based callbacks, onSuccess expects an already-parsed NewShareBean and
 * posts it to the activity's handler. An error clears the progress display and shows a dialog
 * built from the Volley error.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_object.NewShareBean;

import java.util.HashMap;
import java.util.Map;

class ShareParamsCallback implements ApiClient.ParamCallback {

    final OrderSuccessMonthActivity activity;

    ShareParamsCallback(OrderSuccessMonthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast directly without Gson, so anything other than a NewShareBean arriving
        // here throws ClassCastException.
        NewShareBean mShareBean = (NewShareBean)result;
        Message msg = Message.obtain();
        msg.obj = mShareBean;
        activity.handler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        String param = "username=" + AppPrefs.getSavedUser(activity).getUsername() + "&type=invitation";
        // The logged value comes from its own encryptParam call, separate from the one whose
        // output is actually sent below.
        DebugLog.log("share  param="+ ApiClient.encryptParam(activity, param));
        params.put("param", ApiClient.encryptParam(activity, param));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.progressHelper.dismissProgress();
        // Progress is dismissed first so the spinner does not remain behind the error dialog.
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}

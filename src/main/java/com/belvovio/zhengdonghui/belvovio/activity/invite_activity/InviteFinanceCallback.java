/*
 * Receives the reply to the invite screen's finance request. On success the body, which must be a
 * JSON string, is parsed with Gson into a NewFinanceBean and posted to the activity's
 * financeHandler as a Message. On failure the loading animation is closed and an error dialog is
 * shown.
 */
package com.belvovio.zhengdonghui.belvovio.activity.invite_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_object.NewFinanceBean;

class InviteFinanceCallback implements ApiClient.ResultCallback {
    final NewInviteActivity activity;

    InviteFinanceCallback(NewInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object body) {
        // Any body that is not a String throws ClassCastException here, before anything is logged.
        String result = (String) body;
        Gson gson = new Gson();
        DebugLog.debug("getFinanResultForVolley: return ok==" + result);
        // Malformed JSON makes Gson throw here, so no message is sent.
        NewFinanceBean finance = gson.fromJson(result, NewFinanceBean.class);
        Message message = Message.obtain();
        message.obj = finance;
        // Parsing happens in this callback. The bean is handed to financeHandler as message.obj,
        // and that handler does the rest of the work.
        activity.financeHandler.sendMessage(message);
    }

    @Override
    public void onError(VolleyError error) {
        // The loading animation shown when the request began is dismissed first, so it does not
        // stay over the error dialog.
        activity.dialogHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(activity,
                ErrorMessages.getErrorMessage(error, activity));
    }
}

/*
 * Handles the reply to a page-1 commission log request. A successful JSON body is parsed with Gson
 * into a NewFinaBounsBean and posted to refreshHandler, which replaces the list contents. A failed
 * request shows the no-record view and an error dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.invite_activity;

import android.os.Message;
import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_object.NewFinaBounsBean;

class RefreshLogCallback implements ApiClient.ResultCallback {
    final NewCommissionLogActivity activity;

    RefreshLogCallback(NewCommissionLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        String response = (String) result;
        Gson gson = new Gson();
        DebugLog.d("getFinanBounsResultForVolley: return ok==" + response);
        // An empty body yields a null bean, which RefreshLogHandler reports as a network error
        // while keeping the current rows. Malformed JSON throws here, and no message is posted.
        NewFinaBounsBean newFinaBounsBean = gson.fromJson(response, NewFinaBounsBean.class);
        Message msg = Message.obtain();
        msg.obj = newFinaBounsBean;
        activity.refreshHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        activity.noRecordView.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.GONE);
        activity.dialogHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}

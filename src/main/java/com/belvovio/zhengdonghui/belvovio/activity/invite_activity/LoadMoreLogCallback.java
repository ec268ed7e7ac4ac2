/*
 * Handles the reply to a next-page commission log request. A successful JSON body is parsed with
 * Gson into a NewFinaBounsBean and posted to the activity's moreHandler, which appends it. A
 * failed request switches the screen to its no-record view and shows the error in a dialog.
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

class LoadMoreLogCallback implements ApiClient.ResultCallback {
    final NewCommissionLogActivity activity;

    LoadMoreLogCallback(NewCommissionLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        String response = (String) result;
        Gson gson = new Gson();
        DebugLog.d("getFinanBounsResultForVolley: return ok==" + response);
        // Gson returns null for an empty body, and MoreLogHandler treats that as the end of the
        // list. Malformed JSON throws here before any message is posted.
        NewFinaBounsBean newFinaBounsBean = gson.fromJson(response, NewFinaBounsBean.class);

        Message msg = Message.obtain();
        msg.obj = newFinaBounsBean;
        activity.moreHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        // Rows from earlier pages are hidden as well, because the whole list view gives way to the
        // no-record text.
        activity.noRecordView.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.GONE);
        activity.dialogHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}

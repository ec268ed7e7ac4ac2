/*
 * Network callback for the fans funds request. On success it parses the response string with Gson
 * into FansData and passes it to the activity's listHandler inside a Message. On failure it shows
 * the no-record text, hides the list, stops the loading animation and shows a readable error
 * dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;
import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.bean.FansData;

class FansCenterFundsCallback implements ApiClient.ResultCallback {

    private final FansCenterActivity activity;

    FansCenterFundsCallback(FansCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        String string = (String) result;
        Gson gson = new Gson();
        DebugLog.d("getFinanBounsForVolley: return ok==" + string);
        FansData findata = gson.fromJson(string, FansData.class);
        // The message's what stays 0; listHandler, rather than the what code, separates this
        // result from the bonus result that goes to statHandler.
        Message msgSuc = Message.obtain();
        msgSuc.obj = findata;
        activity.listHandler.sendMessage(msgSuc);
    }

    @Override
    public void onError(VolleyError error) {
        // The list is hidden before the error dialog, so the screen shows the empty state whatever
        // the failure.
        activity.noRecordText.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.GONE);
        activity.dialogUtils.dismissAnimDialog();
        String errMsg = ErrorMessages.getErrorMessage(error, activity);
        DialogHelper.showDialogMessage(activity, errMsg);
    }
}

/*
 * Handles a bonus record reply for CommissionRecordActivity: success parses the body into
 * BonusRecordData and posts it to moreHandler, and failure shows the empty-record text, hides the
 * list, dismisses the progress helper and shows the error in a dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;
import android.view.View;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient.ResultCallback;
import com.belvovio.zhengdonghui.belvovio.bean.BonusRecordData;

class CommissionRecordBonusCallback implements ResultCallback {

    final CommissionRecordActivity activity;

    CommissionRecordBonusCallback(CommissionRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object responseObj) {
        // The cast requires the client to deliver the success body as a String.
        String response = (String) responseObj;
        com.google.gson.Gson gson = new com.google.gson.Gson();
        DebugLog.d("getFinanBounsForVolley: return ok==" + response);
        BonusRecordData bonusData = gson.fromJson(response, BonusRecordData.class);
        Message message = Message.obtain();
        message.obj = bonusData;
        activity.moreHandler.sendMessage(message);
    }

    @Override
    public void onError(VolleyError error) {
        // A failed request hides the whole list, including rows from earlier pages already shown.
        activity.noRecordText.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.GONE);

        activity.progressHelper.dismiss();
        DialogHelper.showDialogMessage(activity,
                ErrorMessages.getErrorMessage(error, activity));
    }
}

/*
 * Handles the reply that feeds loadMoreHandler for EggBabyRecordActivity: the body is parsed into
 * MyDebtDetail_Data, while a failure closes the dialog, steps the page counter back and shows the
 * error.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient.ResultCallback;
import com.belvovio.zhengdonghui.belvovio.new_bean.MyDebtDetail_Data;

class EggBabyRecordDetailAltCallback implements ResultCallback {

    final EggBabyRecordActivity activity;

    EggBabyRecordDetailAltCallback(EggBabyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object responseObj) {
        String response = (String) responseObj;
        com.google.gson.Gson gson = new com.google.gson.Gson();
        DebugLog.d("getInvestForVolley: return ok==" + response);
        MyDebtDetail_Data result = gson.fromJson(response, MyDebtDetail_Data.class);
        Message message = Message.obtain();
        message.obj = result;
        activity.loadMoreHandler.sendMessage(message);
    }

    @Override
    public void onError(VolleyError error) {
        activity.dialogHelper.dismiss();
        // Dropping page by one after a failure, say from 3 to 2, returns the counter to where it
        // stood before the failed page if the caller raised it ahead of the request.
        activity.page--;

        DialogHelper.showDialogMessage(activity,
                ErrorMessages.getErrorMessage(error, activity));
    }
}

/*
 * Handles the province list reply for ChooseProvinceActivity: a success body is parsed by Gson
 * into a NewProvinceBean and sent to the activity's handler, and a failure hides the progress
 * indicator and shows the error text in a dialog, leaving the activity open for the user.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient.ResultCallback;
import com.belvovio.zhengdonghui.belvovio.new_object.NewProvinceBean;

class ChooseProvinceCallback implements ResultCallback {

    final ChooseProvinceActivity activity;

    ChooseProvinceCallback(ChooseProvinceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object provinceResponse) {
        // The success body arrives as a raw String and is parsed here, before the handler sees it.
        String response = (String) provinceResponse;
        com.google.gson.Gson gson = new com.google.gson.Gson();
        DebugLog.d("getProvinceForVolley: return ok==" + response);
        NewProvinceBean province = gson.fromJson(response, NewProvinceBean.class);
        Message message = Message.obtain();
        message.obj = province;
        activity.handler.sendMessage(message);
    }

    @Override
    public void onError(VolleyError error) {
        activity.progressHelper.hide();
        DialogHelper.showDialogMessage(activity,
                ErrorMessages.getErrorMessage(error, activity));
    }
}

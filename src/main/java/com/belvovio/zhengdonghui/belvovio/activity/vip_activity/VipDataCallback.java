/*
 * Volley result callback for the VIP request. onSuccess parses the response string with Gson into
 * NewVipBean and posts it to the activity's vipHandler. onError closes the loading dialog and
 * shows a message mapped from the Volley error.
 */
package com.belvovio.zhengdonghui.belvovio.activity.vip_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.new_object.NewVipBean;

/**
 * Parses the VIP page data into NewVipBean for vipHandler.
 */
class VipDataCallback implements ApiClient.ResultCallback {

    final NewsVipActivity activity;

    VipDataCallback(NewsVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        String str = (String) result;
        DebugLog.d("getVipResultForVolley: return ok==" + str);
        // Only the parsing happens here; the view update and closing the dialog are left to
        // vipHandler.
        NewVipBean data = new Gson().fromJson(str, NewVipBean.class);
        // Only obj is set, because vipHandler reads nothing else from the message.
        Message msg = Message.obtain();
        msg.obj = data;
        activity.vipHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingDialog.dismiss();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}

/*
 * Parses the JSON string reply for ExperienceActivity into a NewGoldToosBean and posts it to
 * toolsHandler. On error it dismisses the loading dialog and shows the error text.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_object.NewGoldToosBean;

class ExperienceGoldToolsCallback implements ApiClient.ResultCallback {
    final ExperienceActivity activity;

    ExperienceGoldToolsCallback(ExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        String s = (String) o;
        Gson gson = new Gson();
        DebugLog.d("getEnableExperienceForVolley: return ok==" + s);
        NewGoldToosBean bean = gson.fromJson(s, NewGoldToosBean.class);
        Message message = Message.obtain();
        message.obj = bean;
        // what = 1 separates this bean from what = 0 (NewExperienceBean) and what = 2
        // (NewAccountToolBean), which arrive at the same toolsHandler.
        message.what = 1;
        activity.toolsHandler.sendMessage(message);
    }

    @Override
    public void onError(VolleyError e) {
        activity.loadingDialog.dismiss();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(e, activity));
    }
}

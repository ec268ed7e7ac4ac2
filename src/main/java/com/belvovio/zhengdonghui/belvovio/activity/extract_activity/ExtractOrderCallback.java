/*
 * Fetches withdrawal details for the chosen bank card and amount. It posts the parsed
 * NewExtractWithBean to the order activity's resultHandler with what 0. The request body matches
 * ExtractMessageCallback's except that paypwd is left empty. Errors close the loader and show the
 * message in a dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.extract_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_object.NewExtractWithBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Volley回调类：取得提现相关信息
 */
class ExtractOrderCallback implements ApiClient.ParamCallback {
    final ExtractOrderActivity activity;

    ExtractOrderCallback(ExtractOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        String s1 = (String) result;
        Message msg = Message.obtain();
        Gson gson = new Gson();
        DebugLog.d("getExtractForVolley: return ok==" + s1);
        // Gson maps the whole reply onto NewExtractWithBean and ignores members the bean does not
        // declare. A reply that is not valid JSON throws here, before any Message is sent.
        msg.obj = gson.fromJson(s1, NewExtractWithBean.class);
        msg.what = 0;
        activity.resultHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        String str = "username=" + AppPrefs.getSavedUser(activity).getUsername() +
                "&cid=" + activity.bankData.getId() +
                "&money=" + activity.money +
                "&type=withdraw&paypwd=";
        Map<String, String> params = new HashMap<>();
        params.put("param", ApiClient.encryptWithTokenKeys(activity, str));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.loader.dismiss();
        String errorMsg = ErrorMessages.getErrorMessage(error, activity);
        DialogHelper.showDialogMessage(activity, errorMsg);
    }
}

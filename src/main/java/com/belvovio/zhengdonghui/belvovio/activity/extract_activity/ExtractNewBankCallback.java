/*
 * Asks the server for the user's bank card data and hands the parsed result to the activity's
 * bankHandler as a Message. getParams builds the request body, onSuccess parses the JSON text with
 * Gson into a NewBankDataBean, and onError closes the activity's progress dialog and shows the
 * error text.
 */
package com.belvovio.zhengdonghui.belvovio.activity.extract_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_object.NewBankDataBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取银行卡数据
 */
class ExtractNewBankCallback implements ApiClient.ParamCallback {
    final ExtractNewActivity activity;
    ExtractNewBankCallback(ExtractNewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast straight to String, so the request that uses this callback must
        // deliver the raw response text.
        String response = (String) result;
        DebugLog.d("getUserBankResultForVolley: return ok==" + response);
        Gson gson = new Gson();
        NewBankDataBean bankList = gson.fromJson(response, NewBankDataBean.class);
        // Message.obtain reuses a pooled message, and only obj is set, so the handler receives
        // what 0.
        Message msg = Message.obtain();
        msg.obj = bankList;
        activity.bankHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        String param = "username="+ AppPrefs.getSavedUser(activity).getUsername();
        Map<String, String> params = new HashMap<>();
        params.put("param", ApiClient.encryptWithTokenKeys(activity,param));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingDialog.dismissProgress();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}

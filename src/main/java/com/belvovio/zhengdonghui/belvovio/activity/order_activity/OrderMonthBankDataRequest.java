/*
 * Fetches bank data for the saved user. Only the username is sent, encrypted into "param". The
 * reply is parsed with Gson into a NewBankDataBean and posted to bankHandler. On failure the
 * progress is dismissed and an error dialog is shown.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_object.NewBankDataBean;

import java.util.HashMap;
import java.util.Map;

/** 银行数据请求回调 */
class OrderMonthBankDataRequest implements ApiClient.ParamCallback {
    final OrderMonthActivity activity;

    OrderMonthBankDataRequest(OrderMonthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast expects the raw response body as a String.
        String data = (String) result;
        DebugLog.debug("getUserBankResultForVolley: return ok==" + data);
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // Gson returns null for an empty body, and bankHandler receives that null unchanged.
        NewBankDataBean bankdatabean = gson.fromJson(data, NewBankDataBean.class);
        Message msg = Message.obtain();
        msg.obj = bankdatabean;
        activity.bankHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        // Before encryption the whole payload is just "username=<name>".
        String sBuffer = "username=" + AppPrefs.getSavedUser(activity).getUsername();
        Map<String, String> params = new HashMap<>();
        params.put("param", ApiClient.encryptWithTokenKeys(activity, sBuffer));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingHelper.dismissProgress();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}

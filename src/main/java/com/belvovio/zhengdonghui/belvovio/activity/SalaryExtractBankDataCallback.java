/*
 * Fetches the user's bound bank card for the salary withdrawal screen. getParams encrypts the
 * saved username with encryptWithTokenKeys, which differs from the encryptParam call used by the
 * token requests. onSuccess receives raw JSON, logs it, parses it into a NewBankDataBean with Gson
 * and posts it to bankCardHandler. onError closes the progress dialog and shows the mapped error.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.new_object.NewBankDataBean;

import java.util.HashMap;
import java.util.Map;

class SalaryExtractBankDataCallback implements ApiClient.ParamCallback {

    final SalaryExtractActivity activity;

    SalaryExtractBankDataCallback(SalaryExtractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // This callback receives the body as a String and parses it itself, unlike the token
        // callbacks, which receive typed objects.
        String data = (String) response;
        DebugLog.d("getUserBankResultForVolley: return ok==" + data);
        Gson gson = new Gson();
        // Malformed JSON makes fromJson throw JsonSyntaxException, which this method does not
        // catch.
        NewBankDataBean bankDataBean = gson.fromJson(data, NewBankDataBean.class);
        Message msg = Message.obtain();
        msg.obj = bankDataBean;
        activity.bankCardHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        User user = AppPrefs.getSavedUser(activity);
        // Only the username is sent, for example username=a.
        String param = "username=" + user.getUsername();
        Map<String, String> params = new HashMap<String, String>();
        // This call uses a different encryption helper from the token requests.
        params.put("param", ApiClient.encryptWithTokenKeys(activity, param));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        // The progress dialog is closed before the error dialog opens.
        activity.progressHelper.dismissProgress();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}

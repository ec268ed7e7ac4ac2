/*
 * Sends a wage-withdrawal request for SalaryExtractActivity and turns the raw JSON reply into a
 * NewExtractWithBean. getParams reads the amount and pay password from the form. It joins them
 * with the saved username, the selected bank id and a fixed wages type into one key=value string,
 * then encrypts that string into a single "param" field. onSuccess parses the reply with Gson and
 * hands the bean to withdrawFeeHandler. onError dismisses the progress dialog and shows the mapped
 * error.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.PasswordEncoder;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_object.NewExtractWithBean;

import java.util.HashMap;
import java.util.Map;

class SalaryExtractBeanCallback implements ApiClient.ParamCallback {
    final SalaryExtractActivity activity;

    SalaryExtractBeanCallback(SalaryExtractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        String jsonstring = (String) result;
        DebugLog.d("getExtractForVolley: return ok==" + jsonstring);
        Message msg = Message.obtain();
		/*定义GSON对象*/
        Gson gson = new Gson();
        // Gson fills only the fields present in the JSON; any other field keeps its Java default
        // in the bean that the handler receives.
        NewExtractWithBean earnings = gson.fromJson(jsonstring, NewExtractWithBean.class);
		/*把从服务器读取到的json字符串转化为javabean（NewExtractWithBean.class）*/
        msg.obj = earnings;
        activity.withdrawFeeHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        // Both inputs are trimmed, so spaces around the amount or password never reach the
        // request; an empty field becomes an empty value such as money=.
        String money = activity.amountEdit.getText().toString().trim();
        String rawPassword = activity.passwordEdit.getText().toString().trim();
        // Example: user alice, bankId 7 and amount "100" give
        // username=alice&cid=7&money=100&type=wages&paypwd= followed by the encoded password, all
        // before encryption.
        String raw = "username=" + AppPrefs.getSavedUser(activity).getUsername() + "&cid=" + activity.bankId
                + "&money=" + money + "&type=wages&paypwd=" + PasswordEncoder.encode(rawPassword);
        Map<String, String> params = new HashMap<String, String>();
        // The server receives only this one encrypted "param" entry, never the individual fields.
        params.put("param", ApiClient.encryptWithTokenKeys(activity, raw));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.progressHelper.dismiss();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}

/*
 * Sends an add-bank-card request and hands the reply to the activity. getParams puts the bank id,
 * passed through ApiClient.encryptWithTokenKeys, into one "param" field. onSuccess parses the JSON
 * string into a NewIdentifiBean and posts it to identifyHandler without closing the loading
 * dialog. onError closes the loading dialog and shows the error text.
 */
package com.belvovio.zhengdonghui.belvovio.activity.identifi_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.new_object.NewIdentifiBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加银行卡接口
 */
class AddBankCallback implements ApiClient.ParamCallback {

    /**
     * Owning screen; its identifyHandler, loadingDialog and context are used by every method here.
     */
    final IdentifiCardActivity activity;
    /**
     * Sent as the request param after passing through ApiClient.encryptWithTokenKeys.
     */
    final String bankId;

    AddBankCallback(IdentifiCardActivity activity, String bankId) {
        this.activity = activity;
        this.bankId = bankId;
    }

    @Override
    public void onSuccess(Object object) {
        String result=(String)object;
        NewIdentifiBean resultBean;
        DebugLog.d("getAddBankForVolley: return ok==" + result);
        // Message.obtain takes a pooled Message; only obj is filled, so what stays 0.
        Message msg=Message.obtain();
        Gson gson = new Gson();
        // Gson returns null for a null or empty result, and that null is still posted as msg.obj.
        resultBean=gson.fromJson(result,NewIdentifiBean.class);
        msg.obj=resultBean;
        activity.identifyHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String,String> params=new HashMap<String,String>();
        params.put("param",ApiClient.encryptWithTokenKeys(activity,bankId));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingDialog.dismissProgress();
        DialogHelper.showDialogMessage(activity,ErrorMessages
                .getErrorMessage(error, activity));

    }

}

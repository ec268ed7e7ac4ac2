/*
 * Requests a recharge for the saved user against the given bank id and posts the PayCertification
 * parsed from the reply to the activity's payHandler. getParams takes the amount from
 * activity.selectedBank when one is set, otherwise sends 1. It then encrypts the query string into
 * one "param" field. Errors dismiss the loading dialog and show the message text.
 */
package com.belvovio.zhengdonghui.belvovio.activity.identifi_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.bean.PayCertification;
import com.belvovio.zhengdonghui.belvovio.bean.User;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值 接口
 */
class RechargeCallback implements ApiClient.ParamCallback {

    final IdentifiCardActivity activity;
    /**
     * Sent as the bankid value in every request, whether or not selectedBank is set.
     */
    final String bankId;

    RechargeCallback(IdentifiCardActivity activity, String bankId) {
        this.activity = activity;
        this.bankId = bankId;
    }

    @Override
    public void onSuccess(Object object) {
        String result=(String)object;
        PayCertification payCertification;
        DebugLog.d("getRechargeResultForVolley: return ok==" + result);

        Message msg=Message.obtain();
        Gson gson = new Gson();
        // Gson maps the reply onto PayCertification; a null or empty reply yields null, which is
        // still posted to payHandler.
        payCertification=gson.fromJson(result,PayCertification.class);
        msg.obj=payCertification;
        activity.payHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {

        User user=AppPrefs.getSavedUser(activity);
        String s="";
        // For example, user u, bank id 7 and auth money 0.01 give
        // "username=u&bankid=7&money=0.01"; without a selected bank the money is the literal 1.
        if (activity.selectedBank!=null){
            s = "username=" + user.getUsername() + "&bankid="
                    +bankId + "&money=" + activity.selectedBank.getBank_auth_money();
        }else {
            s="username="+user.getUsername()
                    +"&bankid="+bankId+"&money="+1;
        }

        // The whole query string is wrapped by ApiClient.encryptWithTokenKeys into one "param" field.
        Map<String,String> params=new HashMap<String,String>();
        params.put("param",ApiClient.encryptWithTokenKeys(activity,s));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        // Only the error path dismisses the loading dialog here.
        activity.loadingDialog.dismissProgress();
        DialogHelper.showDialogMessage(activity,ErrorMessages
                .getErrorMessage(error, activity));

    }

}

/*
 * Carries the send-SMS request for password recovery. getParams packs the phone number and action
 * into one encrypted param field. A success forwards the SendSms reply to the activity's
 * resultHandler, and an error closes the progress view and shows the mapped message.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.bean.SendSms;

import java.util.HashMap;
import java.util.Map;

// 定义发送短信验证码请求回调类
class FindPasswordFirstSmsCallback implements ApiClient.ParamCallback {
    final FindPasswordFirstActivity activity;

    FindPasswordFirstSmsCallback(FindPasswordFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        SendSms sendSms = (SendSms) object;
        Message temp = new Message();
        temp.obj = sendSms;
        this.activity.resultHandler.sendMessage(temp);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap();
        // Built as a query string with an empty username. For example, cellphone 123 and action
        // pay give "username=&cellphone=123&ctl=pay", which encryptParam then encrypts as a whole.
        String content = "username=&cellphone=" + this.activity.cellphone + "&ctl=" + this.activity.action;
        DebugLog.log("Login  param=" + ApiClient.encryptParam(this.activity, content));
        params.put("param", ApiClient.encryptParam(this.activity, content));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        this.activity.loadingHelper.dismissProgress();
        DialogHelper.showDialogMessage(this.activity, ErrorMessages.getErrorMessage(error, this.activity));
    }
}

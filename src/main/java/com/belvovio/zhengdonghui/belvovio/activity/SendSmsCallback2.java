/*
 * Volley callback for sending an SMS code from WriteGestureCAPTCHAActivity. getParams builds a
 * query string with an empty username plus the activity's cellphone and scene, encrypts it with
 * ApiClient.encryptParam and sends it as the single "param" field. A successful SendSms reply is
 * posted to the activity's smsHandler, and errors are shown as a dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.bean.SendSms;

import java.util.HashMap;
import java.util.Map;

class SendSmsCallback2 implements ApiClient.ParamCallback {
    final WriteGestureCAPTCHAActivity activity;

    SendSmsCallback2(WriteGestureCAPTCHAActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast checks that the reply really is a SendSms before it is handed to smsHandler.
        Object sms = (SendSms) obj;
        Message message = new Message();
        message.obj = sms;
        this.activity.smsHandler.sendMessage(message);
    }

    @Override
    public Map<String, String> getParams() {
        HashMap params = new HashMap();
        String str = "username=&cellphone=" + this.activity.cellphone + "&ctl=" + this.activity.scene;
        DebugLog.logTran("Login  param=" + ApiClient.encryptParam(this.activity, str));
        params.put("param", ApiClient.encryptParam(this.activity, str));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        DialogHelper.showDialogMessage(this.activity, ErrorMessages.getErrorMessage(error, this.activity));
    }
}

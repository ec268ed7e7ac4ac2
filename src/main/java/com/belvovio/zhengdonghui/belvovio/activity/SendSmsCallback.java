/*
 * Request callback that asks for a registration SMS code for RegisterFirstActivity. getParams
 * encrypts a query with an empty username, the activity's phone and a ctl value of reg_phone under
 * the key "param". A success posts the SendSms result to sendSmsHandler, where
 * VerifyCodeSubmitListener later uses it through sendSmsResult. A failure dismisses the progress
 * dialog and shows an error dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.bean.SendSms;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;

import java.util.HashMap;
import java.util.Map;

class SendSmsCallback implements ApiClient.ParamCallback {
    final RegisterFirstActivity activity;

    SendSmsCallback(RegisterFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        SendSms sendSm = (SendSms) response;
        Message msg = new Message();
        msg.obj = sendSm;
        activity.sendSmsHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // phone is read when the request is built, so PhoneNextClickListener must have stored it
        // first. For example, with phone 123 the plain text is
        // username=&cellphone=123&ctl=reg_phone.
        String param = "username=&cellphone=" + activity.phone + "&ctl=reg_phone";
        DebugLog.info("Login  param="
                + ApiClient.encryptParam(activity, param));
        params.put("param",
                ApiClient.encryptParam(activity, param));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.dialogUtils.dismissProgress();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}

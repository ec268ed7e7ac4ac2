/*
 * Request callback that asks the server to send an SMS code to the activity's cellphone for its
 * current scene. getParams builds and encrypts the query; onSuccess forwards the SendSms result to
 * sendSmsHandler, and onError shows the error in a dialog without hiding the loader.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.bean.SendSms;

import java.util.HashMap;
import java.util.Map;

class CaptchaSmsCallback
    implements ApiClient.ParamCallback
{
    final WriteCAPTCHAActivity activity;

    CaptchaSmsCallback(WriteCAPTCHAActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj)
    {
        SendSms sms = (SendSms)obj;
        Message message = new Message();
        message.obj = sms;
        activity.sendSmsHandler.sendMessage(message);
    }

    @Override
    public Map<String, String> getParams()
    {
        HashMap<String, String> params = new HashMap<String, String>();
        // username is left empty and only cellphone and ctl are filled, e.g. scene "login" gives
        // "username=&cellphone=<number>&ctl=login".
        String param = "username=&cellphone=" + activity.cellphone + "&ctl=" + activity.scene;
        DebugLog.info("Login  param=" + ApiClient.encryptParam(activity, param));
        params.put("param", ApiClient.encryptParam(activity, param));
        return params;
    }

    @Override
    public void onError(VolleyError error)
    {
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}

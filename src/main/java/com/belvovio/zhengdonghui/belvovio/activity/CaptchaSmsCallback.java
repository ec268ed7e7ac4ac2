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

    CaptchaSmsCallback(WriteCAPTCHAActivity writecaptchaactivity)
    {
        activity = writecaptchaactivity;
    }

    @Override
    public void onSuccess(Object obj)
    {
        SendSms sendsms = (SendSms)obj;
        obj = new Message();
        ((Message) (obj)).obj = sendsms;
        activity.sendSmsHandler.sendMessage(((Message) (obj)));
    }

    @Override
    public Map<String, String> getParams()
    {
        HashMap<String, String> hashmap = new HashMap<String, String>();
        String s = "username=&cellphone=" + activity.cellphone + "&ctl=" + activity.scene;
        DebugLog.info("Login  param=" + ApiClient.encryptParam(activity, s));
        hashmap.put("param", ApiClient.encryptParam(activity, s));
        return hashmap;
    }

    @Override
    public void onError(VolleyError volleyerror)
    {
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(volleyerror, activity));
    }
}

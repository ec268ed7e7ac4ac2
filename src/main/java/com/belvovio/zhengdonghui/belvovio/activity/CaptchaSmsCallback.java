package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.Logger;
import com.belvovio.zhengdonghui.belvovio.api.RequestHelper;
import com.belvovio.zhengdonghui.belvovio.bean.SendSms;

import java.util.HashMap;
import java.util.Map;

class CaptchaSmsCallback
    implements RequestHelper.ParamCallback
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
        activity.smsHandler.sendMessage(((Message) (obj)));
    }

    @Override
    public Map<String, String> getParams()
    {
        HashMap<String, String> hashmap = new HashMap<String, String>();
        String s = (new StringBuilder("username=&cellphone=")).append(activity.cellphone).append("&ctl=").append(activity.scene).toString();
        Logger.info((new StringBuilder("Login  param=")).append(RequestHelper.encryptParam(activity, s)).toString());
        hashmap.put("param", RequestHelper.encryptParam(activity, s));
        return hashmap;
    }

    @Override
    public void onError(VolleyError volleyerror)
    {
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(volleyerror, activity));
    }
}

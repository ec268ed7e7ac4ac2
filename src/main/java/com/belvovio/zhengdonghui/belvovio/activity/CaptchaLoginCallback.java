package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;

import java.util.HashMap;
import java.util.Map;

class CaptchaLoginCallback
    implements ApiClient.ParamCallback
{
    final WriteCAPTCHAActivity activity;

    CaptchaLoginCallback(WriteCAPTCHAActivity writecaptchaactivity)
    {
        activity = writecaptchaactivity;
    }

    @Override
    public void onSuccess(Object obj)
    {
        obj = (Oauth_Token)obj;
        Message message = Message.obtain();
        message.obj = obj;
        activity.oauthTokenHandler.sendMessage(message);
    }

    @Override
    public Map<String, String> getParams()
    {
        HashMap<String, String> hashmap = new HashMap<String, String>();
        User user = AppPrefs.getSavedUser(activity);
        String s = AppPrefs.getLoginPassword(activity);
        String s1 = user.getUsername();
        s1 = "username=" + s1 + "&login_pwd=" + s;
        hashmap.put("param", ApiClient.encryptParam(activity, s1));
        return hashmap;
    }

    @Override
    public void onError(VolleyError volleyerror)
    {
        activity.loader.hide();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(volleyerror, activity));
    }
}

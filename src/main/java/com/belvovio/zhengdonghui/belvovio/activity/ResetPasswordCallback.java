package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.stream.JsonReader;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.PasswordEncoder;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

class ResetPasswordCallback
    implements ApiClient.ParamCallback
{
    final WriteCAPTCHAActivity activity;

    ResetPasswordCallback(WriteCAPTCHAActivity writecaptchaactivity)
    {
        activity = writecaptchaactivity;
    }

    @Override
    public void onSuccess(Object obj)
    {
        String s = (String)obj;
        DebugLog.debug("getSetPwdForVolley: return ok==" + s);
        Message message = Message.obtain();
        JsonReader jsonreader = new JsonReader(new StringReader(s));
        try
        {
            jsonreader.beginObject();
            if (jsonreader.nextName().equals("message"))
            {
                message.obj = jsonreader.nextString();
                message.what = 0;
                activity.resetResultHandler.sendMessage(message);
            }
            jsonreader.endObject();
            jsonreader.close();
        }
        catch (IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }

    @Override
    public Map<String, String> getParams()
    {
        String s = AppPrefs.getSavedUser(activity).getUsername();
        s = "username=" + s + "&ctl=" + activity.scene + "&password=" + PasswordEncoder.encode(activity.extraText) + "&oldpassword=";
        HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("param", ApiClient.encryptWithTokenKeys(activity, s));
        return hashmap;
    }

    @Override
    public void onError(VolleyError volleyerror)
    {
        activity.loader.hide();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(volleyerror, activity));
    }
}

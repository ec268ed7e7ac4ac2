package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;
import android.util.Log;

import com.android.volley.VolleyError;
import com.google.gson.stream.JsonReader;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.PasswordEncoder;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

class ResetPasswordByPhoneCallback
    implements ApiClient.ParamCallback
{
    final WriteCAPTCHAActivity activity;

    ResetPasswordByPhoneCallback(WriteCAPTCHAActivity writecaptchaactivity)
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
                message.what = 1;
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
        String s = "cellphone=" + activity.cellphone + "&ctl=" + activity.scene + "&password=" + PasswordEncoder.encode(activity.extraText) + "&oldpassword=";
        HashMap<String, String> hashmap = new HashMap<String, String>();
        Log.i("tag", "param=" + ApiClient.encryptParam(activity, s));
        hashmap.put("param", ApiClient.encryptParam(activity, s));
        return hashmap;
    }

    @Override
    public void onError(VolleyError volleyerror)
    {
        activity.loader.hide();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(volleyerror, activity));
    }
}

/*
 * Request callback that resets the password by cellphone, sending no username and an empty old
 * password. getParams encrypts the query with ApiClient.encryptParam rather than the token-keyed
 * variant used by the username-based resets. onSuccess reads the JSON reply and, when its first
 * field is "message", posts that text to resetResultHandler with what = 1. onError hides the
 * loader and shows the error.
 */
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

    ResetPasswordByPhoneCallback(WriteCAPTCHAActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj)
    {
        String response = (String)obj;
        DebugLog.debug("getSetPwdForVolley: return ok==" + response);
        Message message = Message.obtain();
        JsonReader reader = new JsonReader(new StringReader(response));
        try
        {
            reader.beginObject();
            // Only the first name in the object is compared; if it is not "message", the handler
            // gets nothing.
            if (reader.nextName().equals("message"))
            {
                message.obj = reader.nextString();
                message.what = 1;
                activity.resetResultHandler.sendMessage(message);
            }
            reader.endObject();
            reader.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public Map<String, String> getParams()
    {
        // For a given cellphone and scene "login" the string is
        // "cellphone=<number>&ctl=login&password=<encoded new>&oldpassword=", with nothing after
        // the last '='.
        String param = "cellphone=" + activity.cellphone + "&ctl=" + activity.scene + "&password=" + PasswordEncoder.encode(activity.extraText) + "&oldpassword=";
        HashMap<String, String> params = new HashMap<String, String>();
        Log.i("tag", "param=" + ApiClient.encryptParam(activity, param));
        params.put("param", ApiClient.encryptParam(activity, param));
        return params;
    }

    @Override
    public void onError(VolleyError error)
    {
        activity.loader.hide();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}

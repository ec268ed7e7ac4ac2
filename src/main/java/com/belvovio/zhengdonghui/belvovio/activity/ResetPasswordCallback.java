/*
 * Request callback that resets the saved user's password by username, with an empty old password.
 * getParams encrypts the query with ApiClient.encryptWithTokenKeys. onSuccess reads the JSON reply
 * and, when its first field is "message", posts that text to resetResultHandler with what = 0,
 * which tells it apart from the phone reset (1) and the change (2). onError hides the loader and
 * shows the error.
 */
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

    ResetPasswordCallback(WriteCAPTCHAActivity activity)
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
            // Only the first name in the object is compared; if it is not "message", no message is
            // sent.
            if (reader.nextName().equals("message"))
            {
                message.obj = reader.nextString();
                message.what = 0;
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
        String param = AppPrefs.getSavedUser(activity).getUsername();
        // For user u1 in scene "login" the string is "username=u1&ctl=login&password=<encoded
        // new>&oldpassword=", with the old password left empty.
        param = "username=" + param + "&ctl=" + activity.scene + "&password=" + PasswordEncoder.encode(activity.extraText) + "&oldpassword=";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("param", ApiClient.encryptWithTokenKeys(activity, param));
        return params;
    }

    @Override
    public void onError(VolleyError error)
    {
        activity.loader.hide();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}

/*
 * Request callback that logs in again with the stored username and login password to get a fresh
 * Oauth_Token for WriteCAPTCHAActivity. ApiClient calls getParams to build the body; onSuccess
 * passes the token to the activity's oauthTokenHandler, and onError hides the loader and shows the
 * error in a dialog.
 */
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

    CaptchaLoginCallback(WriteCAPTCHAActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj)
    {
        // The cast throws ClassCastException if the result is not an Oauth_Token; the message
        // carries the token with what left at 0.
        obj = (Oauth_Token)obj;
        Message message = Message.obtain();
        message.obj = obj;
        activity.oauthTokenHandler.sendMessage(message);
    }

    @Override
    public Map<String, String> getParams()
    {
        HashMap<String, String> params = new HashMap<String, String>();
        User user = AppPrefs.getSavedUser(activity);
        String loginPwd = AppPrefs.getLoginPassword(activity);
        String param = user.getUsername();
        // For username u1 the plain string is "username=u1&login_pwd=<stored password>", which is
        // encrypted and sent as the single "param" field.
        param = "username=" + param + "&login_pwd=" + loginPwd;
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

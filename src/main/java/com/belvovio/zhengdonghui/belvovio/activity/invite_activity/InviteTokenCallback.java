/*
 * Requests an OAuth token for the invite screen. getParams joins the saved username and the stored
 * login password into a query string and encrypts it with encryptParam as the only "param" field.
 * On success the already-parsed Oauth_Token is posted to the activity's tokenHandler. On failure
 * the loading animation is closed and an error dialog is shown.
 */
package com.belvovio.zhengdonghui.belvovio.activity.invite_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;

import java.util.HashMap;
import java.util.Map;

class InviteTokenCallback implements ApiClient.ParamCallback {
    final NewInviteActivity activity;

    InviteTokenCallback(NewInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object body) {
        // Unlike the finance and profit callbacks, this body arrives as an Oauth_Token, so parsing
        // happens before this method. A body of any other type throws ClassCastException.
        Oauth_Token token = (Oauth_Token) body;
        Message message = Message.obtain();
        message.obj = token;
        activity.tokenHandler.sendMessage(message);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        User user = AppPrefs.getSavedUser(activity);
        // The password is sent exactly as it was stored. In login_activity, LoginPwdParamsProvider
        // instead passes a typed password through PasswordEncoder.
        String pwd = AppPrefs.getLoginPassword(activity);
        String content = "username=" + user.getUsername() +
                "&login_pwd=" + pwd;
        // Both values travel inside one encrypted string, so the map never carries the username or
        // password as plain fields.
        params.put("param", ApiClient.encryptParam(activity, content));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.dialogHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(activity,
                ErrorMessages.getErrorMessage(error, activity));
    }
}

/*
 * Supplies the encrypted credentials for a token request and routes its outcome. A returned
 * Oauth_Token is posted to the log activity's tokenHandler, which saves it and resumes the load
 * that loadMode names. A failure dismisses the loading dialog and shows the error message instead.
 */
package com.belvovio.zhengdonghui.belvovio.activity.invite_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;

import java.util.HashMap;
import java.util.Map;

class LoginTokenCallback implements ApiClient.ParamCallback {
    final NewCommissionLogActivity activity;

    LoginTokenCallback(NewCommissionLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        Oauth_Token oauth_token = (Oauth_Token) result;
        Message messageToken = Message.obtain();
        messageToken.obj = oauth_token;
        activity.tokenHandler.sendMessage(messageToken);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        User user = AppPrefs.getSavedUser(activity);
        String password = AppPrefs.getLoginPassword(activity);
        // The credentials come from AppPrefs, not from the activity's intent extras. For example,
        // user "u1" with password "p1" gives "username=u1&login_pwd=p1" before encryption.
        String jsonStr = "username=" + user.getUsername() + "&login_pwd=" + password;
        // The whole query string travels encrypted in a single "param" field.
        params.put("param", ApiClient.encryptParam(activity, jsonStr));

        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.dialogHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}

/*
 * Runs the token request for IdentificationActivity. getParams supplies the encrypted login
 * credentials, a successful Oauth_Token is passed on to oauthHandler, and a failure dismisses the
 * loading indicator and shows an error dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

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

class IdentificationTokenCallback implements ApiClient.ParamCallback {
    final IdentificationActivity activity;

    IdentificationTokenCallback(IdentificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // The cast assumes ApiClient delivers an Oauth_Token; a null response is still posted, as
        // a null obj.
        Oauth_Token oauth_token = (Oauth_Token) response;
        Message message = Message.obtain();
        message.obj = oauth_token;
        activity.oauthHandler.sendMessage(message);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        User user = AppPrefs.getSavedUser(activity);
        String loginPwd = AppPrefs.getLoginPassword(activity);
        // The username and the stored login password are joined in query-string form and sent,
        // encrypted, as the single param entry.
        String source = "username=" + user.getUsername() + "&login_pwd=" + loginPwd;
        params.put("param", ApiClient.encryptParam(activity, source));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingHelper.dismissLoading();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}

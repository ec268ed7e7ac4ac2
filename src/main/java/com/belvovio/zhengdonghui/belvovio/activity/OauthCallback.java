/*
 * Handles the OAuth request made from AccountSetActivity. The headers carry the username and login
 * password. A successful Oauth object goes to the activity's oauthHandler. A failure closes the
 * loading dialog and shows an error message.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth;

import java.util.HashMap;
import java.util.Map;

class OauthCallback implements ApiService.ApiCallback {
    final AccountSetActivity accountSetActivity;

    OauthCallback(AccountSetActivity activity) {
        accountSetActivity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // A null response passes the cast as null and is forwarded as a null obj, so oauthHandler
        // must cope with null.
        Oauth oauth = (Oauth) response;
        Message message = Message.obtain();
        message.obj = oauth;
        accountSetActivity.oauthHandler.sendMessage(message);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("source", "2");
        headers.put("username", accountSetActivity.username);
        // This request authenticates with loginPwd rather than with a token, so it can run before
        // any token exists.
        headers.put("login_pwd", accountSetActivity.loginPwd);

        return headers;
    }

    @Override
    public void onError(VolleyError error) {
        accountSetActivity.dialogHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(accountSetActivity, ErrorMessages.getErrorMessage(error, accountSetActivity));
    }
}

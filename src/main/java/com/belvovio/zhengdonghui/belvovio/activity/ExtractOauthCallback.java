/*
 * Callback that fetches a fresh token for ExtractActivity by sending the username and login
 * password as headers. A success passes the data part of the Oauth reply to tokenHandler in a
 * Message; a failure closes the loading dialog and shows the error text in a dialog.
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

class ExtractOauthCallback implements ApiService.ApiCallback{
    final ExtractActivity activity;

    ExtractOauthCallback(ExtractActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        Oauth oauth = (Oauth) response;
        Message message = Message.obtain();
        // Only getData() is sent, not the whole Oauth object, so tokenHandler receives the inner
        // value directly.
        message.obj = oauth.getData();
        activity.tokenHandler.sendMessage(message);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("source", "2");
        headers.put("username", activity.username);
        // No token header is sent here, because this request is the one that obtains a token; it
        // authenticates with the stored login password.
        headers.put("login_pwd", activity.loginPwd);
        return headers;
    }

    @Override
    public void onError(VolleyError error) {
        activity.dialogHelper.dismissAnimDialog();
        String errorMessage = ErrorMessages.getErrorMessage(error, activity);
        DialogHelper.showDialogMessage(activity, errorMessage);
    }
}

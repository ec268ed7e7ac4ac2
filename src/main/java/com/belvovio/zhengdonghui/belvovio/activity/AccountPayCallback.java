/*
 * Handles the reply to an account request made through ApiService for AccountPayActivity. A
 * successful response, already an Oauth object, is wrapped in a Message and handed to the
 * activity's oAuthHandler. A failure dismisses the activity's loading indicator and shows an error
 * dialog. getHeaders builds the request headers from the activity's username and sessionKey
 * fields, so both must be set before the request goes out.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;

import java.util.HashMap;
import java.util.Map;

class AccountPayCallback implements ApiService.ApiCallback {
    final AccountPayActivity activity;

    AccountPayCallback(AccountPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        Oauth oauths = (Oauth) response;
        Message msg = Message.obtain();
        msg.obj = oauths;
        activity.oAuthHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("source", "2");
        headers.put("username", activity.username);
        headers.put("login_pwd", activity.sessionKey);
        return headers;
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingHelper.dismiss();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}

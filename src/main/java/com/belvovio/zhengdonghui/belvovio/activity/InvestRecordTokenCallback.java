/*
 * Fetches a new OAuth token for InvestRecordActivity. getParams sends the saved username and login
 * password, encrypted, as the single param entry. Success posts the Oauth_Token to tokenHandler,
 * and failure dismisses the loading indicator and shows the error dialog.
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

class InvestRecordTokenCallback implements ApiClient.ParamCallback {
    final InvestRecordActivity activity;

    InvestRecordTokenCallback(InvestRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        Oauth_Token oauth_token = (Oauth_Token) response;
        Message message = Message.obtain();
        // Posting through a Message means the token is handled on tokenHandler's own looper, after
        // this callback returns.
        message.obj = oauth_token;
        activity.tokenHandler.sendMessage(message);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        User user = AppPrefs.getSavedUser(activity);
        String loginPwd = AppPrefs.getLoginPassword(activity);
        // The plain-text form is username=<name>&login_pwd=<password>, and only its encrypted form
        // leaves this method.
        String source = "username=" + user.getUsername() + "&login_pwd=" + loginPwd;
        params.put("param", ApiClient.encryptParam(activity, source));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingHelper.dismiss();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}

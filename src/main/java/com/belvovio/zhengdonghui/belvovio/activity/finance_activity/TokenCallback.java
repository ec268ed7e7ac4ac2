/*
 * Requests an OAuth token for the saved user on the transfer page and forwards it to tokenHandler.
 * getParams sends the username and the stored login password encrypted with encryptParam, not with
 * the token-key encryption the other callbacks use. onSuccess receives an Oauth_Token object
 * rather than a JSON string. On error the loading dialog is stopped and dismissed and the message
 * is shown.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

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

/**
 * Volley回调类：获得验证信息(token)
 */
class TokenCallback implements ApiClient.ParamCallback {
    final FinanceTransferActivity activity;

    TokenCallback(FinanceTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast expects ApiClient to deliver an Oauth_Token; any other type throws
        // ClassCastException here.
        Oauth_Token token = (Oauth_Token) result;
        Message msg = Message.obtain();
        msg.obj = token;
        activity.tokenHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        User user = AppPrefs.getSavedUser(activity);
        String password = AppPrefs.getLoginPassword(activity);
        // The password goes in as AppPrefs stores it, without a PasswordEncoder step.
        String str = "username=" + user.getUsername() + "&" + "login_pwd=" + password;
        params.put("param", ApiClient.encryptParam(activity, str));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingDialog.stopLoading();
        activity.loadingDialog.dismiss();
        String errorMsg = ErrorMessages.getErrorMessage(error, activity);
        DialogHelper.showDialogMessage(activity, errorMsg);
    }
}

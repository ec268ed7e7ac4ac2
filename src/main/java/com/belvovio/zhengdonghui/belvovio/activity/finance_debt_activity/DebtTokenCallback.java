/*
 * Requests a fresh token for the saved user. getParams builds the encrypted login parameters, and
 * onSuccess forwards the Oauth_Token result to tokenHandler. onError closes both the loading
 * indicator and the dialog before showing the error text.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_debt_activity;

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

/**
 * 请求Token回调
 */
class DebtTokenCallback implements ApiClient.ParamCallback {
    final FinanceDebtActivity activity;

    DebtTokenCallback(FinanceDebtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The result already arrives as an Oauth_Token object, unlike the JSON strings that the
        // other callbacks parse themselves.
        Oauth_Token token = (Oauth_Token) result;
        Message msg = Message.obtain();
        msg.obj = token;
        activity.tokenHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        User user = AppPrefs.getSavedUser(activity);
        String password = AppPrefs.getLoginPassword(activity);
        // Built as a plain query string from the stored username and the saved login password.
        String str = "username=" + user.getUsername() + "&login_pwd=" + password;
        // The whole string is encrypted by ApiClient.encryptParam and sent under the single key
        // "param".
        params.put("param", ApiClient.encryptParam(activity, str));

        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingHelper.dismissLoading();
        activity.loadingHelper.dismissDialog();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}

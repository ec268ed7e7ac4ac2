/*
 * Volley callback for the logout request sent from AccountNewSettingActivity. getParams builds the
 * encrypted username parameter. A success hands the raw reply string to the activity's
 * logoutHandler in a Message. A failure closes the progress dialog and shows the mapped error
 * text.
 */
package com.belvovio.zhengdonghui.belvovio.activity.account_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.bean.User;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs the saved user out. The reply body goes to logoutHandler, which clears the session and
 * opens the login screen.
 */
class LogoutCallback implements ApiClient.ParamCallback {
    final AccountNewSettingActivity activity;

    LogoutCallback(AccountNewSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        Message msg = Message.obtain();
        // The cast assumes the reply arrives as a String; any other type throws ClassCastException
        // here.
        msg.obj = (String) response;
        activity.logoutHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        User user = AppPrefs.getSavedUser(activity);
        Map<String, String> params = new HashMap<>();
        params.put("param", ApiClient.encryptParam(activity, "username=" + user.getUsername()));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        // Closes the progress shown for the logout call before the error text appears.
        activity.loadingDialog.dismissProgress();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}

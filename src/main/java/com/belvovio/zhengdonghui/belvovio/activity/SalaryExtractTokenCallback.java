/*
 * Requests an OAuth token for the withdrawal screen. getParams encrypts the saved username and
 * login password. onSuccess posts the Oauth_Token to the activity's authHandler as a Message, and
 * onError closes the progress dialog and shows the mapped error.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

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

class SalaryExtractTokenCallback implements ApiClient.ParamCallback {

    final SalaryExtractActivity activity;

    SalaryExtractTokenCallback(SalaryExtractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // The cast throws ClassCastException if the response is not an Oauth_Token.
        Oauth_Token bean = (Oauth_Token) response;
        Message msg = Message.obtain();
        msg.obj = bean;
        // The token goes to authHandler, not bankCardHandler, so the two results are handled on
        // separate paths.
        activity.authHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        User user = AppPrefs.getSavedUser(activity);
        String login_pwd = AppPrefs.getLoginPassword(activity);
        // Produces, for example, username=a&login_pwd=b, which is encrypted into the param field.
        String param = "username=" + user.getUsername()
                + "&login_pwd=" + login_pwd;
        params.put("param", ApiClient.encryptParam(activity, param));
        return params;
    }


    @Override
    public void onError(VolleyError error) {
        activity.progressHelper.dismissProgress();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}

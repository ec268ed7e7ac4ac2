/*
 * Requests an OAuth token for the newly registered user. getParams encrypts the saved username and
 * login password. onSuccess does not handle the Oauth_Token itself but posts it to the activity's
 * tokenHandler as a Message. onError closes the progress dialog and shows the error text.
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

class RegisterTokenCallback implements ApiClient.ParamCallback {

    final RegisterSecondActivity activity;

    RegisterTokenCallback(RegisterSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // The cast throws ClassCastException if the response is not an Oauth_Token.
        Oauth_Token bean = (Oauth_Token) response;
        // Message.obtain takes a message from the system pool instead of allocating a new one;
        // only obj is set, so the handler tells results apart by the object's type.
        Message msg = Message.obtain();
        msg.obj = bean;
        activity.tokenHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        User user = AppPrefs.getSavedUser(activity);
        String login_pwd = AppPrefs.getLoginPassword(activity);
        // Builds, for example, username=a&login_pwd=b, which is then encrypted into the single
        // param field.
        String param = "username=" + user.getUsername()
                + "&login_pwd=" + login_pwd;
        params.put("param", ApiClient.encryptParam(activity, param));
        return params;
    }


    @Override
    public void onError(VolleyError error) {
        activity.dialogUtils.dismissProgress();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}

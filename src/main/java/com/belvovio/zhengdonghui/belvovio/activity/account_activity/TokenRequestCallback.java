/*
 * Volley callback for the token request of the settings screen. getParams encrypts the saved
 * username and login password into one "param" value. A success passes the Oauth_Token to the
 * activity's tokenHandler in a Message. A failure closes the progress dialog and shows the error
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
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches a new token with the saved login; the token goes to tokenHandler, which then submits
 * the gesture.
 */
class TokenRequestCallback implements ApiClient.ParamCallback {
    final AccountNewSettingActivity activity;

    TokenRequestCallback(AccountNewSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // The reply object is cast to Oauth_Token and handed on unchanged.
        Oauth_Token bean = (Oauth_Token) data;
        Message message = Message.obtain();
        message.obj = bean;
        // The token is handled on the thread tokenHandler belongs to, not inside this callback.
        activity.tokenHandler.sendMessage(message);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        User user = AppPrefs.getSavedUser(activity);
        String password = AppPrefs.getLoginPassword(activity);
        // The plain form is "username=…&login_pwd=…"; it is passed through encryptParam before it
        // goes into the map.
        String sync_original = "username=" + user.getUsername() + "&login_pwd=" + password;
        params.put("param", ApiClient.encryptParam(activity, sync_original));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        // Closes the progress for the token call before the error text appears.
        activity.loadingDialog.dismissProgress();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}

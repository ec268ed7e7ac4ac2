/*
 * Supplies the form body for an Oauth_Token request and routes its result. getParams builds a
 * query-style string from the saved user's name and login password, passes it through
 * ApiClient.encryptParam and sends it as one "param" field. Success posts the token to the
 * activity's tokenHandler; failure closes the loading dialog, stops the list and shows an error
 * dialog.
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

class ExercisesRequestCallback implements ApiClient.ParamCallback {
    final NewExerciesActivity activity;

    ExercisesRequestCallback(NewExerciesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        // Unlike the banner callbacks, this one receives an already parsed Oauth_Token, not a raw
        // String.
        Oauth_Token oauth_token = (Oauth_Token) obj;
        Message message = Message.obtain();
        message.obj = oauth_token;
        activity.tokenHandler.sendMessage(message);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> e = new HashMap<>();
        // Credentials are read from saved preferences each time getParams runs, not kept in this
        // callback.
        User user = AppPrefs.getSavedUser(activity);
        String password = AppPrefs.getLoginPassword(activity);
        // Values are joined as they are: user "amy" with password "pw" gives
        // "username=amy&login_pwd=pw".
        String param = "username=" + user.getUsername() + "&login_pwd=" + password;
        String parameter = ApiClient.encryptParam(activity, param);
        // The request body carries only this single encrypted field.
        e.put("param", parameter);
        return e;
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingDialog.dismiss();
        activity.stopListView();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}

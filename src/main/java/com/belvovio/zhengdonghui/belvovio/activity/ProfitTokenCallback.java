/*
 * Callback that fetches a new token for ExperienceProfitActivity. getParams builds the username
 * and saved login password into one string and encrypts it as "param"; a success hands the
 * Oauth_Token to tokenHandler in a Message; a failure closes the loading dialog and shows the
 * error text in a dialog.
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

/** 获取新Token回调*/
class ProfitTokenCallback implements ApiClient.ParamCallback {
    final ExperienceProfitActivity activity;

    ProfitTokenCallback(ExperienceProfitActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        Oauth_Token oauth_Token = ((Oauth_Token)response);
        Message msg1 = Message.obtain();
        msg1.obj = oauth_Token;
        activity.tokenHandler.sendMessage(msg1);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        // A user and login password must have been saved; a missing user makes the username lookup
        // throw.
        User user = AppPrefs.getSavedUser(activity);
        String password = AppPrefs.getLoginPassword(activity);
        // For user u1 with password p, the content is "username=u1&login_pwd=p" before encryption.
        String content = "username=" + user.getUsername() + "&login_pwd=" + password;
        // encryptParam is used here rather than encryptWithTokenKeys, since this request runs when
        // no valid token is available.
        String param = ApiClient.encryptParam(activity, content);
        map.put("param", param);
        return map;
    }

    @Override
    public void onError(VolleyError error) {
        activity.dialog.dismissAnimDialog();
        String errorMessage = ErrorMessages.getErrorMessage(error, activity);
        DialogHelper.showDialogMessage(activity, errorMessage);
    }
}

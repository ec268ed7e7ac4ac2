/*
 * Requests a token for ExperienceGoldActivity. getParams encrypts the saved username and login
 * password into a single "param" field with encryptParam. onSuccess posts the returned Oauth_Token
 * to tokenHandler. onError dismisses the loading dialog and shows the error text. Both credentials
 * are read from AppPrefs each time getParams runs, not from the activity.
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

class ExperienceGoldTokenCallback implements ApiClient.ParamCallback {
    final ExperienceGoldActivity activity;

    ExperienceGoldTokenCallback(ExperienceGoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        Oauth_Token token = (Oauth_Token) o;
        Message message = Message.obtain();
        message.obj = token;
        activity.tokenHandler.sendMessage(message);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        User user = AppPrefs.getSavedUser(activity);
        String password = AppPrefs.getLoginPassword(activity);
        // For saved user "u1" with stored password "pw", the plain string is
        // "username=u1&login_pwd=pw". Values are joined unescaped and encrypted as a whole.
        String s = "username=" + user.getUsername() + "&login_pwd=" + password;
        // This uses encryptParam, not the encryptWithTokenKeys that the join and wage callbacks
        // call.
        map.put("param", ApiClient.encryptParam(activity, s));
        return map;
    }

    @Override
    public void onError(VolleyError e) {
        activity.loadingDialog.dismiss();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(e, activity));
    }
}

/*
 * Requests an OAuth token for the gesture edit screen. getParams joins the saved username and the
 * saved login password into one key=value&key=value string, encrypts it with
 * ApiClient.encryptParam and sends it as the single "param" field. A returned Oauth_Token is
 * passed to tokenHandler. On an error the loading is hidden and a dialog shows a message from
 * ErrorMessages.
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

class GestureEditTokenCallback implements ApiClient.ParamCallback {
    final GestureEditActivity activity;

    GestureEditTokenCallback(GestureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        activity.progressHelper.hideLoading();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }

    @Override
    public void onSuccess(Object response) {
        Oauth_Token tokenObj = (Oauth_Token) response;
        Message msg = Message.obtain();
        msg.obj = tokenObj;
        // The token is handled by tokenHandler rather than here, so the follow-up runs on the
        // handler's thread.
        activity.tokenHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        User user = AppPrefs.getSavedUser(activity);
        String loginPwd = AppPrefs.getLoginPassword(activity);
        // The values are joined as they are, with no escaping, before the whole string is
        // encrypted.
        String param = "username=" + user.getUsername() + "&login_pwd=" + loginPwd;
        params.put("param", ApiClient.encryptParam(activity, param));
        return params;
    }
}

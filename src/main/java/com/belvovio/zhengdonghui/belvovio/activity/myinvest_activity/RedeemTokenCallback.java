/*
 * Token-request callback for RedeemMoneyActivity. getParams sends the stored username and login
 * password, encoded with encodeLoginParams, as the "param" field. onSuccess forwards the resulting
 * Oauth_Token to tokenHandler, and onError closes the progress dialog and shows the error.
 */
package com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity;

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

class RedeemTokenCallback implements ApiClient.ParamCallback {
    final RedeemMoneyActivity activity;

    RedeemTokenCallback(RedeemMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // Unlike StepupCheckCallback, this callback receives the response already as an
        // Oauth_Token, so it parses no JSON.
        Oauth_Token reserved = (Oauth_Token)response;
        Message msg = Message.obtain();
        msg.obj = reserved;
        activity.tokenHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<String, String>();
        User user = AppPrefs.getUser(activity);
        String login_pwd = AppPrefs.getLoginPassword(activity);

        String param = "username="
                + user.getUsername() + "&"
                + "login_pwd=" + login_pwd;
        // encodeLoginParams is used here, while the stepup check and redeem requests use
        // encodeParams.
        map.put("param", ApiClient.encodeLoginParams(activity, param));

        return map;
    }

    @Override
    public void onError(VolleyError err) {
        activity.loadingHelper.dismissProgress();
        String errorMessage = ErrorMessages.getErrorMessage(err, activity);
        DialogHelper.showMessage(activity, errorMessage);
    }
}

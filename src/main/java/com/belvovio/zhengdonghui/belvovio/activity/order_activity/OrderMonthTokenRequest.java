/*
 * Obtains an OAuth token for OrderMonthActivity. getParams sends the saved username and stored
 * login password, encrypted into "param". onSuccess receives a ready Oauth_Token object and posts
 * it to tokenHandler. onError dismisses the progress and shows the error dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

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

/** Token获取回调 */
class OrderMonthTokenRequest implements ApiClient.ParamCallback {
    final OrderMonthActivity activity;

    OrderMonthTokenRequest(OrderMonthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // Unlike the other callbacks here, the result arrives already parsed as an Oauth_Token, so
        // a String result would throw ClassCastException.
        Oauth_Token mOauth_Token = (Oauth_Token) result;
        Message tmsg = Message.obtain();
        tmsg.obj = mOauth_Token;
        activity.tokenHandler.sendMessage(tmsg);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        User user = AppPrefs.getSavedUser(activity);
        // The login password is read from AppPrefs at request time, so it must have been stored
        // there beforehand.
        String s_password = AppPrefs.getLoginPassword(activity);
        // The username and stored login password are joined unescaped and passed through
        // encryptParam, whereas the other requests here use encryptWithTokenKeys.
        String sBuffer = "username=" + user.getUsername() + "&login_pwd=" + s_password;
        params.put("param", ApiClient.encryptParam(activity, sBuffer));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingHelper.dismissProgress();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}

/*
 * Requests an OAuth token for OrderActivity using the stored username and login password,
 * encrypted with encryptParam and sent as "param". The reply arrives as an Oauth_Token and is
 * posted to oauthHandler. An error dismisses the progress helper and shows the error text in a
 * dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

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
 * 获取 token 的回调
 */
class OrderTokenCallback implements ApiClient.ParamCallback {
    final OrderActivity activity;

    OrderTokenCallback(OrderActivity orderActivity) {
        activity = orderActivity;
    }

    @Override
    public void onSuccess(Object response) {
        // The response is already an Oauth_Token rather than a JSON String, so no Gson parsing
        // happens here.
        Oauth_Token token = (Oauth_Token) response;

        Message msg = Message.obtain();
        msg.obj = token;
        // The token is not used here. It goes to oauthHandler, which decides what request comes
        // next.
        activity.oauthHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        User user = AppPrefs.getUser(activity);
        // The login password comes from AppPrefs and goes into the plain string before encryption.
        String login_pwd = AppPrefs.getLoginPassword(activity);
        String readyParam = "username=" + user.getUsername() + "&login_pwd=" + login_pwd;
        // encryptParam is used here, not encryptWithTokenKeys, matching OrderDanTokenCallback.
        params.put("param", ApiClient.encryptParam(activity, readyParam));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        // The progress indicator is hidden before the error dialog opens.
        activity.progressHelper.dismiss();
        DialogHelper.show(activity, ErrorMessages.getMessage(error, activity));
    }
}

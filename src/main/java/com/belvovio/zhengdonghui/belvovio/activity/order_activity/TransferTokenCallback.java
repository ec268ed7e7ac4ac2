/*
 * Request callback that requests an OAuth token for OrderTransferActivity. getParams builds a
 * query string from the saved username and the stored login password and encrypts it with
 * encryptParam, not the token-key variant. On success the result is cast to Oauth_Token and posted
 * to tokenHandler; an error dismisses progress and shows a dialog.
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

class TransferTokenCallback implements ApiClient.ParamCallback {

    final OrderTransferActivity activity;

    TransferTokenCallback(OrderTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must already be an Oauth_Token object; this callback does no JSON parsing, so
        // any other type throws ClassCastException.
        Oauth_Token token = (Oauth_Token) result;
        Message msg = Message.obtain();
        msg.obj = token;
        activity.tokenHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        User user = AppPrefs.getSavedUser(activity);
        String pwd = AppPrefs.getLoginPassword(activity);
        String xml = "username=" + user.getUsername() + "&"
                + "login_pwd=" + pwd;
        // Uses encryptParam rather than encryptWithTokenKeys, because this request is the one that
        // obtains the token.
        params.put("param", ApiClient.encryptParam(activity, xml));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.progressHelper.dismissProgress();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}

/*
 * Requests an OAuth token for ChangePayPasswordActivity. getParams sends the stored username and
 * the saved login password, not the pay passwords being edited. onSuccess forwards the Oauth_Token
 * to tokenHandler. onError closes the loading dialog and shows the error.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;

import java.util.HashMap;
import java.util.Map;

/** 令牌 */
class ChangePayPasswordTokenCallback implements ApiClient.ParamCallback {

    final ChangePayPasswordActivity activity;

    ChangePayPasswordTokenCallback(ChangePayPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast assumes the token request returns an Oauth_Token. Any other type throws
        // ClassCastException.
        Oauth_Token oauthToken = (Oauth_Token) result;
        Message message = Message.obtain();
        message.obj = oauthToken;
        activity.tokenHandler.sendMessage(message);
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingDialog.dismissLoading();
        DialogHelper.showMessage(activity, ErrorMessages.fromError(error, activity));
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> data = new HashMap<>();
        User user = AppPrefs.getUser(activity);
        String username = user.getUsername();
        String password = AppPrefs.getLoginPassword(activity);
        // The login password is used even in the pay-password flow. For user "bob" with saved
        // "p1", the plain text is username=bob&login_pwd=p1 before encoding.
        String param = "username=" + username + "&login_pwd=" + password;
        String encrypted = ApiClient.encodeTokenParam(activity, param);
        data.put("param", encrypted);
        return data;
    }
    
}

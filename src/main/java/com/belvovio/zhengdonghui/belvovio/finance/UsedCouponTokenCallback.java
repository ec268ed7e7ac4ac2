/*
 * Acts as the token step before UsedCouponFragment loads its page: getParams builds the request
 * body, onSuccess hands the reply to the fragment's tokenHandler as a Message, and onError ends
 * the wait with a dialog.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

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
 * Supplies login credentials for the token request and passes the resulting Oauth_Token to
 * tokenHandler, whether it is null or not.
 */
class UsedCouponTokenCallback implements ApiClient.ParamCallback {
    final UsedCouponFragment fragment;

    UsedCouponTokenCallback(UsedCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        Message msg;
        Oauth_Token token;

        token = (Oauth_Token) result;
        // Message.obtain takes a pooled message; only obj is set, with no what, so tokenHandler
        // can tell the reply apart by obj alone, and a null obj means no token.
        msg = Message.obtain();
        msg.obj = token;
        fragment.tokenHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params;
        User user;
        String password, authInfo;

        params = new HashMap<>();
        user = AppPrefs.getSavedUser(fragment.getActivity());
        password = AppPrefs.getLoginPassword(fragment.getActivity());
        // The credentials come from AppPrefs, not from the fragment's "username" and "login_pwd"
        // arguments. The string goes through ApiClient.encryptParam, whereas page requests use
        // encryptWithTokenKeys.
        authInfo = "username=" + user.getUsername() + "&login_pwd="
                + password;
        // The whole credential string is encrypted and sent under the single key "param"; for
        // example, user u1 with password p gives the plaintext "username=u1&login_pwd=p".
        params.put("param", ApiClient.encryptParam(fragment.getActivity(), authInfo));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        // A failed token request dismisses the loader, and no page load follows.
        fragment.loadingHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(fragment.getActivity(), ErrorMessages.getErrorMessage(error, fragment.getActivity()));
    }
}

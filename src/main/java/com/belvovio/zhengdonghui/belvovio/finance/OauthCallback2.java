/*
 * Builds and handles the OAuth token request. Headers carry source, username and the login
 * password held in fragment.token, and the returned Oauth goes to oauthHandler as a Message obj;
 * errors dismiss the dialog and show a message. username and token must be set first, as the
 * lottery and account listeners do before calling refreshOauth.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth;

import java.util.HashMap;
import java.util.Map;

//获取Oauth令牌
class OauthCallback2 implements ApiService.ApiCallback {
    final  HomeFragment fragment;
    OauthCallback2(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        Oauth oauth = (Oauth) result;
        Message msg = Message.obtain();
        msg.obj = oauth;
        fragment.oauthHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        params.put("source", "2");
        params.put("username", fragment.username);
        // login_pwd takes fragment.token, which the listeners fill from AppPrefs.getLoginPassword,
        // not from an OAuth token.
        params.put("login_pwd", fragment.token);
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        fragment.dialogHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(fragment.getActivity(),
                ErrorMessages.getErrorMessage(error, fragment.getActivity()));
    }
}

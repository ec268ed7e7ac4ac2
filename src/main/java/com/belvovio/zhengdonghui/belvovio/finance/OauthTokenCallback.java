/*
 * Requests an OAuth token for CouponOutdateFragment. getParams builds the body from the stored
 * username and login password as one "username=…&login_pwd=…" string, encrypted and sent under
 * "param". The returned token is posted to that fragment's tokenHandler. On error only the
 * fragment's loadingHelper dialog is closed before the message is shown, because this fragment has
 * no refresh view to stop.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;

import java.util.HashMap;
import java.util.Map;

class OauthTokenCallback implements ApiClient.ParamCallback {

    final CouponOutdateFragment fragment;

    OauthTokenCallback(CouponOutdateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        // The response arrives already typed as Oauth_Token.
        Oauth_Token oauth_token = (Oauth_Token) response;
        Message msg = Message.obtain();
        msg.obj = oauth_token;
        fragment.tokenHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<String, String>();
        User user = AppPrefs.getUser(fragment.getActivity());
        String login_pwd = AppPrefs.getLoginPassword(fragment.getActivity());
        String userinfor = "username=" + user.getUsername() + "&login_pwd=" + login_pwd;
        // Only the encrypted string is sent, so the body always has exactly one key.
        map.put("param", ApiClient.encryptParam(fragment.getActivity(), userinfor));
        return map;
    }

    @Override
    public void onError(VolleyError error) {
        // This fragment's loading dialog field is named loadingHelper, not dialogHelper as in
        // AccountFragment.
        fragment.loadingHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(fragment.getActivity(), ErrorMessages.getErrorMessage(error, fragment.getActivity()));
    }
}

/*
 * Requests an OAuth token for AccountFragment. getParams supplies the request body: the stored
 * username and login password are joined into one query-style string, encrypted, and sent under
 * the single key "param". On success the token is handed to the fragment's tokenHandler. On error
 * the refresh indicator and dialog are closed and the Volley error text is shown.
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

/**
 * Token request for AccountFragment. Same parameters as OauthTokenCallback, but the token goes to
 * tokenHandler.
 */
class GestureTokenCallback implements ApiClient.ParamCallback {

    final AccountFragment fragment;

    GestureTokenCallback(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        // The response is already an Oauth_Token object and is cast, not parsed.
        Oauth_Token oauth_token = (Oauth_Token) response;
        Message msg = Message.obtain();
        msg.obj = oauth_token;
        // The token is posted to tokenHandler; what follows it is decided there, not here.
        fragment.tokenHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        // The map holds exactly one entry; the server-side fields exist only inside the encrypted
        // string.
        Map<String, String> map = new HashMap<String, String>();
        User user = AppPrefs.getUser(fragment.getActivity());
        String login_pwd = AppPrefs.getLoginPassword(fragment.getActivity());
        // For username u1 and password p1 this builds "username=u1&login_pwd=p1" before
        // encryption; the values are joined as they are.
        String userinfor = "username=" + user.getUsername() + "&login_pwd=" + login_pwd;
        // encryptParam gets the activity as context along with the plain string, and its output is
        // the only value sent.
        map.put("param", ApiClient.encryptParam(fragment.getActivity(), userinfor));
        return map;
    }

    @Override
    public void onError(VolleyError error) {
        fragment.refreshView.finishRefresh();
        fragment.dialogHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(fragment.getActivity(), ErrorMessages.getErrorMessage(error, fragment.getActivity()));
    }
}

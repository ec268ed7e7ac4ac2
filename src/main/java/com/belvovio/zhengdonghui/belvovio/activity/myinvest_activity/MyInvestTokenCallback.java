/*
 * Serves the token request made by MyInvestFragment.requestToken: it supplies the form parameters,
 * and on success hands the Oauth_Token to the fragment's tokenHandler, which saves it and resumes
 * the pending page load. On failure it stops the list's indicators and shows the error text.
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

class MyInvestTokenCallback implements ApiClient.ParamCallback {

    final MyInvestFragment fragment;

    MyInvestTokenCallback(MyInvestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        Oauth_Token result = (Oauth_Token) response;
        Message msg = Message.obtain();
        msg.obj = result;
        // The token may be null; the handler then only dismisses the loading dialog.
        fragment.tokenHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        // Sends one form field, param, holding username and saved login password joined as a query
        // string, e.g. username=<name>&login_pwd=<pwd>, passed through ApiClient.encryptParam.
        Map<String, String> params = new HashMap<String, String>();
        User user = AppPrefs.getSavedUser(fragment.getActivity());
        String password = AppPrefs.getLoginPassword(fragment.getActivity());
        String param = "username=" + user.getUsername() + "&login_pwd=" + password;
        params.put("param", ApiClient.encryptParam(fragment.getActivity(), param));
        return params;
    }

    @Override
    public void onError(VolleyError volleyError) {
        // Both indicators are stopped because the token request may have come from either a
        // pull-down or a pull-up.
        fragment.progressHelper.dismissAnimDialog();
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        DialogHelper.showDialogMessage(fragment.getActivity(), ErrorMessages.getErrorMessage(volleyError, fragment.getActivity()));
    }
}

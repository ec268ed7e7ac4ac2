/*
 * Token-renewal callback for StepupInvestFragment. getParams supplies the encrypted username and
 * saved password for the request. onSuccess posts the returned Oauth_Token to tokenHandler, which
 * saves it and runs the load chosen by pendingAction. On error it ends the loader and both list
 * spinners.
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

class StepupTokenRequestListener implements ApiClient.ParamCallback {
    final StepupInvestFragment fragment;

    StepupTokenRequestListener(StepupInvestFragment fragmentIn) {
        this.fragment = fragmentIn;
    }

    @Override
    public void onSuccess(Object data) {
        // The data arrives as an Oauth_Token and is cast directly. A null value makes TokenHandler
        // close the loader without loading.
        Oauth_Token loginBean = (Oauth_Token) data;
        Message msg = Message.obtain();
        msg.obj = loginBean;
        fragment.tokenHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        // The saved user is dereferenced without a check, so a user must be stored before any
        // renewal.
        User user = AppPrefs.getSavedUser(fragment.getActivity());
        String password = AppPrefs.getLoginPassword(fragment.getActivity());
        // The plain text has the form username=<name>&login_pwd=<password>. It is encrypted whole
        // and sent as the single form field "param".
        String param = "username=" + user.getUsername() + "&login_pwd="
                + password;
        map.put("param", ApiClient.encryptParam(fragment.getActivity(), param));
        return map;
    }

    @Override
    public void onError(VolleyError error) {
        // A failed renewal closes the loader, stops the list's spinners and shows the error; no page
        // load follows.
        fragment.loadingDialog.dismissAnimDialog();
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        DialogHelper.showDialogMessage(fragment.getActivity(),
                ErrorMessages.getErrorMessage(error, fragment.getActivity()));
    }
}

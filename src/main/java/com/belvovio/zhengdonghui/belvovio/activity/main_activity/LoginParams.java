/*
 * Builds the login request parameters from the Credentials given at construction. The username and
 * password are joined into a query string, encrypted with ApiClient.encryptParam using the
 * presenter's view context, and returned as the only "param" map entry. Each getParams call
 * rebuilds and re-encrypts from the current field values.
 */
package com.belvovio.zhengdonghui.belvovio.activity.main_activity;

import com.belvovio.zhengdonghui.belvovio.activity.main_activity.contract.MainPresenter;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.request.ParamsSupplier;

import java.util.HashMap;
import java.util.Map;

class LoginParams implements ParamsSupplier {

    final MainPresenterImpl owner;
    final MainPresenter.Credentials credentials;

    LoginParams(MainPresenterImpl owner, MainPresenter.Credentials credentials) {
        this.owner = owner;
        this.credentials = credentials;
    }

    @Override
    public Object getParams() {
        return buildParams();
    }

    public Map<String, String> buildParams() {
        Map<String, String> paramip = new HashMap<String, String>();
        // For username "a" and password "b" the text before encryption is
        // "username=a&login_pwd=b".
        StringBuilder param = new StringBuilder().append("username=").append(credentials.username).append("&login_pwd=")
                .append(credentials.password);
        paramip.put("param", ApiClient.encryptParam(owner.view.getContext(), param.toString()));
        return paramip;
    }
}

/*
 * Builds the body of the password login request from the typed Credentials. getParams joins the
 * username, the PasswordEncoder-encoded password and a cid taken from the view's getPhone into one
 * query string. It then encrypts the whole string with encryptParam as the only "param" entry.
 */
package com.belvovio.zhengdonghui.belvovio.activity.login_activity;

import com.belvovio.zhengdonghui.belvovio.activity.main_activity.contract.MainPresenter.Credentials;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.PasswordEncoder;
import com.belvovio.zhengdonghui.belvovio.request.ParamsSupplier;

import java.util.HashMap;
import java.util.Map;

class LoginParamsProvider implements ParamsSupplier {
    final LoginPresenter presenter;
    final Credentials login;

    LoginParamsProvider(LoginPresenter presenter, Credentials login) {
        this.presenter = presenter;
        this.login = login;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        // For example, username a and password p give username=a&password=<encoded p>&cid=<phone>,
        // and that whole string is encrypted.
        String content = "username=" + login.username + "&password=" + PasswordEncoder.encode(login.password) +
                "&cid=" + presenter.view.getPhone();
        params.put("param", ApiClient.encryptParam(presenter.view.getContext(),content));
        return params;
    }
}

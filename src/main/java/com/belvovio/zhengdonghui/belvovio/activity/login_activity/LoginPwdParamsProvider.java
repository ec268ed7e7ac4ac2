/*
 * Builds the body of the token request. getParams takes the username from the saved user, not from
 * the typed Credentials, and pairs it with the typed password passed through PasswordEncoder. The
 * query is encrypted with encryptParam into one "param" entry. It must run after the user is
 * saved, which LoginResultCallback does before calling loginWithToken.
 */
package com.belvovio.zhengdonghui.belvovio.activity.login_activity;

import com.belvovio.zhengdonghui.belvovio.activity.main_activity.contract.MainPresenter.Credentials;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.PasswordEncoder;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.request.ParamsSupplier;

import java.util.HashMap;
import java.util.Map;

class LoginPwdParamsProvider implements ParamsSupplier {
    final LoginPresenter presenter;
    final Credentials login;

    LoginPwdParamsProvider(LoginPresenter presenter, Credentials login) {
        this.presenter = presenter;
        this.login = login;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        User user = AppPrefs.getSavedUser(presenter.view.getContext());
        // For example, saved user a and typed password p give username=a&login_pwd=<encoded p>
        // before encryption.
        String content = "username=" + user.getUsername() +
                "&login_pwd=" + PasswordEncoder.encode(login.password);
        params.put("param", ApiClient.encryptParam(presenter.view.getContext(),content));
        return params;
    }
}

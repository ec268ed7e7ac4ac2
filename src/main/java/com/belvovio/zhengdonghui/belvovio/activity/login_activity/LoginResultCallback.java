/*
 * Handles the reply to the password login. The listener methods cast their arguments and delegate.
 * A non-null LoginBean is saved with the typed password, the ID-card flag is set when idstatus is
 * "1", Umeng records the sign-in, and the token request is chained through loginWithToken. A null
 * reply shows a toast; a network error hides progress and shows the error text.
 */
package com.belvovio.zhengdonghui.belvovio.activity.login_activity;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.contract.MainPresenter.Credentials;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.new_object.LoginBean;
import com.belvovio.zhengdonghui.belvovio.request.ResponseListener;
import com.umeng.analytics.MobclickAgent;

class LoginResultCallback implements ResponseListener {
    final LoginPresenter presenter;

    LoginResultCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Object error) {
        handleLoginError((VolleyError) error);
    }

    @Override
    public void onSuccess(Object response) {
        handleLogin((LoginBean) response);
    }

    public void handleLogin(LoginBean login) {
        if(login!=null){
            // Credentials are fetched from the view again at reply time, not carried over from the
            // login call.
            Credentials result= presenter.view.checkLogin(false);
            // The user must be saved before loginWithToken, because LoginPwdParamsProvider reads
            // the username from the saved preferences.
            AppPrefs.saveLoginUser(presenter.view.getContext(), login);

            AppPrefs.saveLoginPassword(result.password, presenter.view.getContext());
            // Only "1" sets the flag. Any other value leaves the stored status as it was.
            if (login.getIdstatus().equals("1"))AppPrefs.setIdCardStatus(presenter.view.getContext(), true);
            MobclickAgent.onProfileSignIn(result.username);

            // Chains the second request; the token reply goes to TokenLoginCallback.
            presenter.loginWithToken();

        }
        else presenter.view.showToast("登陆返回为空");

    }

    public void handleLoginError(VolleyError err) {
        // Progress started in login is hidden before the error toast appears.
        presenter.view.hideProgress();
        String message = ErrorMessages.getErrorMessage(err, presenter.view.getContext());
        presenter.view.showToast("联网登陆失败:"+message);
    }
}

/*
 * Contract for a login screen that shows progress, loading indicators, errors and toasts, reads
 * and fills the phone and password inputs, and builds login Credentials from them. A presenter
 * calls the three loaded callbacks as the OAuth token, the account and the ID card data arrive.
 */
package com.belvovio.zhengdonghui.belvovio.activity.login_activity.contract;

import com.belvovio.zhengdonghui.belvovio.view.ProgressView;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.contract.MainPresenter.Credentials;
import com.belvovio.zhengdonghui.belvovio.new_bean.Account;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewIdCardBean;

public interface LoginView extends ProgressView {
    void setAutoLogin(boolean isAutoLogin);

    void clearInput();

    void setPhone(String phone);

    String getPhone();

    void setPassword(String password);

    void showError(String message);

    void showLoading();

    void hideLoading();

    Credentials checkLogin(boolean isFinancial);

    void onTokenLoaded(Oauth_Token oauthToken);

    void onAccountLoaded(Account account);

    void onIdCardLoaded(NewIdCardBean newIdCardBean);

    void showToast2(String msg);
}

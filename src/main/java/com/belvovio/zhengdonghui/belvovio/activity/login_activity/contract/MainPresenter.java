/*
 * Declares what a login-screen presenter provides: click handlers, login by credentials or by
 * token, and a series of loads, one of which takes an explicit token string.
 */
package com.belvovio.zhengdonghui.belvovio.activity.login_activity.contract;

/**
 * Presenter side of the login screen. The view forwards its clicks here, and the load methods
 * start the requests that follow a login. The username and password the view hands over are a
 * main_activity.contract.MainPresenter.Credentials.
 */
public interface MainPresenter {
    void onSubmit();

    void onBack();

    void onButton1Click();

    void onButton2Click();

    /**
     * Called by LoginButton3Click when the login button is tapped.
     */
    void login();

    void loginWithToken();

    void loadIdCard();

    void loadFinance();

    void loadProfit();

    void loadData();

    void loadAccount();

    void loadCard();

    void loadPush();

    /**
     * The only load that receives its token as an argument instead of fetching one.
     */
    void loadAccountWithToken(String token);
}

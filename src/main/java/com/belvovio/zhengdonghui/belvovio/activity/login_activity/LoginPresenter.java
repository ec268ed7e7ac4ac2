/*
 * Drives login for LoginActivity, which builds it with a view and request objects. Each
 * constructor assigns a fixed ResponseListener to every request it receives. login sends the typed
 * credentials; LoginResultCallback then saves the user and calls loginWithToken, which chains the
 * token request. Each load method installs a params supplier and executes one request, so it may
 * only be called when the constructor used supplied that request.
 */
package com.belvovio.zhengdonghui.belvovio.activity.login_activity;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.activity.login_activity.contract.LoginView;
import com.belvovio.zhengdonghui.belvovio.activity.login_activity.contract.MainPresenter;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.contract.MainPresenter.Credentials;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.new_bean.AccountResult;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.LoginBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewIdCardBean;
import com.belvovio.zhengdonghui.belvovio.request.ApiRequest;
import com.belvovio.zhengdonghui.belvovio.request.ResponseListener;

public class LoginPresenter implements MainPresenter {

    /**
     * Set by every constructor and always answered by LoginResultCallback.
     */
    private ApiRequest<LoginBean> loginLoader;
    private ApiRequest<Oauth_Token> tokenLoader;
    private ApiRequest<NewIdCardBean> idCardLoader;

    /**
     * Set only by the five-argument constructor, where StatusCheckCallback answers it.
     */
    private ApiRequest<String> financeLoader;
    /**
     * profitLoader, dataLoader, accountLoader, cardLoader and pushLoader are set only by the
     * nine-argument constructor.
     */
    private ApiRequest<String> profitLoader;
    private ApiRequest<String> dataLoader;
    private ApiRequest<AccountResult> accountRequest;
    private ApiRequest<String> accountLoader;

    private ApiRequest<String> cardLoader;

    private ApiRequest<String> pushLoader;

    LoginView view;

    /**
     * Cast from the view's context, so the view must be backed by a LoginActivity or construction
     * throws ClassCastException.
     */
    private LoginActivity activityRef;

    /**
     * Field initialisers run before any constructor body, so every listener exists by the time
     * setListener is called.
     */
    private ResponseListener<LoginBean, VolleyError> loginCallback = new LoginResultCallback(this);
    private ResponseListener<Oauth_Token, VolleyError> tokenCallback = new TokenLoginCallback(this);
    private ResponseListener<NewIdCardBean, VolleyError> idCardCallback = new IdCardLoginCallback(this);
    private ResponseListener<String, VolleyError> bankCardCallback = new BankCardStatusCallback(this);
    private ResponseListener<String, VolleyError> statusCheckCallback = new StatusCheckCallback(this);
    private ResponseListener<String, VolleyError> payPwdCallback = new PayPwdStatusCallback(this);
    private ResponseListener<String, VolleyError> vipCallback = new VipStatusCallback(this);
    private ResponseListener<String, VolleyError> noviceCallback = new NoviceStatusCallback(this);
    private ResponseListener<String, VolleyError> gestureCallback = new GestureStatusCallback(this);
    private ResponseListener<AccountResult, VolleyError> accountCallback = new AccountResultCallback(this);


    /**
     * Two-request form: only the login and token requests are wired, so only login and
     * loginWithToken may be used with it.
     */
    public LoginPresenter(LoginView view,

                          ApiRequest loginLoader,

                          ApiRequest tokenLoader) {
        this.view = view;
        this.activityRef = (LoginActivity) view.getContext();
        this.loginLoader = loginLoader;
        this.loginLoader.setListener(loginCallback);
        this.tokenLoader = tokenLoader;
        this.tokenLoader.setListener(tokenCallback);

    }

    /**
     * The form LoginActivity uses. The fifth argument is stored as financeLoader and answered by
     * StatusCheckCallback.
     */
    public LoginPresenter(LoginView view,

                          ApiRequest loginLoader,
                          ApiRequest tokenLoader,
                          ApiRequest idCardLoader,
                          ApiRequest financeLoader) {

        this.view = view;
        this.activityRef = (LoginActivity) view.getContext();
        this.loginLoader = loginLoader;
        this.loginLoader.setListener(loginCallback);
        this.tokenLoader = tokenLoader;
        this.tokenLoader.setListener(tokenCallback);
        this.idCardLoader = idCardLoader;
        this.idCardLoader.setListener(idCardCallback);
        this.financeLoader = financeLoader;
        this.financeLoader.setListener(statusCheckCallback);
    }

    /**
     * Nine-argument form. Arguments five to nine become the profit, data, account, card and push
     * loaders, each with its own callback; financeLoader stays unset.
     */
    public LoginPresenter(LoginView view,

                          ApiRequest loginLoader,
                          ApiRequest tokenLoader,
                          ApiRequest idCardLoader,
                          ApiRequest profitLoader,
                          ApiRequest dataLoader,
                          ApiRequest accountLoader,
                          ApiRequest cardLoader,
                          ApiRequest pushLoader) {

        this.view = view;
        this.activityRef = (LoginActivity) view.getContext();
        this.loginLoader = loginLoader;
        this.loginLoader.setListener(loginCallback);
        this.tokenLoader = tokenLoader;
        this.tokenLoader.setListener(tokenCallback);
        this.idCardLoader = idCardLoader;
        this.idCardLoader.setListener(idCardCallback);
        this.profitLoader = profitLoader;
        this.profitLoader.setListener(bankCardCallback);
        this.dataLoader = dataLoader;
        this.dataLoader.setListener(payPwdCallback);
        this.accountLoader = accountLoader;
        this.accountLoader.setListener(vipCallback);
        this.cardLoader = cardLoader;
        this.cardLoader.setListener(noviceCallback);
        this.pushLoader = pushLoader;
        this.pushLoader.setListener(gestureCallback);


    }

    @Override
    public void onSubmit() {
    }

    @Override
    public void onBack() {
        // Back only turns auto-login off. It neither finishes the screen nor cancels pending
        // requests.
        view.setAutoLogin(false);
    }

    @Override
    public void onButton1Click() {
        view.hideLoading();
    }


    @Override
    public void onButton2Click() {
        view.clearInput();
    }

    @Override
    public void login() {
        // Progress is shown before the request. LoginResultCallback hides it on a network error.
        view.showProgress();
        Credentials result = view.checkLogin(true);
        // A new supplier is created on every call, so each attempt carries the credentials
        // captured at that moment. They are read when the request asks for its params.
        loginLoader.setParamsSupplier(new LoginParamsProvider(this, result));
        loginLoader.execute();
    }

    @Override
    public void loginWithToken() {
        // The token request uses the typed password but the username saved after login; see
        // LoginPwdParamsProvider.
        Credentials result = view.checkLogin(false);
        tokenLoader.setParamsSupplier(new LoginPwdParamsProvider(this, result));
        tokenLoader.execute();
    }

    @Override
    public void loadIdCard() {
        view.checkLogin(false);
        User user = AppPrefs.getSavedUser(view.getContext());
        // The request carries no parameters, because EmptyIdCardParams returns null.
        idCardLoader.setParamsSupplier(new EmptyIdCardParams(this));
        idCardLoader.execute();
    }

    @Override
    public void loadFinance() {
        view.checkLogin(false);
        User user = AppPrefs.getSavedUser(view.getContext());
        // Like the ID-card load, this sends a null parameter map.
        financeLoader.setParamsSupplier(new EmptyFinanceParams(this));
        financeLoader.execute();
    }

    @Override
    public void loadProfit() {
        view.checkLogin(false);
        User user = AppPrefs.getSavedUser(view.getContext());
        profitLoader.setParamsSupplier(new EmptyProfitParams(this));
        profitLoader.execute();
    }

    @Override
    public void loadData() {
        view.checkLogin(false);
        User user = AppPrefs.getSavedUser(view.getContext());
        dataLoader.setParamsSupplier(new EmptyDataParams(this));
        dataLoader.execute();
    }

    @Override
    public void loadAccount() {
        accountLoader.setParamsSupplier(new EmptyAccountParams(this));
        accountLoader.execute();
    }

    @Override
    public void loadCard() {
        cardLoader.setParamsSupplier(new EmptyCardParams(this));
        cardLoader.execute();
    }

    @Override
    public void loadPush() {
        pushLoader.setParamsSupplier(new DefaultParamProvider(this));
        pushLoader.execute();
    }

    @Override
    public void loadAccountWithToken(String token) {
        view.checkLogin(false);
        User user = AppPrefs.getSavedUser(view.getContext());
        accountRequest.setParamsSupplier(new TokenParamProvider(this, user, token));
        accountRequest.execute();
    }
}

/*
 * Presenter for the main screen that starts network loads and passes view actions on to MainView.
 * Each constructor stores the loaders it receives and attaches a matching callback object to each.
 * When a loader responds, that callback reads the view field and updates the UI. Each load method
 * installs a fresh parameter supplier before execute, so every request is built from that call's
 * state.
 */
package com.belvovio.zhengdonghui.belvovio.activity.main_activity;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.contract.MainPresenter;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.contract.MainView;
import com.belvovio.zhengdonghui.belvovio.bean.MessagesData;
import com.belvovio.zhengdonghui.belvovio.bean.Version;
import com.belvovio.zhengdonghui.belvovio.request.ApiRequest;
import com.belvovio.zhengdonghui.belvovio.request.ResponseListener;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewShareBean;

public class MainPresenterImpl implements MainPresenter{
    private MainActivity activity;
    MainView view;
    /**
     * Field initialisers run before the constructor body, so these callbacks already exist when
     * the constructors pass them to setListener.
     */
    private ResponseListener<Oauth_Token, VolleyError> tokenCallback = new TokenCallback(this);
    private ResponseListener<Version, VolleyError> versionCallback = new VersionCallback(this);
    private ResponseListener<NewShareBean, VolleyError> shareCallback = new ShareCallback(this);
    private ResponseListener<MessagesData, VolleyError> messagesCallback = new MessagesCallback(this);
    private ApiRequest<Oauth_Token> tokenLoader;
    private ApiRequest<Version> versionLoader;
    private ApiRequest<NewShareBean> shareLoader;
    private ApiRequest<MessagesData> messagesLoader;
    public MainPresenterImpl(MainView view,  ApiRequest versionLoader, ApiRequest shareLoader, ApiRequest messagesLoader) {
        this.view = view;
        // The view's context must be a MainActivity, or this cast throws ClassCastException.
        this.activity =  (MainActivity) view.getContext();
        this.versionLoader = versionLoader;
        this.versionLoader.setListener(versionCallback);
        this.shareLoader = shareLoader;
        this.shareLoader.setListener(shareCallback);
        this.messagesLoader = messagesLoader;
        this.messagesLoader.setListener(messagesCallback);
    }
    /**
     * Same as the four-argument constructor, but it also wires a token loader, which loadToken
     * needs.
     */
    public MainPresenterImpl(MainView view, ApiRequest tokenLoader, ApiRequest versionLoader, ApiRequest shareLoader, ApiRequest messagesLoader) {
        this.view = view;
        this.activity =  (MainActivity) view.getContext();
        this.tokenLoader = tokenLoader;
        this.tokenLoader.setListener(tokenCallback);
        this.versionLoader = versionLoader;
        this.versionLoader.setListener(versionCallback);
        this.shareLoader = shareLoader;
        this.shareLoader.setListener(shareCallback);
        this.messagesLoader = messagesLoader;
        this.messagesLoader.setListener(messagesCallback);
    }
    @Override
    public void selectTab(int i) {
        view.selectTab(i);
    }

    @Override
    public void loadToken() {
        // Login parameters come from the credentials the view builds at the moment of the call.
        MainPresenter.Credentials credentials = view.buildCredentials();
        tokenLoader.setParamsSupplier(new LoginParams(this, credentials));
        tokenLoader.execute();
    }

    @Override
    public void loadMessages(int userid) {
        messagesLoader.setParamsSupplier(new UserInfoParams(this));
        messagesLoader.execute();
    }

    @Override
    public void loadVersion(String c) {
        versionLoader.setParamsSupplier(new EmptyParams(this));
        versionLoader.execute();
    }

    @Override
    public void loadShareInfo() {
        shareLoader.setParamsSupplier(new DownloadParams(this));
        shareLoader.execute();
    }

    /**
     * Through the view this calls openMessages. The mapping of these presenter methods to view
     * actions comes from the code, not from their names.
     */
    @Override
    public void showLoading() {
        view.openMessages();
    }

    @Override
    public void dismissLoading() {
        view.openMessagesOrLogin();
    }

    @Override
    public void showMessages(MessagesData messagesData) {
        view.showUnreadCount(messagesData);
    }

    @Override
    public void showShare(NewShareBean share) {
        view.showShareBean(share);
    }

    /**
     * Each of these three presenter methods forwards to a differently named view method:
     * openFinanceClosed, openAccountSetting and showComingSoon.
     */
    @Override
    public void showHomeTab() {
        view.openFinanceClosed();
    }

    @Override
    public void showFinanceTab() {
        view.openAccountSetting();
    }

    @Override
    public void showAccountTab() {
        view.showComingSoon();
    }

    @Override
    public void refresh() {
        view.hideProgress();
    }
}

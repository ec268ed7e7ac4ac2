package com.belvovio.zhengdonghui.belvovio.activity.main_activity.contract;

import com.belvovio.zhengdonghui.belvovio.view.ProgressView;
import com.belvovio.zhengdonghui.belvovio.bean.MessagesData;
import com.belvovio.zhengdonghui.belvovio.bean.Version;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewShareBean;

/**
 * View contract for the main screen; progress handling comes from ProgressView.
 */
public interface MainView extends ProgressView {

    /**
     * Tab ids accepted by selectTab, in the tab order MainActivity uses (0 home, 1 finance, 2
     * account). MainViewBinder maps each one to a radio button, and any other value checks none.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_ACCOUNT = 2;
    public static final int TAB_FINANCE = 1;


    void selectTab(int tab);

    int getCurrentTab();

    void openAccountSetting();

    void openFinanceClosed();

    void openMessages();

    void openMessagesOrLogin();

    /**
     * Takes the raw message data; null is allowed and shows as a count of 0.
     */
    void showUnreadCount(MessagesData messagesData);

    void showShareBean(NewShareBean shareBean);

    MainPresenter.Credentials buildCredentials();

    void handleOauth(Oauth_Token token);

    void handleVersion(Version version);

    void showComingSoon();
}

package com.belvovio.zhengdonghui.belvovio.activity.main_activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvovio.zhengdonghui.belvovio.activity.MessageActivity;
import com.belvovio.zhengdonghui.belvovio.activity.NewFinanceClosedActivity;
import com.belvovio.zhengdonghui.belvovio.activity.account_activity.AccountNewSettingActivity;
import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.contract.MainPresenter;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.contract.MainView;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.bean.MessagesData;
import com.belvovio.zhengdonghui.belvovio.bean.Version;
import com.belvovio.zhengdonghui.belvovio.crash.report.ErrorReporter;
import com.belvovio.zhengdonghui.belvovio.finance.AccountFragment;
import com.belvovio.zhengdonghui.belvovio.finance.FinanceFragment;
import com.belvovio.zhengdonghui.belvovio.finance.HomeFragment2;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewShareBean;

/**
 * Implements MainView directly on MainActivity's fields. Most methods read or write activity state
 * instead of keeping their own, so the activity must have its fields set up before any of them
 * run.
 */
public class MainViewBinder implements MainView {

    MainActivity activity;
    private RadioGroup tabGroup;
    private ImageButton rightButton;
    private ImageButton backButton;
    private TextView titleView;
    private ImageView avatarView;
    private RelativeLayout containerLayout;
    private FinanceFragment infoHelper;
    private HomeFragment2 dataHelper;
    private AccountFragment shareHelper;
    public Fragment homeFragment;
    private int currentTab = MainView.TAB_HOME;

    public MainViewBinder(MainActivity activity) {
        this.activity = activity;
        bindViews();
    }

    /**
     * These references are copied once, in the constructor. The activity must create its fragments
     * and tab group first, and if it later replaces them, these fields keep pointing at the old
     * objects.
     */
    private void bindViews() {
        homeFragment = activity.currentFragment;
        dataHelper = activity.homeFragment;
        infoHelper = activity.financeFragment;
        shareHelper = activity.accountFragment;
        tabGroup = activity.tabGroup;
    }

    /**
     * currentTab is recorded before the switch. An id outside TAB_HOME..TAB_ACCOUNT is still
     * returned by getCurrentTab, even though no radio button gets checked.
     */
    @Override
    public void selectTab(int tab) {
        currentTab = tab;
        switch (tab) {
        case TAB_HOME:
            activity.homeTab.setChecked(true);
            break;
        case TAB_ACCOUNT:
            activity.accountTab.setChecked(true);
            break;
        case TAB_FINANCE:
            activity.financeTab.setChecked(true);
            break;

        default:
            break;
        }
    }

    @Override
    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public MainPresenter.Credentials buildCredentials() {
        return new MainPresenter.Credentials(activity.username, activity.channel);
    }

    /**
     * Login state is re-read from AppPrefs on every call rather than taken from the activity
     * field. When logged out, LoginActivity starts for a result with request code 12 and "from"
     * set to "MainActivity".
     */
    @Override
    public void openMessages() {
        activity.loggedIn = AppPrefs.isLoggedIn(activity);
        if (activity.loggedIn) {
            activity.user = AppPrefs.getSavedUser(activity);
            Intent intent = new Intent();
            intent.putExtra("user", activity.user);
            intent.setClass(activity, MessageActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("from", "MainActivity");
            intent.setClass(activity, LoginActivity.class);
            activity.startActivityForResult(intent, MainActivity.REQUEST_CODE_REFRESH);
        }
    }

    /**
     * Behaves the same as openMessages: MessageActivity when logged in, otherwise LoginActivity
     * with request code 12.
     */
    @Override
    public void openMessagesOrLogin() {
        activity.loggedIn = AppPrefs.isLoggedIn(activity);
        if (activity.loggedIn) {
            activity.user = AppPrefs.getSavedUser(activity);
            Intent intent = new Intent();
            intent.putExtra("user", activity.user);
            intent.setClass(activity, MessageActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("from", "MainActivity");
            intent.setClass(activity, LoginActivity.class);
            activity.startActivityForResult(intent, MainActivity.REQUEST_CODE_REFRESH);
        }
    }

    /**
     * Writes the unread count into activity.currentTab. A null message set gives 0. While the home
     * tab is checked, the count is clamped to 0..99, so 150 becomes 99 and -3 becomes 0. On any
     * other tab the raw count stays as it is.
     */
    @Override
    public void showUnreadCount(MessagesData messagesData) {
        if (messagesData == null) {
            messagesData = null;
        }
        if (messagesData != null) {

            DebugLog.log("MainActivity-messagesData" + messagesData.getUnread());
            int tag = messagesData.getUnread();
            activity.currentTab = tag;
            if (activity.homeTab.isChecked()) {
                if (tag < 100 && tag > 0) {

                    activity.currentTab = tag;
                } else if (tag == 0) {

                    activity.currentTab = 0;
                } else if (tag >= 100) {

                    activity.currentTab = 99;
                } else {
                    activity.currentTab = 0;
                }
            }

        } else {
            activity.currentTab = 0;
        }
    }

    /**
     * shareBean must not be null, since its list is read right away. shareItems is assigned before
     * shareToPlatforms and the share controller setup run.
     */
    @Override
    public void showShareBean(NewShareBean shareBean) {
        activity.shareItems = shareBean.getList();
        activity.shareToPlatforms();
        activity.shareController.openShare(activity, false);
    }

    @Override
    public void handleOauth(Oauth_Token oauth_Token) {
        activity.appConfig.saveToken(activity, oauth_Token);
    }

    /**
     * The update dialog appears only when the server version compares greater than the installed
     * version name. Any exception, such as a null version, is turned into a toast rather than a
     * crash.
     */
    @Override
    public void handleVersion(Version version) {
        activity.version = version;
        try {
            if (activity.version.getVersion().compareTo(activity.getVersionName()) > 0) {
                activity.updateChecker.setVersion(activity.version);
                activity.updateChecker.showUpdateDialog();
            }
        } catch (Exception e) {
            showToast("获取当前版本失败");
        }
    }

    @Override
    public void openFinanceClosed() {
        Intent intent = new Intent();
        intent.setClass(activity, NewFinanceClosedActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void openAccountSetting() {
        Intent intent = new Intent();
        intent.setClass(activity, AccountNewSettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void showComingSoon() {
        Toast.makeText(activity, "敬请期待！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress() {
        activity.dialogs.show(activity);
    }

    @Override
    public void hideProgress() {
        activity.dialogs.dismiss();
    }

    @Override
    public void showToast(String message) {
        ErrorReporter.showToast(activity, message);
    }

    @Override
    public Context getContext() {
        return activity;
    }
}

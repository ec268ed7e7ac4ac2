/*
 * Reacts to tab radio button changes by switching the activity's visible fragment and refreshing
 * its login state and user fields. The home tab, when logged in and currentTab is 0, reloads the
 * saved user and warns if the network is down. The finance tab switches fragments unconditionally.
 * The account tab switches only for a logged-in user. Otherwise it starts LoginActivity for
 * REQUEST_CODE_LOGIN, and MainActivity.onActivityResult then selects tab 2 on success.
 */
package com.belvovio.zhengdonghui.belvovio.activity.main_activity;

import android.content.Intent;
import android.util.Log;
import android.widget.RadioGroup;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.NetworkUtil;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    TabCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        switch (checkId) {
            case R.id.rbHcyd:
                activity.switchFragment(activity.homeFragment, activity.fragmentTags[0]);
                // The login flag is re-read from preferences on every home selection, not taken
                // from the activity's cached value.
                activity.loggedIn = AppPrefs.isLoggedIn(activity);
                DebugLog.debug("main-is login:" + activity.loggedIn);
                if (activity.loggedIn && activity.currentTab == 0) {
                    activity.user = AppPrefs.getSavedUser(activity);
                    activity.username = activity.user.getUsername();
                    // The online branch is empty, so only the offline case has an effect here: it
                    // shows the network dialog.
                    if (NetworkUtil.isNetworkAvailable(activity)) {
                    } else {
                        if (activity.loggedIn) {
                            DialogHelper
                                    .showDialogMessage(activity,
                                            "网络不可用，请检查您的网络！");
                        }
                    }
                }
                break;
            case R.id.rbTzlc:
                activity.switchFragment(activity.financeFragment, activity.fragmentTags[1]);
                break;
            case R.id.rbWdzh:
                // The account fragment is only ever shown to a logged-in user. Otherwise the
                // fragment stays unchanged and the login screen opens.
                activity.loggedIn = AppPrefs.isLoggedIn(activity);
                Log.i("tag", "islogin=" + activity.loggedIn);
                if (activity.loggedIn) {
                    activity.switchFragment(activity.accountFragment, activity.fragmentTags[2]);
                    activity.user = AppPrefs.getSavedUser(activity);
                    activity.username = activity.user.getUsername();

                } else {
                    Intent intent = new Intent();
                    // Sets "from" to "MainActivity" so the login screen can tell who launched it.
                    intent.putExtra("from", "MainActivity");
                    intent.setClass(activity, LoginActivity.class);
                    activity.startActivityForResult(intent, MainActivity.REQUEST_CODE_LOGIN);
                }
                break;
        }
    }
}

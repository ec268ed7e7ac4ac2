package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.MessageActivity;
import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * Message-button click listener. Debounced via {@link ThrottledClickListener}. If a
 * user is logged in, reads the saved User via AppPrefs and starts MessageActivity with it;
 * otherwise opens LoginActivity (requestCode 3).
 */
class MessageClickListener extends ThrottledClickListener {
    final HomeFragment2 owner;

    MessageClickListener(HomeFragment2 owner) {
        this.owner = owner;
    }

    @Override
    protected void onThrottledClick(View v) {
        if (AppPrefs.isLoggedIn(owner.getActivity())) {
            // The user is read from preferences on each click and passed whole as the "user"
            // extra.
            User saveuser = AppPrefs.getSavedUser(owner.getActivity());
            Intent t = new Intent();
            t.putExtra("user", saveuser);
            t.setClass(owner.getActivity(), MessageActivity.class);
            owner.startActivity(t);

        } else {
            Intent t = new Intent();
            // "from" tells LoginActivity who called it. The login result comes back to this
            // fragment with request code 3, which the result handling must match.
            t.putExtra("from", "MainActivity");
            t.setClass(owner.getActivity(), LoginActivity.class);
            owner.startActivityForResult(t, HomeFragment2.REQUEST_MESSAGE);
        }
    }
}

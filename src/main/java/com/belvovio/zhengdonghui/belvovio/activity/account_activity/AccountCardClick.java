/*
 * Throttled click handler for the account settings card entry that picks one of three outcomes
 * from stored prefs: the bind-bank dialog, the real-name screen started for a result, or the bank
 * card list opened with the current user.
 */
package com.belvovio.zhengdonghui.belvovio.activity.account_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.MyBankCardActivity;
import com.belvovio.zhengdonghui.belvovio.activity.identifi_activity.IdentifiCardActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class AccountCardClick extends ThrottledClickListener {
    final AccountNewSettingActivity activity;

    AccountCardClick(AccountNewSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        // Any screen opens only when the stored ID status is "1" and the verified flag is true;
        // getId_status must not return null because it is the equals receiver.
        if (AppPrefs.getIdCard(activity).getId_status().equals("1") &&
                AppPrefs.isIdCardVerified(activity)) {
            if (!AppPrefs.getStatus(activity).equals("1")) {
                Intent card = new Intent(activity, IdentifiCardActivity.class);
                activity.startActivityForResult(card, AccountNewSettingActivity.REQUEST_REAL_NAME);
            } else {
                Intent card = new Intent();
                card.putExtra("user", activity.user);
                card.setClass(activity, MyBankCardActivity.class);
                activity.startActivity(card);
            }
        } else {
            activity.showBindBankDialog(activity);
        }
    }
}

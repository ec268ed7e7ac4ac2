/*
 * Launches IdentificationActivity from the account settings screen. Its extras are filled from
 * values saved in AppPrefs, not from the activity's own fields.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * 账户设置界面实名认证按钮监听器
 */

class IdentificationListener extends ThrottledClickListener {

    IdentificationListener(AccountSetActivity.AccountResultHandler row, AccountSetActivity activity){
        this.row = row;
        accountSetActivity = activity;
    }
    final AccountSetActivity.AccountResultHandler row;
    final AccountSetActivity accountSetActivity;

    @Override
    protected void onThrottledClick(final View v) {
        Intent intent = new Intent();
        // getSavedUser is dereferenced at once, both here and for the cellphone, so a saved user
        // must exist when the button is clicked.
        intent.putExtra("username", AppPrefs.getSavedUser(accountSetActivity).getUsername());
        intent.putExtra("password", AppPrefs.getLoginPassword(accountSetActivity));
        intent.putExtra("cellphone", AppPrefs.getSavedUser(accountSetActivity).getCellphone());
        intent.setClass(accountSetActivity, IdentificationActivity.class);
        accountSetActivity.startActivity(intent);
    }
}

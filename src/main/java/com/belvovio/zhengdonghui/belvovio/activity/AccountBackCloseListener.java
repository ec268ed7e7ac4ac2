/*
 * Closes the account back screen: a click on the view this listener is attached to calls finish on
 * the held activity.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

/**
 * 回退按钮点击监听器 - 结束 Activity。
 */
class AccountBackCloseListener implements View.OnClickListener {

    final AccountBackActivity activity;

    AccountBackCloseListener(AccountBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

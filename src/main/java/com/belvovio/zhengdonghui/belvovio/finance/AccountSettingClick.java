/*
 * Click handler that AccountFragment attaches to its avatar in onResume; onThrottledClick starts
 * AccountNewSettingActivity through the held fragment, using the fragment's activity as the intent
 * context.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.account_activity.AccountNewSettingActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class AccountSettingClick extends ThrottledClickListener {
    final AccountFragment owner;

    AccountSettingClick(AccountFragment owner) {
        super();
        this.owner= owner;
    }

    @Override
    protected void onThrottledClick(View v) {
        owner.startActivity(new Intent(  owner.getActivity(), AccountNewSettingActivity.class));
    }
}

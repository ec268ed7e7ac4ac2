/*
 * On a throttled click, opens RechargeActivity only when SecurityPrompts.startIdentification
 * returns false, the same guard ExtractClickListener uses.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.recharge_activity.RechargeActivity;
import com.belvovio.zhengdonghui.belvovio.api.security.SecurityPrompts;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * Opens the recharge screen unless the identification check takes over.
 */
class RechargeClickListener extends ThrottledClickListener {

    final AccountFragment2 fragment;

    RechargeClickListener(AccountFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onThrottledClick(View v) {
        // A true result means identification has taken over, so recharge is not opened on this
        // click.
        if(!SecurityPrompts.startIdentification(fragment.getActivity(), 20)){
            Intent i = new Intent(fragment.getActivity(), RechargeActivity.class);
            fragment.startActivity(i);
        }
    }
}

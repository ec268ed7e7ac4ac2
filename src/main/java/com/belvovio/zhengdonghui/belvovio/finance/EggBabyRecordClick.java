/*
 * On a throttled tap, opens EggBabyRecordActivity and passes the logged-in username taken from the
 * fragment's user field.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.EggBabyRecordActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class EggBabyRecordClick extends ThrottledClickListener {

    final AccountFragment fragment;

    EggBabyRecordClick(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent goToEggRecord = new Intent();
        // Expects fragment.user to be set before the tap; the username is read from it directly.
        goToEggRecord.putExtra("username", fragment.user.getUsername());
        goToEggRecord.setClass(fragment.getActivity(), EggBabyRecordActivity.class);
        fragment.startActivity(goToEggRecord);
    }
}

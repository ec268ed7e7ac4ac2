/*
 * Starts EggBabyRecordActivity on a throttled click, with the fragment's username as the only
 * extra.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.EggBabyRecordActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * Opens the egg baby record screen.
 */
class EggBabyRecordClickListener extends ThrottledClickListener {

    final AccountFragment2 fragment;

    EggBabyRecordClickListener(AccountFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override protected void onThrottledClick(View v) {
        Intent i = new Intent();
        i.putExtra("username", fragment.username);
        i.setClass(fragment.getActivity(), EggBabyRecordActivity.class);
        fragment.startActivity(i);
    }
}

/*
 * Starts RecordQueryActivity on a throttled click, passing the fragment's user object under
 * "user".
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.RecordQueryActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * Opens the record query screen.
 */
class RecordQueryClickListener extends ThrottledClickListener {

    final AccountFragment2 fragment;

    RecordQueryClickListener(AccountFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onThrottledClick(View v) {

        Intent i = new Intent();
        i.putExtra("user", fragment.user);
        i.setClass(fragment.getActivity(), RecordQueryActivity.class);
        fragment.startActivity(i);
    }
}

/*
 * On a throttled tap, opens NewMoresActivity with no extras.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.newmore_activity.NewMoresActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class MoreClick extends ThrottledClickListener {

    final AccountFragment fragment;

    MoreClick(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent more = new Intent(fragment.getActivity(), NewMoresActivity.class);
        fragment.startActivity(more);
    }
}

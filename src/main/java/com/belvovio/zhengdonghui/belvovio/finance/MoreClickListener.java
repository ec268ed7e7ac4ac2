/*
 * Starts NewMoreActivity on a throttled click, with the fragment's username as the only extra.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.NewMoreActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * Opens the "more" screen.
 */
class MoreClickListener extends ThrottledClickListener {

    final AccountFragment2 fragment;

    MoreClickListener(AccountFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override protected void onThrottledClick(View v) {
        Intent i = new Intent();
        i.putExtra("username", fragment.username);
        i.setClass(fragment.getActivity(), NewMoreActivity.class);
        fragment.startActivity(i);
    }
}

/*
 * Answers a throttled click with a short toast built on the fragment's activity; it starts no
 * screen and changes no state.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.view.View;
import android.widget.Toast;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * Shows a "coming soon" toast.
 */
class ComingSoonClickListener extends ThrottledClickListener {

    final AccountFragment2 fragment;

    ComingSoonClickListener(AccountFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override protected void onThrottledClick(View v) {
        Toast.makeText(fragment.getActivity(), "敬请期待！", Toast.LENGTH_SHORT).show();
    }
}

/*
 * Starts ExperienceProfitActivity on a throttled click, but only when the fragment's loggedIn flag
 * is true; otherwise the click has no effect.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.ExperienceProfitActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * Opens the experience profit screen when the flag on the fragment is set.
 */
class ExperienceProfitClickListener extends ThrottledClickListener {

    final AccountFragment2 fragment;

    ExperienceProfitClickListener(AccountFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override protected void onThrottledClick(View v) {
        // The flag is read at click time, so the same listener opens the screen once the fragment
        // sets loggedIn, with no need to reattach it.
        if(fragment.loggedIn) {
            Intent intent = new Intent(fragment.getActivity(),ExperienceProfitActivity.class);
            fragment.startActivity(intent);
        }
    }
}

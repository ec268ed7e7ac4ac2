/*
 * On a throttled click, asks SecurityPrompts.startIdentification first and opens
 * ExtractNewActivity only when it returns false.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.extract_activity.ExtractNewActivity;
import com.belvovio.zhengdonghui.belvovio.api.security.SecurityPrompts;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * Opens the withdrawal screen unless the identification check takes over.
 */
class ExtractClickListener extends ThrottledClickListener {

    final AccountFragment2 fragment;

    ExtractClickListener(AccountFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onThrottledClick(View v) {
        // A true result means the identification flow has taken over, so this click starts nothing
        // more; the argument 20 is passed through unchanged.
        if (!SecurityPrompts.startIdentification(fragment.getActivity(), 20)) {
            Intent i = new Intent(fragment.getActivity(), ExtractNewActivity.class);
            fragment.startActivity(i);
        }
    }
}

/*
 * Click handler for an AccountFragment view that opens CalendarCardActivity from the fragment's
 * host activity. The work runs in onThrottledClick, the hook that ThrottledClickListener calls.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.calendar_activity.CalendarCardActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class CalendarCardClick extends ThrottledClickListener {
    final AccountFragment fragment;

    CalendarCardClick(final AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent(this.fragment.getActivity(), CalendarCardActivity.class);
        this.fragment.startActivity(intent);
    }
}

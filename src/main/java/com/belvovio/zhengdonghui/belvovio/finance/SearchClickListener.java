/*
 * Opens SearchActivity when FinanceFragment2's search bar is tapped. As a ThrottledClickListener
 * it acts through onThrottledClick, so taps pass the base class's throttling first.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.discover_activity.SearchActivity;

class SearchClickListener extends com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener {

    final FinanceFragment2 owner;
    SearchClickListener(FinanceFragment2 owner) {
        this.owner = owner;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent(owner.getActivity(), SearchActivity.class);
        owner.startActivity(intent);
    }




}

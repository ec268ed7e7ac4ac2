/*
 * Opens TransactionDetailsActivity for the saved user when clicked, with ThrottledClickListener as
 * the base class that receives the click.
 */
package com.belvovio.zhengdonghui.belvovio.activity.extract_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.TransactionDetailsActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

 //查看交易明细
class ExtractNewDetailsListener extends ThrottledClickListener {

    final ExtractNewActivity activity;

    ExtractNewDetailsListener(ExtractNewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View view) {
        Intent intent = new Intent();
        // The type extra is the string "2", not an int, and the username extra is also a string.
        intent.putExtra("type", "2");
        intent.putExtra("username", AppPrefs.getSavedUser(activity).getUsername());
        intent.setClass(activity, TransactionDetailsActivity.class);
        activity.startActivity(intent);
    }
}

/*
 * Click handler in AccountFragment that opens TransactionDetailsActivity with the fragment user's
 * username and a type extra. It starts a plain activity and expects no result.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.TransactionDetailsActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class TransactionDetailsClick extends ThrottledClickListener {
    final AccountFragment fragment;

    TransactionDetailsClick(final AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("username", this.fragment.user.getUsername());
        // type is stored as the string "0", not an int, so it has to be read back as a String
        // extra.
        intent.putExtra("type", "0");
        intent.setClass(this.fragment.getActivity(), TransactionDetailsActivity.class);
        this.fragment.startActivity(intent);
    }
}

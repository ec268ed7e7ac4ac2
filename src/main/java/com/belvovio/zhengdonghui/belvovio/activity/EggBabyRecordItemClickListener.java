/*
 * Click handler for one row of the debt list that opens AccountBackActivity for that row's debt
 * and user.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class EggBabyRecordItemClickListener extends ThrottledClickListener {

    final EggBabyRecordActivity.DebtAdapter adapter;
    final int position;

    /**
     * position is fixed when the listener is made, so debts must still hold that entry at the same
     * index when the row is clicked.
     */
    EggBabyRecordItemClickListener(EggBabyRecordActivity.DebtAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("id", adapter.activity.debts.get(position).getId());
        intent.putExtra("username", adapter.activity.username);
        intent.setClass(adapter.activity, AccountBackActivity.class);
        adapter.activity.startActivity(intent);
    }
}

/*
 * Throttled click handler for one row of MyStepupFragment's StepupAdapter. It opens
 * RedeemMoneyActivity with the fragment's stepups entry at that row's position, passed as the
 * Serializable extra "stepupBean".
 */
package com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

import java.io.Serializable;

class RedeemClickListener extends ThrottledClickListener {
    final MyStepupFragment.StepupAdapter owner;
    /**
     * The entry is looked up by this index at click time, so it reflects the list as it is then,
     * not when the row was bound.
     */
    final int position;

    RedeemClickListener(MyStepupFragment.StepupAdapter myStepupFragment, int position) {
        this.owner = myStepupFragment;
        this.position = position;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent(owner.context, RedeemMoneyActivity.class);
        intent.putExtra("stepupBean",
                (Serializable) this.owner.fragment.stepups
                        .get(position));
        owner.fragment.startActivity(intent);
    }
}

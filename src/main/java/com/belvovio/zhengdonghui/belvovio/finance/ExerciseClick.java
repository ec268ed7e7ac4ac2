/*
 * Click handler for the account page's activity row; onThrottledClick starts NewExerciesActivity
 * through the held AccountFragment, using that fragment's activity as the intent context.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.account_activity.NewExerciesActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class ExerciseClick extends ThrottledClickListener {
    final AccountFragment owner;

    ExerciseClick(AccountFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent=new Intent(this.owner.getActivity(),NewExerciesActivity.class);
        this.owner.startActivity(intent);
    }
}

/*
 * Unthrottled click listener that closes the exercises screen by finishing the activity it was
 * built with.
 */
package com.belvovio.zhengdonghui.belvovio.activity.account_activity;

import android.view.View;

class ExercisesBackClick implements View.OnClickListener {
    final NewExerciesActivity activity;

    ExercisesBackClick(NewExerciesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

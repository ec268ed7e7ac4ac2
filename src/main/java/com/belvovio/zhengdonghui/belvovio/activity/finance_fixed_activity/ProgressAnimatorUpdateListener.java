/*
 * Drives progressBar from a ValueAnimator by setting the progress to the animated float times 10,
 * truncated to an int. For example, an animated value of 7.56 gives a progress of 75.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_fixed_activity;

import android.animation.ValueAnimator;

class ProgressAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final FinanceFixedActivity activity;

    ProgressAnimatorUpdateListener(FinanceFixedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        activity.progressBar.setProgress((int) (fraction * 10));
    }
}

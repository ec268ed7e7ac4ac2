/*
 * Drives the transfer page's progress bar from a running float animation.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.animation.ValueAnimator;

class ProgressAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final FinanceTransferActivity activity;

    ProgressAnimationListener(FinanceTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();

        // The animated value is scaled by 10, so 55.5 sets progress 555. The animator must yield
        // floats, or the cast fails.
        activity.progressBar.setProgress((int) (value * 10));

    }
}

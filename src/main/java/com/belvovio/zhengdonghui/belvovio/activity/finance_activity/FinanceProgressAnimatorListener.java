/*
 * Drives the activity's progressBar from a running ValueAnimator.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.animation.ValueAnimator;

class FinanceProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final FinanceFengActivity activity;

    FinanceProgressAnimatorListener(final FinanceFengActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // The animated float is multiplied by 10 and truncated, so 45.57 becomes 455. The animator
        // must produce Float values, or the cast fails.
        activity.progressBar.setProgress((int) (value * 10));
    }
}

/*
 * Copies each animated float to the activity's progressBar, scaled by 10, so 45.5 becomes progress
 * 455.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_debt_activity;

import android.animation.ValueAnimator;

/**
 * 进度动画监听
 */
class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final FinanceDebtActivity activity;

    ProgressAnimatorListener(FinanceDebtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        activity.progressBar.setProgress((int) (value * 10));
    }
}

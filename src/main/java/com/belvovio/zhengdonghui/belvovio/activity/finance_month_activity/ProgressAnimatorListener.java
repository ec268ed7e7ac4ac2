/*
 * Animator update listener that drives MonthRoseActivity's progress bar from a float animation.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_month_activity;

import android.animation.ValueAnimator;

class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final MonthRoseActivity activity;

    ProgressAnimatorListener(MonthRoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // 动画当前值乘以10作为进度
        float progress = (Float) animation.getAnimatedValue();
        // The animated value must be a Float. It is multiplied by 10 and truncated; for example,
        // 37.56 becomes progress 375.
        activity.progressBar.setProgress((int) (progress * 10));
    }
}

/*
 * Takes over when the user finishes drawing on the gesture check screen and decides whether the
 * drawing may be checked. It stores the drawn password on GestureActivity and re-evaluates the
 * app-wide lock from its start time and length. While attempts are used up or the lock holds, it
 * starts a countdown and shakes the tip text. Otherwise it shows loading and continues along one
 * of three paths: a network error, a token refresh through loadUserInfo, or checkGesturePassword
 * directly.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.NetworkUtil;
import com.belvovio.zhengdonghui.belvovio.gesture.GestureDrawline;

class GestureActivityDrawListener implements GestureDrawline.GestureDrawListener {
    final GestureActivity activity;

    GestureActivityDrawListener(GestureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGestureStarted() {
    }

    @Override
    public void onGestureMoved(String gestureLabel) {
    }

    @Override
    public void onGestureFinished(String pwd) {
        activity.gesturePassword = pwd;
        if (activity.app.isGestureLocked()) {
            Long currTime = System.currentTimeMillis();
            // Lift the lock once the lock period has passed
            if (currTime > (activity.app.getLockSeconds() * 1000L) + activity.app.getLockStartMillis()) {
                activity.app.setGestureLocked(false);
                activity.remainingAttempts = 5;
            }
            // Remaining lock time in ms, used as the countdown length: at 1,030,000 in the example
            // above this gives 30,000.
            activity.lockStartMillis = (activity.app.getLockSeconds() * 1000L) + activity.app.getLockStartMillis() - currTime;
        }
        // Drawing is refused while attempts are exhausted or the lock still holds, and the method
        // returns before any request is made.
        if (activity.remainingAttempts <= 0 || activity.app.isGestureLocked()) {
            activity.countDownTimer = activity.new LockCountDownTimer(activity.lockStartMillis, 1000L);
            Log.i("hcyd", "re_time=" + activity.lockStartMillis);
            activity.countDownTimer.start();
            // The drawn path stays visible for 1300 ms before it is cleared, so the user sees the
            // rejected drawing.
            activity.gestureContentView.clearDrawlineState(1300L);
            Animation shakeAnim = AnimationUtils.loadAnimation(activity, R.anim.shake);
            activity.tipText.startAnimation(shakeAnim);
            return;
        }
        activity.progressHelper.showLoading(activity);
        // Without a network the loading shown just above is hidden again at once and the drawing
        // counts as a password error.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            activity.progressHelper.hideLoading();
            activity.onPasswordError();
            DialogHelper.showDialogMessage(activity, "网络不可用，请检查您的网络！");
        } else if (activity.tokenHelper.isTokenExpired(activity)) {
            activity.loadUserInfo();
        } else {
            activity.checkGesturePassword();
        }
    }

    @Override
    public void onGestureReset() {
    }
}

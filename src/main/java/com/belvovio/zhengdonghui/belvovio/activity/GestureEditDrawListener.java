/*
 * Runs the two-pass gesture setup on the edit screen. The canDraw flag tells a first drawing from
 * a confirmation. The first valid drawing is stored in unusedText2, and a matching second drawing
 * is copied to unusedValue and submitted. If the token has expired, fetchAccountInfo runs before
 * the submit. A mismatch shakes the tip and keeps the first drawing as the reference, while a
 * drawing too short for isValidPassword is rejected and the stage stays the same.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.text.Html;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.gesture.GestureDrawline;

class GestureEditDrawListener implements GestureDrawline.GestureDrawListener {
    final GestureEditActivity activity;

    GestureEditDrawListener(GestureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGestureStarted() {
    }

    @Override
    public void onGestureMoved(String gestureLabel) {
        // Mirrors the path as it is drawn.
        activity.showPath(gestureLabel);
    }

    @Override
    public void onGestureFinished(String pwd) {
        if (activity.isValidPassword(pwd)) {
            // The tip asks the user to draw again; later branches overwrite it on a mismatch.
            activity.tipText.setText(Html.fromHtml("<font color='#999999'>请再次设置密码</font>"));
            // canDraw is true only until the first valid drawing has been taken.
            if (activity.canDraw) {
                activity.unusedText2 = pwd;
                activity.showPath(pwd);
                activity.contentView.clearDrawlineState(0L);
            } else if (pwd.equals(activity.unusedText2)) {
                activity.unusedValue = activity.unusedText2;
                activity.progressHelper.showLoading(activity);
                if (activity.tokenHelper.isTokenExpired(activity)) {
                    activity.fetchAccountInfo();
                } else {
                    activity.submitGesturePassword();
                }
            } else {
                activity.tipText.setText(Html.fromHtml("<font color='#f35c3e'>与上一次绘制不一致，请重新绘制</font>"));
                Animation shakeAnim = AnimationUtils.loadAnimation(activity, R.anim.shake);
                activity.tipText.startAnimation(shakeAnim);
                activity.contentView.clearDrawlineState(1300L);
            }
            // From here on, every valid drawing is compared with the stored one, including after a
            // mismatch.
            activity.canDraw = false;
            return;
        }
        // The tip says the password has fewer than four points; canDraw is left as it was.
        activity.tipText.setText(Html.fromHtml("<font color='#999999'>密码不足四位</font>"));
        activity.contentView.clearDrawlineState(0L);
    }

    @Override
    public void onGestureReset() {
    }
}

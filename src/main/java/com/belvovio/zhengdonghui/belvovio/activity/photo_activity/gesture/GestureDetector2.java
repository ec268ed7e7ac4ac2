/*
 * Common contract for the touch detectors: receive MotionEvents, register the OnGestureListener,
 * and report whether a scale gesture is under way.
 */
package com.belvovio.zhengdonghui.belvovio.activity.photo_activity.gesture;

import android.view.MotionEvent;

public interface GestureDetector2 {

	public abstract boolean isInProgress();

	public abstract void setListener(OnGestureListener listener);

	public abstract boolean onTouchEvent(MotionEvent ev);

}

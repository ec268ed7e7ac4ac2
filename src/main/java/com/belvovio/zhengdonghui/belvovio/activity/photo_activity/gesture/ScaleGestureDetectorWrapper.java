/*
 * Adds pinch detection by feeding every event to a platform ScaleGestureDetector before the
 * inherited pointer tracking and drag handling.
 */
package com.belvovio.zhengdonghui.belvovio.activity.photo_activity.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(8)
public class ScaleGestureDetectorWrapper extends MultiPointerGestureDetector {

	protected final ScaleGestureDetector scaleDetector;

	public ScaleGestureDetectorWrapper(Context context) {
		super(context);

		ScaleListener mScaleListener = new ScaleListener(this);
		scaleDetector = new ScaleGestureDetector(context, mScaleListener);

	}

	@Override
	public boolean isInProgress() {
		// Mirrors the platform detector's scale state, unlike the base class, which always answers
		// false.
		return scaleDetector.isInProgress();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Both detectors see each move, so a two-finger pinch can produce onScale and onDrag calls
		// for the same event.
		scaleDetector.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}
}

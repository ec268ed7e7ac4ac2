/*
 * Forwards each finite scale step from the platform detector to the owner's OnGestureListener,
 * along with the focus point.
 */
package com.belvovio.zhengdonghui.belvovio.activity.photo_activity.gesture;

import android.view.ScaleGestureDetector;

class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

	final ScaleGestureDetectorWrapper owner;

	ScaleListener(ScaleGestureDetectorWrapper owner) {
		this.owner = owner;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scaleFactor = detector.getScaleFactor();

		// Returning false for NaN or infinite factors tells ScaleGestureDetector the step was not
		// handled, so it keeps accumulating span until a usable factor arrives.
		if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
			return false;
		} else {

			owner.listener.onScale(scaleFactor, detector.getFocusX(),
					detector.getFocusY());
			return true;
		}
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Always accepting the start lets every pinch proceed to onScale.
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		// NO-OP
	}
}

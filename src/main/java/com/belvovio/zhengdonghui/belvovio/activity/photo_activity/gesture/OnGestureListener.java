/*
 * Receives the gestures a detector reports: drag deltas, fling start point with velocity, and
 * pinch scale factor with its focus point.
 */
package com.belvovio.zhengdonghui.belvovio.activity.photo_activity.gesture;

public interface OnGestureListener {

	public void onDrag(float dx, float dy);

	public void onFling(float startX, float startY, float velocityX,
			float velocityY);

	public void onScale(float scaleFactor, float focusX, float focusY);
}

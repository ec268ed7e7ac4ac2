/*
 * Turns touch events into drag and fling callbacks on the registered OnGestureListener. A down
 * event gets a VelocityTracker and records the position. Moves report deltas once the finger has
 * travelled at least touchSlop from that point. An up after dragging reports a fling when either
 * velocity reaches minFlingVelocity, and up or cancel recycles the tracker. Subclasses choose
 * which pointer is read by overriding getEventX and getEventY.
 */
package com.belvovio.zhengdonghui.belvovio.activity.photo_activity.gesture;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Does a majority of the work for GestureDetector subclasses.
 * 
 */
public class BaseGestureDetector implements GestureDetector2 {

	private static final String TAG = "CupcakeGestureDetector";

	private VelocityTracker velocityTracker;

	protected OnGestureListener listener;

	/**
	 * Stays false until a move crosses touchSlop, so small jitter after a down never reaches
	 * onDrag.
	 */
	private boolean isDragging;

	/**
	 * Package-visible so the multi-pointer subclass can rebase them when the tracked finger
	 * changes.
	 */
	float lastX, lastY;

	final float touchSlop;

	final float minFlingVelocity;

	@Override
	public void setListener(OnGestureListener listener) {
		this.listener = listener;

	}

	public BaseGestureDetector(Context context) {
		ViewConfiguration configuration = ViewConfiguration.get(context);
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		touchSlop = configuration.getScaledTouchSlop();
	}

	float getEventX(MotionEvent ev) {
		return ev.getX();
	}

	float getEventY(MotionEvent ev) {
		return ev.getY();
	}

	@Override
	public boolean isInProgress() {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			velocityTracker = VelocityTracker.obtain();
			if (null != velocityTracker) {
				velocityTracker.addMovement(ev);
			} else {
				Log.i(TAG, "Velocity tracker is null");
			}

			lastX = getEventX(ev);
			lastY = getEventY(ev);
			isDragging = false;
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			float x = getEventX(ev);
			float y = getEventY(ev);
			float dx = x - lastX;
			float dy = y - lastY;

			// lastX and lastY stay at the down point until dragging starts, so the slop test
			// measures the total distance from that point. With touchSlop 8, a move of (6, 6)
			// gives about 8.49 and starts the drag, and that first onDrag receives the full (6,
			// 6).
			if (!isDragging) {
				// Use Pythagoras to see if drag length is larger than
				// touchSlop
				isDragging = (float) Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
			}

			if (isDragging) {
				listener.onDrag(dx, dy);
				lastX = x;
				lastY = y;

				if (velocityTracker != null) {
					velocityTracker.addMovement(ev);
				}
			}
			break;
		}

		case MotionEvent.ACTION_CANCEL: {
			// Recycle Velocity Tracker
			if (null != velocityTracker) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		}

		case MotionEvent.ACTION_UP: {
			if (isDragging) {
				if (null != velocityTracker) {
					lastX = getEventX(ev);
					lastY = getEventY(ev);

					// Compute velocity in pixels per second
					velocityTracker.addMovement(ev);
					velocityTracker.computeCurrentVelocity(1000);

					final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
							.getYVelocity();

					// If the velocity is at least minVelocity, call
					// listener
					if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
						// Velocities are negated before being passed on, so a leftward swipe with
						// vX of -1500 arrives as 1500.
						listener.onFling(lastX, lastY, -vX, -vY);
					}
				}
			}

			// Recycle Velocity Tracker
			if (null != velocityTracker) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		}
		}

		// Every event is reported as consumed.
		return true;
	}

}

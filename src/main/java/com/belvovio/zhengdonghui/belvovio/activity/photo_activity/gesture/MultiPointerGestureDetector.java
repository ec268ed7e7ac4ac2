/*
 * Extends drag and fling detection so it follows one chosen finger by id across multi-touch
 * events. On each call it maps that id to its index in the current event before the base class
 * reads coordinates.
 */
package com.belvovio.zhengdonghui.belvovio.activity.photo_activity.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

import com.belvovio.zhengdonghui.belvovio.activity.photo_activity.MotionEventHelper;

/**
 * Gesture detector that follows the active pointer across multi-touch events.
 * 
 */
@TargetApi(5)
public class MultiPointerGestureDetector extends BaseGestureDetector {

	private static final int INVALID_POINTER_ID = -1;

	private int activePointerId = INVALID_POINTER_ID;
	/**
	 * Index of the active pointer in the latest event, recomputed on every onTouchEvent.
	 */
	private int activePointerIndex = 0;

	public MultiPointerGestureDetector(Context context) {
		super(context);
	}

	@Override
	float getEventX(MotionEvent ev) {
		float x;
		// If reading by index throws, for example when the id was not found in this event, the
		// first pointer's coordinates are used instead.
		try {
			x = ev.getX(activePointerIndex);
		} catch (Exception e) {
			x = ev.getX();
		}

		return x;
	}

	@Override
	float getEventY(MotionEvent ev) {
		float y;
		try {
			y = ev.getY(activePointerIndex);
		} catch (Exception e) {
			y = ev.getY();
		}
		return y;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Masking strips the pointer index bits, so ACTION_POINTER_UP matches whichever finger
		// lifts.
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			activePointerId = ev.getPointerId(0);
			break;
		}

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {
			activePointerId = INVALID_POINTER_ID;
			break;
		}

		case MotionEvent.ACTION_POINTER_UP: {
			final int pointerIndex = MotionEventHelper.getPointerIndex(ev
					.getAction());
			final int pointerId = ev.getPointerId(pointerIndex);

			if (pointerId == activePointerId) {
				// This was our active pointer going up. Choose a new
				// active pointer and adjust accordingly.
				final int newPointerIndex = pointerIndex == 0 ? 1 : 0;

				// With two fingers, lifting index 0 hands tracking to index 1. lastX and lastY
				// move to that finger, so the next drag delta does not jump by the distance
				// between the two fingers.
				activePointerId = ev.getPointerId(newPointerIndex);

				lastX = ev.getX(newPointerIndex);
				lastY = ev.getY(newPointerIndex);
			}
			break;
		}
		}

		activePointerIndex = ev
				.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId
						: 0);

		return super.onTouchEvent(ev);
	}
}

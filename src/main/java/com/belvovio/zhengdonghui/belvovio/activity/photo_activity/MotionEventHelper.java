/*
 * Extracts the pointer index packed into the upper bits of a MotionEvent action value.
 */
package com.belvovio.zhengdonghui.belvovio.activity.photo_activity;

import android.view.MotionEvent;

/**
 * MotionEvent helpers for the multi-touch gesture detectors.
 */
public class MotionEventHelper {

	/**
	 * Index of the pointer an ACTION_POINTER_DOWN/UP action refers to, taken from the action value.
	 */
	public static int getPointerIndex(int action) {
		// Example: action 0x0106, a second pointer going up, masks to 0x0100 and shifts to 1.
		return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	}
}

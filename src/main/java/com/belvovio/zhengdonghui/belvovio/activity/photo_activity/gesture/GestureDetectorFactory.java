/*
 * Picks a detector by platform level: the single-pointer base before Eclair, the multi-pointer
 * tracker before Froyo, and otherwise the version that also detects pinch scaling. The listener is
 * attached before return, so the detector can take touch events at once.
 */
package com.belvovio.zhengdonghui.belvovio.activity.photo_activity.gesture;

import android.content.Context;
import android.os.Build;

public final class GestureDetectorFactory {
	public static GestureDetector2 create(Context ctx, OnGestureListener listener) {
		final GestureDetector2 gestureDetector;
		int sdkVersion = Build.VERSION.SDK_INT;
		if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
			gestureDetector = new BaseGestureDetector(ctx);
		} else if (sdkVersion < Build.VERSION_CODES.FROYO) {
			gestureDetector = new MultiPointerGestureDetector(ctx);
		} else {
			gestureDetector = new ScaleGestureDetectorWrapper(ctx);
		}
		gestureDetector.setListener(listener);
		
		return gestureDetector;
	}
}

package com.belvovio.zhengdonghui.belvovio.activity.photo_activity.scroller;

import android.annotation.TargetApi;
import android.content.Context;

/**
 * API 14 version, which does not do the extra "computeScrollOffset()" step.
 * 
 */
@TargetApi(14)
public class ScrollerApi14 extends OverScrollerScroller {

	public ScrollerApi14(Context context) {
		super(context);
	}

	@Override
	public boolean computeScrollOffset() {
		// Advances the animation exactly once per call.
		return scroller.computeScrollOffset();
	}
}

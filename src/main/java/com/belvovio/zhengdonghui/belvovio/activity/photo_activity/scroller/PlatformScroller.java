/*
 * Adapts the plain platform Scroller to the same BaseScroller operations that OverScrollerScroller
 * provides.
 */
package com.belvovio.zhengdonghui.belvovio.activity.photo_activity.scroller;

import android.content.Context;
import android.widget.Scroller;

public class PlatformScroller extends BaseScroller {

	private final Scroller scroller;

	public PlatformScroller(Context context) {
		scroller = new Scroller(context);
	}

	@Override
	public boolean computeScrollOffset() {
		// True while the fling is still running; each call updates the current position.
		return scroller.computeScrollOffset();
	}

	@Override
	public void fling(int startX, int startY, int velocityX, int velocityY,
			int minX, int maxX, int minY, int maxY, int overX, int overY) {
		// Scroller.fling has no overscroll parameters, so overX and overY are dropped and the
		// fling stops at the min and max bounds.
		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY,
				maxY);
	}

	@Override
	public void forceFinished(boolean finished) {
		scroller.forceFinished(finished);
	}

	@Override
	public boolean isFinished() {
		return scroller.isFinished();
	}

	@Override
	public int getCurrX() {
		return scroller.getCurrX();
	}

	@Override
	public int getCurrY() {
		return scroller.getCurrY();
	}
}

/*
 * Adapts the platform OverScroller to the BaseScroller operations, forwarding flings with their
 * overscroll allowance and exposing the animated position.
 */
package com.belvovio.zhengdonghui.belvovio.activity.photo_activity.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;

@TargetApi(9)
public class OverScrollerScroller extends BaseScroller {

	private boolean mFirstScroll = false;

	/**
	 * Protected so ScrollerApi14 can call computeScrollOffset on it directly.
	 */
	protected final OverScroller scroller;

	public OverScrollerScroller(Context context) {

		scroller = new OverScroller(context);

	}

	@Override
	public boolean computeScrollOffset() {
		if (mFirstScroll) {
			scroller.computeScrollOffset();
			mFirstScroll = false;
		}
		// True while the fling is still moving; each call advances getCurrX and getCurrY to the
		// current time.
		return scroller.computeScrollOffset();
	}

	@Override
	public void fling(int startX, int startY, int velocityX, int velocityY,
			int minX, int maxX, int minY, int maxY, int overX, int overY) {
		// overX and overY let the fling pass the min and max bounds by that many pixels before it
		// springs back.
		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY,
				maxY, overX, overY);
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

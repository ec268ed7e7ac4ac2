/*
 * Fling scroller that ZoomTouchListener drives. fling starts the motion, and each frame calls
 * computeScrollOffset, then reads getCurrX and getCurrY. forceFinished stops the motion early.
 */
package com.belvovio.zhengdonghui.belvovio.activity.photo_activity.scroller;

/**
 * Common face of the fling scrollers, so the platform Scroller and OverScroller can be used
 * alike.
 */
public abstract class BaseScroller {

	public abstract boolean computeScrollOffset();

	public abstract void fling(int startX, int startY, int velocityX, int velocityY,
			int minX, int maxX, int minY, int maxY, int overX, int overY);

	public abstract void forceFinished(boolean finished);

	public abstract boolean isFinished();

	public abstract int getCurrX();

	public abstract int getCurrY();
}

/*
 * Polls a WheelViewBak until its scroll position stops changing, then settles the selection on an
 * item. Each run compares getScrollY with the lastScrollY from the previous check. While they
 * differ it stores the new value and re-posts the wheel's scrollerTask. Once they match it selects
 * directly on a boundary, or posts ScrollToItemRunnable or ScrollBackRunnable to round forward or
 * back.
 */
package com.belvovio.zhengdonghui.belvovio.lib;

class SettleRunnable implements Runnable {
	final WheelViewBak wheel;

	SettleRunnable(WheelViewBak wheel) {
		this.wheel = wheel;
	}

	@Override
	public void run() {
		final int newY = wheel.getScrollY();
		
		// 滚动已停止，对齐到最近的条目
		if (wheel.lastScrollY - newY == 0) {
			// With itemHeight 60 and lastScrollY 170, offset is 50 and position is 2. A negative
			// lastScrollY gives a negative remainder in Java, which never passes the half-height
			// test below.
			final int offset = wheel.lastScrollY % wheel.itemHeight;
			final int position = wheel.lastScrollY / wheel.itemHeight;
			// Exactly on a boundary, so no scroll is needed and the index is the quotient plus the
			// wheel's offset field.
			if (offset == 0) {
				wheel.selectedIndex = position + wheel.offset;
				wheel.notifySelected();
			} else {
				// Past half an item rounds forward (offset 50 > 30 in the example). Half or less,
				// such as offset 10, goes to ScrollBackRunnable.
				if (offset > wheel.itemHeight / 2) {
					wheel.post(new ScrollToItemRunnable(this, offset, position));
				} else {
					wheel.post(new ScrollBackRunnable(this, offset, position));
				}
			}
		} else {
			// 如果继续移动
			wheel.lastScrollY = wheel.getScrollY();
			// Re-posting after checkDelay makes the next comparison see whether the position moved
			// during that delay.
			wheel.postDelayed(wheel.scrollerTask, wheel.checkDelay);
		}
	}
}

/*
 * Rounds a stopped wheel forward: it scrolls to the next item boundary, then sets and reports the
 * selected index.
 */
package com.belvovio.zhengdonghui.belvovio.lib;

	class ScrollToItemRunnable implements Runnable {
		  final int offset;
		  final int position;
		  final SettleRunnable outer;

		  ScrollToItemRunnable(SettleRunnable outer, int offset, int position) {
		    this.outer = outer;
		    this.offset = offset;
		    this.position = position;
		  }

		  @Override
		  public void run() {
			  // With itemHeight 60, lastScrollY 170 and offset 50, the target is 170 - 50 + 60 =
			  // 180, the start of the next item.
			  outer. wheel.smoothScrollTo(0, outer.wheel.lastScrollY - offset + outer.wheel.itemHeight);
			  // The index is set and notified right after the scroll is requested, one item past
			  // the quotient position.
			  outer.wheel.selectedIndex = position + outer.wheel.offset + 1;
			  outer.wheel.notifySelected();
		  }
	}

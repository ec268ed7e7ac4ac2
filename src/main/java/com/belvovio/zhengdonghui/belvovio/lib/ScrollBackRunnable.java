/*
 * A Runnable that scrolls a wheel back by offset pixels and then records position as the selected
 * row, reaching the wheel through the SettleRunnable it was built with.
 */
package com.belvovio.zhengdonghui.belvovio.lib;

	class ScrollBackRunnable implements Runnable {
		  final int offset;
		  final int position;
		  final SettleRunnable outer;

		  ScrollBackRunnable(SettleRunnable outer, int offset, int position) {
		    this.outer = outer;
		    this.offset = offset;
		    this.position = position;
		  }

		  @Override
		  public void run() {
			  // Lands back on the item boundary above. With lastScrollY 130, offset 10, it
			  // scrolls to 120.
			  outer.wheel.smoothScrollTo(0, outer.wheel.lastScrollY - offset);
			  // position counts real rows, so adding the wheel's offset, its blank-row padding
			  // rather than this class's pixel offset, gives the padded index kept in
			  // selectedIndex.
			  outer.wheel.selectedIndex = position + outer.wheel.offset;
			  // This runs right after smoothScrollTo starts, so listeners hear the new row before
			  // the animation ends.
			  outer.wheel.notifySelected();
		  }
	}

/*
 * Wraps a VerticalScrollTextView's invalidate call in a Runnable so it can be queued and run
 * later.
 */
package com.belvovio.zhengdonghui.belvovio.lib;

class InvalidateRunnable implements Runnable {
	final VerticalScrollTextView view;

	InvalidateRunnable(final VerticalScrollTextView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.invalidate();
	}
}

package com.jalmetec.stereomatchvc;

/**
 * Draws the coin view's next frame.
 */
class FrameRunnable implements Runnable {

	final UtilityStoreAnimatedView view;

	FrameRunnable(UtilityStoreAnimatedView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.invalidate();
	}
}

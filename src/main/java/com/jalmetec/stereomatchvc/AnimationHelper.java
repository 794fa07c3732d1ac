/*
 * Puts a frame-animation drawable on a view's background and starts it, or stops the frame
 * animation the view already has.
 */
package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

class AnimationHelper {

	/**
	 * Starts the frame animation as the view's background, or stops it.
	 */
	static void setAnimating(boolean animating, Activity activity, int viewId, int drawableId) {
		View view = activity.findViewById(viewId);
		// An id with no view in the layout is ignored.
		if (null == view) {
			return;
		}
		if (animating) {
			// Only starting replaces the background; stopping acts on whatever background is
			// there.
			view.setBackgroundResource(drawableId);
		}
		Drawable background = view.getBackground();
		// A background that is not a frame animation is left alone.
		if (background instanceof AnimationDrawable) {
			if (animating) {
				((AnimationDrawable) background).start();
			} else {
				((AnimationDrawable) background).stop();
			}
		}
	}
}

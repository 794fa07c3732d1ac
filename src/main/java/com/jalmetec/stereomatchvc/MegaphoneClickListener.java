package com.jalmetec.stereomatchvc;

import android.view.View;

import com.jalmetec.space.villain.talk.R;

/**
 * Turns the megaphone on, or off while the dim overlay shows it on.
 */
class MegaphoneClickListener implements View.OnClickListener {

	final MegaphoneActivity activity;

	MegaphoneClickListener(MegaphoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final View dimOverlay = activity.findViewById(R.id.layout_dimScreenOverlay);
		if (View.VISIBLE == dimOverlay.getVisibility()) {
			activity.turnMegaphoneOff();
		} else {
			activity.turnMegaphoneOn();
		}
	}
}

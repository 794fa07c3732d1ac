/*
 * Click handler on the megaphone screen; the pages it opens advance by themselves and close after
 * the last.
 */
package com.jalmetec.stereomatchvc;

import android.view.View;

/**
 * Shows the help pages again.
 */
class HelpClickListener implements View.OnClickListener {

	final MegaphoneActivity activity;

	HelpClickListener(MegaphoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MegaphoneActivity.showHelp(activity, false);
	}
}

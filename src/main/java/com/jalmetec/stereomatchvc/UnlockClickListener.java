/*
 * Click handler on the megaphone screen that opens the coin store.
 */
package com.jalmetec.stereomatchvc;

import android.view.View;

/**
 * Opens the coin store.
 */
class UnlockClickListener implements View.OnClickListener {

	final MegaphoneActivity activity;

	UnlockClickListener(MegaphoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UtilityStoreActivity.launch(activity);
	}
}

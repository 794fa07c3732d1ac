/*
 * Click handler for the +5 min unlock at 400, which gives each recording 300 s more.
 */
package com.jalmetec.stereomatchvc;

import android.view.View;

/**
 * Buys +5 min of recording time.
 */
class Record300ClickListener implements View.OnClickListener {

	final UtilityStoreActivity activity;

	Record300ClickListener(UtilityStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.buyItem(400, false, true, false);
	}
}

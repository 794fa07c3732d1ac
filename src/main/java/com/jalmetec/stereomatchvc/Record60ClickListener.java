/*
 * Click handler for the +1 min unlock at 300, which gives each recording 60 s more.
 */
package com.jalmetec.stereomatchvc;

import android.view.View;

/**
 * Buys +1 min of recording time.
 */
class Record60ClickListener implements View.OnClickListener {

	final UtilityStoreActivity activity;

	Record60ClickListener(UtilityStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.buyItem(300, false, false, true);
	}
}

/*
 * Click handler on the megaphone screen that starts the purchase flow for its activity.
 */
package com.jalmetec.stereomatchvc;

import android.view.View;

/**
 * Opens the purchase screen.
 */
class BuyClickListener implements View.OnClickListener {

	final MegaphoneActivity activity;

	BuyClickListener(MegaphoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UtilityStoreShoppingCartActivity.startBilling(activity);
	}
}

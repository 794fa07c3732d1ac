package com.jalmetec.stereomatchvc;

import android.view.View;

/**
 * Opens the offer wall, where offers pay coins.
 */
class CompleteOfferClickListener implements View.OnClickListener {

	final UtilityStoreActivity activity;

	CompleteOfferClickListener(UtilityStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TapjoyHelper.showOffers(activity);
	}
}

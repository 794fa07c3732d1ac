package com.jalmetec.stereomatchvc;

import android.view.View;

/**
 * Buys the combo, No Ads and +5 min, at its sale price.
 */
class ComboClickListener implements View.OnClickListener {

	final UtilityStoreActivity activity;

	ComboClickListener(UtilityStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.buyItem(activity.features.discountedPrice(activity, 700), true, true, false);
	}
}

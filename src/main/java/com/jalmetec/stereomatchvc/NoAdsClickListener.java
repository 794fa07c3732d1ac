/*
 * Click handler for the store's No Ads button, at a fixed 600 that the sale discount never lowers.
 */
package com.jalmetec.stereomatchvc;

import android.view.View;

/**
 * Buys No Ads.
 */
class NoAdsClickListener implements View.OnClickListener {

	final UtilityStoreActivity activity;

	NoAdsClickListener(UtilityStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.buyItem(600, true, false, false);
	}
}

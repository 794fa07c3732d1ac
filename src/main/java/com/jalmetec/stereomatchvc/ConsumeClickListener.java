/*
 * Click handler on the purchase screen for the product "extra1_0002".
 */
package com.jalmetec.stereomatchvc;

import android.view.View;

/**
 * Consumes the product, then shows what is owned now.
 */
class ConsumeClickListener implements View.OnClickListener {

	final UtilityStoreShoppingCartActivity activity;

	ConsumeClickListener(UtilityStoreShoppingCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UtilityStoreShoppingCartActivity.consumeProduct(activity, "extra1_0002");
		// Runs only after consumeProduct has returned, so the buttons are drawn from whatever
		// state that call left.
		UtilityStoreShoppingCartActivity.updateButtons(activity);
	}
}

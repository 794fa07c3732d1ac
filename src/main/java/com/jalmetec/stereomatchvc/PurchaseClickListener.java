/*
 * Click handler on the purchase screen for "extra1_0002", the purchase that StoreUnlockState turns
 * into all three unlocks.
 */
package com.jalmetec.stereomatchvc;

import android.view.View;

/**
 * Buys the product.
 */
class PurchaseClickListener implements View.OnClickListener {

	final UtilityStoreShoppingCartActivity activity;

	PurchaseClickListener(UtilityStoreShoppingCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UtilityStoreShoppingCartActivity.purchaseProduct(activity, "extra1_0002");
	}
}

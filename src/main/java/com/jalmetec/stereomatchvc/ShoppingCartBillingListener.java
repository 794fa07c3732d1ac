/*
 * Billing callbacks for the purchase screen. Initialization marks billing ready and redraws the
 * buttons. A purchase is stored as a flag and copied into the unlock flags, then the buttons are
 * redrawn. An error shows a toast with its code.
 */
package com.jalmetec.stereomatchvc;

import android.widget.Toast;

import com.b.a.a.a.BillingHandler;

/**
 * Tells the purchase screen what billing reports.
 */
class ShoppingCartBillingListener implements BillingHandler {

	final UtilityStoreShoppingCartActivity activity;

	ShoppingCartBillingListener(UtilityStoreShoppingCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBillingInitialized() {
		activity.billingInitialized = true;
		UtilityStoreShoppingCartActivity.updateButtons(activity);
	}

	@Override
	public void onProductPurchased(String productId) {
		PurchaseFlags.setPurchased(activity, productId, true);
		// Reads the purchases back from a new billing processor and, when "extra1_0002" is owned,
		// sets all three unlocks.
		StoreUnlockState.refreshPurchases(activity);
		UtilityStoreShoppingCartActivity.updateButtons(activity);
	}

	@Override
	public void onBillingError(int errorCode, Throwable error) {
		Toast.makeText(activity, "Purchase not completed (" + errorCode + ")", Toast.LENGTH_LONG).show();
	}
}

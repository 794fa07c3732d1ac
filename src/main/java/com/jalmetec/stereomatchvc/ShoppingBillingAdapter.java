package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.util.Log;

import com.b.a.a.a.BillingHandler;

/**
 * The handler of a processor made only to read what was bought (createBillingProcessor): it shows
 * nothing, and keeps a purchase it is told of.
 */
class ShoppingBillingAdapter implements BillingHandler {

	final Activity activity;

	ShoppingBillingAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onBillingInitialized() {
		// the caller reads the purchases once the processor is made
	}

	@Override
	public void onProductPurchased(String productId) {
		PurchaseFlags.setPurchased(activity, productId, true);
	}

	@Override
	public void onBillingError(int errorCode, Throwable error) {
		Log.d("ShoppingBillingAdapter", "billing error " + errorCode);
	}
}

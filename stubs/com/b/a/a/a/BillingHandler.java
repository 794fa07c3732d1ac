/*
 * Part of the stand-in for the Play billing library (see c.java): what a processor tells the app.
 */
package com.b.a.a.a;

public interface BillingHandler {
	void onBillingInitialized();

	void onProductPurchased(String productId);

	void onBillingError(int errorCode, Throwable error);
}

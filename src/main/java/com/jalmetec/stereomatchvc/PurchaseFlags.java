package com.jalmetec.stereomatchvc;

import android.content.Context;

/**
 * The purchased flag of each product token, kept in preferences.
 */
class PurchaseFlags {

	static void setPurchased(Context context, String token, boolean purchased) {
		context.getSharedPreferences("purchaseflags", Context.MODE_PRIVATE).edit().putBoolean(token, purchased).commit();
	}
}

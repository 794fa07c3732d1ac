package com.jalmetec.stereomatchvc;

import android.content.Context;

/**
 * The identifiers a billing processor is made with: the product it sells, and the app that the
 * store knows it by.
 */
class ProductIds {

	static String getDefault(Context context) {
		return "extra1_0002";
	}

	static String getForConfig(Context context, int config) {
		// every configuration sells under the app's own package
		switch (config) {
		default:
			return context.getPackageName();
		}
	}
}

/*
 * Click handler on the purchase screen that finishes the activity it was made with.
 */
package com.jalmetec.stereomatchvc;

import android.view.View;

/**
 * Closes the purchase screen.
 */
class BackClickListener implements View.OnClickListener {

	final UtilityStoreShoppingCartActivity activity;

	BackClickListener(UtilityStoreShoppingCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

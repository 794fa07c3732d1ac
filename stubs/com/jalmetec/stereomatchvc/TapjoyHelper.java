/*
 * Stand-in for the Tapjoy offer wall, which pays coins for completed offers. There is no wall:
 * coins are earned only when awardCoins is called (by a test). The wall's total is reported to the
 * store each time the store resumes, and at once while the store is in front.
 */
package com.jalmetec.stereomatchvc;

import android.widget.Toast;

class TapjoyHelper {

	private static long earnedCoins = 0;
	private static boolean connected = false;
	private static UtilityStoreActivity resumedStore = null;

	static void awardCoins(long coins) {
		earnedCoins += coins;
		if (connected && resumedStore != null) {
			UtilityStoreActivity.onCoinsEarned(resumedStore, earnedCoins);
		}
	}

	static void connect(UtilityStoreActivity activity) {
		connected = true;
	}

	static void onResume(UtilityStoreActivity activity) {
		resumedStore = activity;
		if (connected) {
			UtilityStoreActivity.onCoinsEarned(activity, earnedCoins);
		}
	}

	static void onPause(UtilityStoreActivity activity) {
		if (resumedStore == activity) {
			resumedStore = null;
		}
	}

	/** Opens the wall: the stand-in has no offers to show. */
	static void showOffers(UtilityStoreActivity activity) {
		Toast.makeText(activity, "No offers available now", Toast.LENGTH_LONG).show();
	}
}

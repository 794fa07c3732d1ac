package com.jalmetec.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalmetec.stereomatchvc.PrefsStore;

/**
 * Keeps the coins credited to the store by addCoins. A spent count synced from elsewhere does not
 * hold those credits, so syncSpentCoins takes them off again: each credited coin counts once.
 */
public class PurchaseStore
{
	private static final String prefs_storename = "purchasestore";
	public static final String key_creditedcoins = "creditedcoins";

	/**
	 * Records the credit; the caller has already lowered the spent count by the amount.
	 */
	public static void addCoins(Context context, long amount)
	{
		SharedPreferences prefs = context.getSharedPreferences(prefs_storename, Context.MODE_PRIVATE);
		prefs.edit().putLong(key_creditedcoins, prefs.getLong(key_creditedcoins, 0L) + amount).commit();
	}

	public static void syncSpentCoins(Context context, long newSpentAmount)
	{
		SharedPreferences prefs = context.getSharedPreferences(prefs_storename, Context.MODE_PRIVATE);
		PrefsStore.setSpentTapjoyBalance(context, newSpentAmount - prefs.getLong(key_creditedcoins, 0L));
	}
}

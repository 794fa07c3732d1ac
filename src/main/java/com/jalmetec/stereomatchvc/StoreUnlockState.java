package com.jalmetec.stereomatchvc;

import android.app.Activity;

/**
 * The store's three unlocks (No Ads, +5 min and +1 min of recording), kept in PrefsStore, and the
 * sales that lower the combo price.
 */
class StoreUnlockState {

	private boolean adsRemoved = false;
	private boolean extendedTime = false;
	private boolean shortExtendedTime = false;

	StoreUnlockState(Activity context) {
		loadState(context);
	}

	/**
	 * A purchase of "extra1_0002" on the purchase screen makes every paid feature available.
	 */
	static void refreshPurchases(Activity context) {
		com.b.a.a.a.c processor = UtilityStoreShoppingCartActivity.createBillingProcessor(context);
		if (null != processor && processor.a("extra1_0002")) {
			PrefsStore.setNoAdsFlag(context, true);
			PrefsStore.setMoreRecording300SecFlag(context, true);
			PrefsStore.setMoreRecording60SecFlag(context, true);
		}
		UtilityStoreShoppingCartActivity.releaseProcessor(processor);
	}

	void loadState(Activity context) {
		adsRemoved = PrefsStore.getNoAdsFlag(context, false);
		extendedTime = PrefsStore.getMoreRecording300SecFlag(context, false);
		shortExtendedTime = PrefsStore.getMoreRecording60SecFlag(context, false);
	}

	void saveState(Activity context) {
		PrefsStore.setNoAdsFlag(context, adsRemoved);
		PrefsStore.setMoreRecording300SecFlag(context, extendedTime);
		PrefsStore.setMoreRecording60SecFlag(context, shortExtendedTime);
	}

	void reset() {
		adsRemoved = false;
		extendedTime = false;
		shortExtendedTime = false;
	}

	/**
	 * Adds the unlocks given as true; an unlock already held stays.
	 */
	void grant(boolean adsRemoved, boolean extendedTime, boolean shortExtendedTime) {
		this.adsRemoved |= adsRemoved;
		this.extendedTime |= extendedTime;
		this.shortExtendedTime |= shortExtendedTime;
	}

	boolean hasAdsRemoved() {
		return adsRemoved;
	}

	boolean hasExtendedTime() {
		return extendedTime;
	}

	boolean hasShortExtendedTime() {
		return shortExtendedTime;
	}

	boolean checkQuarterSale(Activity context) {
		return AdConfig.getSale25PctEnabled(context, false);
	}

	boolean checkHalfSale(Activity context) {
		return AdConfig.getSale50PctEnabled(context, false);
	}

	/**
	 * The price less the sale; the 25% sale is checked first, as the labels are.
	 */
	long discountedPrice(Activity context, long price) {
		if (checkQuarterSale(context)) {
			return price * 3 / 4;
		} else if (checkHalfSale(context)) {
			return price / 2;
		}
		return price;
	}
}

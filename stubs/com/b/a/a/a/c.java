/*
 * Stand-in for the Play billing library's processor. There is no store: the products it sells and
 * the ones the account owns are held here, and only a test's own call (addProduct, setOwned) puts
 * them there. It answers unpaid: a purchase completes only for a product the account already owns.
 */
package com.b.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class c {
	/** The error reported when a purchase does not complete. */
	public static final int PURCHASE_NOT_COMPLETED = 1;

	private static final Map<String, String> catalog = new HashMap<String, String>();
	private static final Set<String> owned = new HashSet<String>();

	private final Set<String> ownedCache = new HashSet<String>();
	private BillingHandler handler;
	private boolean connected = false;

	public static synchronized void addProduct(String productId, String priceText) {
		catalog.put(productId, priceText);
	}

	public static synchronized void setOwned(String productId, boolean isOwned) {
		if (isOwned) {
			owned.add(productId);
		} else {
			owned.remove(productId);
		}
	}

	/** Whether billing can be reached: the stand-in store always can. */
	public static boolean a(Context context) {
		return context != null;
	}

	public static c a(Context context, String appId, String productId, BillingHandler handler) {
		c processor = new c();
		processor.handler = handler;
		return processor;
	}

	/** Connects to the store. */
	public void c() {
		connected = true;
	}

	/** Loads the account's purchases, then reports the processor ready. */
	public boolean g() {
		if (!connected) {
			return false;
		}
		synchronized (c.class) {
			ownedCache.clear();
			ownedCache.addAll(owned);
		}
		handler.onBillingInitialized();
		return true;
	}

	/** Releases the processor: it tells nothing more. */
	public void d() {
		connected = false;
		handler = null;
	}

	public m d(String productId) {
		synchronized (c.class) {
			String price = catalog.get(productId);
			return price == null ? null : new m(price);
		}
	}

	public boolean a(String productId) {
		return ownedCache.contains(productId);
	}

	public boolean a(Activity activity, String productId) {
		if (!connected) {
			return false;
		}
		boolean paid;
		synchronized (c.class) {
			paid = owned.contains(productId);
		}
		if (paid) {
			ownedCache.add(productId);
			handler.onProductPurchased(productId);
		} else {
			handler.onBillingError(PURCHASE_NOT_COMPLETED, null);
		}
		return true;
	}

	/** Consumes an owned product, so that it can be bought again. */
	public boolean c(String productId) {
		if (!connected || !ownedCache.remove(productId)) {
			return false;
		}
		setOwned(productId, false);
		return true;
	}

	/** No purchase screen is ever started, so no activity result is the processor's. */
	public boolean a(int requestCode, int resultCode, Intent data) {
		return false;
	}
}

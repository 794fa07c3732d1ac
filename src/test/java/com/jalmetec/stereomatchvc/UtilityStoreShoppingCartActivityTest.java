/*
 * Tests the purchase screen for product P, reached from the megaphone screen's unlock and buy
 * buttons. P's price and owned state are set through c.addProduct and c.setOwned. reset restores
 * these and MegaphoneActivity's static helpOpened before and after each test. An unowned purchase
 * only shows a toast; an owned one sets P's flag in the "purchaseflags" preferences, the no-ads
 * flag and the 390 s recording limit, and consume clears it again.
 */
package com.jalmetec.stereomatchvc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.jalmetec.space.villain.talk.R.id.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.b.a.a.a.c;
import com.jalmetec.space.villain.talk.R;
import java.lang.reflect.Field;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilityStoreShoppingCartActivityTest {
	static final String P = "extra1_0002";
	Activity a;

	@Before @After
	public void reset() throws Exception {
		c.addProduct(P, null);
		c.setOwned(P, false);
		Field f = MegaphoneActivity.class.getDeclaredField("helpOpened");
		f.setAccessible(true);
		f.set(null, false);
	}

	String text(int id) { return ((TextView) a.findViewById(id)).getText().toString(); }
	void click(int id) { a.findViewById(id).performClick(); }
	/**
	 * P's purchase flag, read with false as default.
	 */
	boolean flag() { return a.getSharedPreferences("purchaseflags", 0).getBoolean(P, false); }

	/**
	 * Allows one other started activity before the expected one, such as the help screen the
	 * megaphone opens on its first resume.
	 */
	static Intent next(Activity from, Class<?> cls) {
		Intent i = shadowOf(from).getNextStartedActivity();
		if (!i.getComponent().getClassName().equals(cls.getName()))
			i = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i;
	}

	void openCart() { a = Robolectric.buildActivity(UtilityStoreShoppingCartActivity.class).setup().get(); }

	@Test
	public void megaphoneBuyShowsPriceAndPurchaseStaysUnpaid() {
		c.addProduct(P, "$0.99");
		Activity main = Robolectric.buildActivity(PrimaryActivity.class).setup().get();
		main.findViewById(button_megaphone).performClick();
		Activity mega = Robolectric.buildActivity(MegaphoneActivity.class, next(main, MegaphoneActivity.class)).setup().get();
		mega.findViewById(imageButton_unlock1).performClick();
		next(mega, UtilityStoreActivity.class);
		mega.findViewById(button_buy).performClick();
		a = Robolectric.buildActivity(UtilityStoreShoppingCartActivity.class,
				next(mega, UtilityStoreShoppingCartActivity.class)).setup().get();
		assertEquals("$0.99", text(button_StoreMP3_Price));
		assertEquals("Purchase", text(button_StoreMP3_Purchase));
		click(button_StoreMP3_Purchase);
		// With P not owned, the click only shows a toast: the button label, the flag and the 30000
		// ms recording limit stay unchanged.
		assertEquals("Purchase not completed (1)", ShadowToast.getTextOfLatestToast());
		assertEquals("Purchase", text(button_StoreMP3_Purchase));
		assertFalse(flag());
		assertEquals(30000L, PrimaryActivity.getRecordingMillis(a));
		click(button_StoreBackButton);
		assertTrue(a.isFinishing());
	}

	@Test
	public void paidPurchaseUnlocksStoreAndConsumeClearsIt() {
		openCart();
		// With no price given, the price field shows "Fetching".
		assertEquals("Fetching", text(button_StoreMP3_Price));
		c.setOwned(P, true);
		click(button_StoreMP3_Purchase);
		assertEquals("Purchased", text(button_StoreMP3_Purchase));
		assertTrue(flag());
		assertTrue(PrefsStore.getNoAdsFlag(a, false));
		// 390000 ms is 30 + 60 + 300 seconds, the same limit as holding both recording unlocks.
		assertEquals(390000L, PrimaryActivity.getRecordingMillis(a));
		Activity store = Robolectric.buildActivity(UtilityStoreActivity.class).setup().get();
		// The store then shows the combo as owned.
		assertEquals(R.drawable.icon_buy_200x100_checkbox_100x50,
				shadowOf(store.findViewById(imageButton_combo).getBackground()).getCreatedFromResId());
		click(button_StoreMP3_Consume);
		assertEquals("Successfully consumed", ShadowToast.getTextOfLatestToast());
		assertEquals("Purchase", text(button_StoreMP3_Purchase));
		// Consuming clears the flag, and a reopened cart offers the purchase again.
		assertFalse(flag());
		openCart();
		assertEquals("Purchase", text(button_StoreMP3_Purchase));
	}
}

/*
 * Tests the coin store: coins come from TapjoyHelper.awardCoins, a bought item's background
 * changes from the BUY to the CHECK drawable, and sale keys change the combo price and labels.
 * reset runs before and after each test, zeroing TapjoyHelper's static earnedCoins and
 * resumedStore by reflection and clearing both sale keys. Ownership and the coin balance are
 * checked again after the store is closed and reopened.
 */
package com.jalmetec.stereomatchvc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.jalmetec.space.villain.talk.R.id.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.appbrain.h_2;
import com.jalmetec.space.villain.talk.R;
import java.lang.reflect.Field;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilityStoreActivityTest {
	static final String S25 = "key_930_sale_25pct_enable", S50 = "key_930_sale_50pct_enable";
	static final int BUY = R.drawable.icon_buy_200x100_buy_100x50, CHECK = R.drawable.icon_buy_200x100_checkbox_100x50;
	static final int COMBO = imageButton_combo, NOADS = imageButton_noads,
			R300 = imageButton_record300sec, R60 = imageButton_record60sec;
	Activity a;

	@Before @After
	public void reset() throws Exception {
		set("earnedCoins", 0L);
		set("resumedStore", null);
		h_2.b().put(S25, null);
		h_2.b().put(S50, null);
	}

	static void set(String name, Object v) throws Exception {
		Field f = TapjoyHelper.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, v);
	}

	void open() { a = Robolectric.buildActivity(UtilityStoreActivity.class).setup().get(); }
	String text(int id) { return ((TextView) a.findViewById(id)).getText().toString(); }
	String coins() { return text(textView_yourcoins); }
	/**
	 * Resource id the view's background was inflated from, compared with BUY or CHECK.
	 */
	int bg(int id) { return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId(); }
	void click(int id) { a.findViewById(id).performClick(); }

	@Test
	public void wallCoinsBuyNoAdsKeptAfterRestart() {
		// Coins are awarded before the store opens, so the first screen already shows them.
		TapjoyHelper.awardCoins(1000);
		Activity main = Robolectric.buildActivity(PrimaryActivity.class).setup().get();
		main.findViewById(button_store).performClick();
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(UtilityStoreActivity.class.getName(), i.getComponent().getClassName());
		var c = Robolectric.buildActivity(UtilityStoreActivity.class, i).setup();
		a = c.get();
		assertEquals("1000", coins());
		assertEquals(BUY, bg(NOADS));
		// No-ads costs 600: 1000 - 600 = 400.
		click(NOADS);
		assertEquals("400", coins());
		assertEquals(CHECK, bg(NOADS));
		assertTrue(a.findViewById(animate_coin_view).isShown());
		c.pause().stop().destroy();
		// A new store instance shows the same balance and checkbox, and the no-ads flag is stored.
		open();
		assertEquals("400", coins());
		assertEquals(CHECK, bg(NOADS));
		assertTrue(PrefsStore.getNoAdsFlag(a, false));
	}

	@Test
	public void tooFewCoinsChangeNothing() {
		// 299 is one coin short of the cheapest item at 300.
		TapjoyHelper.awardCoins(299);
		open();
		for (int id : new int[] { COMBO, NOADS, R300, R60 }) {
			ShadowToast.reset();
			click(id);
			assertEquals("Not enough coins", ShadowToast.getTextOfLatestToast());
			assertEquals(BUY, bg(id));
		}
		assertEquals("299", coins());
	}

	/**
	 * Opens a new store each call, so labels reflect the sale keys set just before.
	 */
	void sale(String price, String label, String title) {
		open();
		assertEquals(price, text(textView_combo_price));
		assertEquals("COMBO (No Ads, +5 min)" + label, text(textView_combo));
		assertEquals(title, text(textView_buytitle));
	}

	@Test
	public void salesLowerComboPriceAndLabels() {
		sale("700", "", "Buy");
		assertEquals("600", text(textView_noads_price));
		assertEquals("400", text(textView_record300sec_price));
		assertEquals("300", text(textView_record60sec_price));
		// The 50% sale halves the combo: 700 x 0.5 = 350.
		h_2.b().put(S50, "true");
		sale("350", " - 50% SALE !!", "COMBO - 50% SALE !!");
		// With both sales set, the 25% sale is shown: 700 x 0.75 = 525.
		h_2.b().put(S25, "true");
		sale("525", " - 25% SALE !!", "COMBO - 25% SALE !!");
		// 525 exactly pays the sale combo, which checks the combo, no-ads and 300 sec, but not 60
		// sec.
		TapjoyHelper.awardCoins(525);
		open();
		click(COMBO);
		assertEquals("0", coins());
		for (int id : new int[] { COMBO, NOADS, R300 })
			assertEquals(CHECK, bg(id));
		assertEquals(BUY, bg(R60));
	}

	@Test
	public void comboCheckboxOnlyWithBothUnlocksAndHeldOnesCostNothing() {
		TapjoyHelper.awardCoins(2000);
		open();
		click(NOADS);
		// No-ads alone does not check the combo box.
		assertEquals(BUY, bg(COMBO));
		click(R300);
		// 2000 - 600 (no-ads) - 400 (300 sec) = 1000, after which the combo is checked as well.
		assertEquals("1000", coins());
		assertEquals(CHECK, bg(R300));
		assertEquals(CHECK, bg(COMBO));
		// Clicking items already held costs nothing, so the balance stays 1000.
		for (int id : new int[] { COMBO, NOADS, R300 })
			click(id);
		assertEquals("1000", coins());
	}

	@Test
	public void record60CheckboxFollowsItsUnlock() {
		// Under the 25% sale, 60 sec still costs all 300 coins and unlocks nothing else.
		h_2.b().put(S25, "true");
		TapjoyHelper.awardCoins(300);
		open();
		assertEquals(BUY, bg(R60));
		click(R60);
		assertEquals("0", coins());
		assertEquals(CHECK, bg(R60));
		assertEquals(BUY, bg(NOADS));
		assertEquals(BUY, bg(R300));
	}
}

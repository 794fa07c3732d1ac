/*
 * Tests the soundboard picker: a list of two fixed entries where a tap highlights the picked row
 * with LIGHT and leaves the others DARK, and PrefsStore keeps the pick. A reopened screen first
 * shows every row DARK and highlights the stored row only after a short delay, so the test
 * advances the main looper by 1000 ms. The static title and package lookups fall back to the first
 * entry for out-of-range indexes.
 */
package com.jalmetec.stereomatchvc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import com.jalmetec.space.villain.talk.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UtilitySoundboardActivityTest {
	/**
	 * Opaque ARGB colors of the picked and unpicked row backgrounds.
	 */
	static final int LIGHT = 0xff6d94fc, DARK = 0xff2a64fd;
	static final String T0 = "(Star Wars) Darth Vader Says - BartsApps";
	static final String T1 = "(Best) Darth Vader Soundboard - Sample Studio";
	static final String P0 = "com.bartsapps.darthvadersays";
	static final String P1 = "com.samplestudio.darth.vader.soundboard";

	/**
	 * Runs pending main-looper tasks so the list lays out its rows before they are read.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ListView list(Activity a) {
		idle();
		return (ListView) a.findViewById(R.id.listView1);
	}

	/**
	 * Each row background must be a ColorDrawable, or the cast fails.
	 */
	static int color(ListView l, int i) {
		return ((ColorDrawable) l.getChildAt(i).getBackground()).getColor();
	}

	@Test
	public void pickFromMainScreenIsKeptAndHighlightedOnReopen() {
		Activity main = Robolectric.buildActivity(PrimaryActivity.class).setup().get();
		main.findViewById(R.id.button_soundboard).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(UtilitySoundboardActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<UtilitySoundboardActivity> c = Robolectric.buildActivity(UtilitySoundboardActivity.class, intent).setup();
		ListView l = list(c.get());
		assertEquals(2, l.getChildCount());
		assertEquals(T0, ((TextView) l.getChildAt(0)).getText().toString());
		assertEquals(T1, ((TextView) l.getChildAt(1)).getText().toString());
		// True means the list has an item-click listener that handled the tap.
		assertTrue(l.performItemClick(l.getChildAt(1), 1, 1));
		assertEquals(LIGHT, color(l, 1));
		assertEquals(DARK, color(l, 0));
		// Finishes the lifecycle so the pick is stored before the preferences are read.
		c.pause().stop().destroy();
		Context ctx = RuntimeEnvironment.getApplication();
		assertEquals(T1, PrefsStore.getSoundboardAppName(ctx, null, 0));
		assertEquals(P1, PrefsStore.getSoundboardAppPackageName(ctx, null, 0));

		UtilitySoundboardActivity again = Robolectric.buildActivity(UtilitySoundboardActivity.class, intent).setup().get();
		l = list(again);
		// Right after reopening the stored row is not yet highlighted; 1000 ms later it is.
		assertEquals(DARK, color(l, 1));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(LIGHT, color(l, 1));
		assertEquals(DARK, color(l, 0));
		assertEquals(P1, again.selectedPackage);
	}

	@Test
	public void outOfRangeIndexGivesFirstEntry() {
		Context ctx = RuntimeEnvironment.getApplication();
		// -1, 2 and 5 fall outside the two entries and, like 0, give the first entry.
		for (int i : new int[] {-1, 0, 2, 5}) {
			assertEquals(T0, UtilitySoundboardActivity.getSoundTitle(ctx, i));
			assertEquals(P0, UtilitySoundboardActivity.getSoundPackage(ctx, i));
		}
		assertEquals(T1, UtilitySoundboardActivity.getSoundTitle(ctx, 1));
		assertEquals(P1, UtilitySoundboardActivity.getSoundPackage(ctx, 1));
	}
}

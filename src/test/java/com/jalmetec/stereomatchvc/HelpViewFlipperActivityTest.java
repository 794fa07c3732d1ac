/*
 * Robolectric tests of the help pages: swiping, timed advance, closing at the end, opening the
 * picked soundboard app, and the locked mode. The helpers fake a horizontal swipe and read the
 * page title. They also run the main looper 3 s ahead, or build the help activity from the intent
 * a given activity started last.
 */
package com.jalmetec.stereomatchvc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;
import com.jalmetec.space.villain.talk.R;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpViewFlipperActivityTest {
	@Before
	public void setUp() throws Exception {
		// The flag is static and outlives each test, so it is reset to the same value before every
		// one.
		Field f = MegaphoneActivity.class.getDeclaredField("helpOpened");
		f.setAccessible(true);
		f.set(null, false);
	}

	static void swipe(Activity a, float from, float to) {
		// Down at x=from and up at x=to on one row; 300 to 100 moves a page forward in these
		// tests, and 100 to 300 moves one back.
		a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 100, 0));
		a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to, 100, 0));
	}

	static void page(Activity a, int n) {
		// The title shows the current page out of 3, with two spaces before the number.
		assertEquals("Swipe left-right  " + n + "/3", ((TextView) a.findViewById(R.id.view_flipper_title)).getText().toString());
	}

	static void idle() {
		// One call is enough for one timed page advance in these tests.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
	}

	static HelpViewFlipperActivity help(Activity from) {
		return Robolectric.buildActivity(HelpViewFlipperActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	static ActivityController<HelpViewFlipperActivity> open(boolean finishAtEnd, boolean locked, boolean prompt) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		HelpViewFlipperActivity.start(host, R.layout.activity_help_view_flipper_megaphone, true, finishAtEnd, locked, prompt, "m");
		// The activity is built without start's intent, so the tests rely on start keeping these
		// settings where a newly built activity finds them.
		return Robolectric.buildActivity(HelpViewFlipperActivity.class).setup();
	}

	@Test
	public void megaphoneHelpSwipesAdvancesAndCloses() {
		// Creating the megaphone screen starts the help by itself. Opened this way, the last page
		// stays until Back.
		MegaphoneActivity m = Robolectric.buildActivity(MegaphoneActivity.class).setup().get();
		HelpViewFlipperActivity h = help(m);
		page(h, 1);
		swipe(h, 300, 100);
		page(h, 2);
		idle();
		page(h, 3);
		// The toast text is the last string HelpScreens.show passes to start.
		assertEquals("Megaphone: speak through the speaker", ShadowToast.getTextOfLatestToast());
		idle();
		assertFalse(h.isFinishing());
		h.onBackPressed();
		assertTrue(h.isFinishing());
		// Opened again from the help button, the pages advance on the timer and the activity
		// finishes after the last one.
		m.findViewById(R.id.button_help).performClick();
		h = help(m);
		idle();
		page(h, 2);
		assertFalse(h.isFinishing());
		idle();
		assertTrue(h.isFinishing());
	}

	@Test
	public void lastPageStaysUnlessFinishAtEndOrPendingPrompt() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// A stored package makes LaunchPrompt pending while any activity is in front.
		PrefsStore.setSoundboardAppPackageName(host, "com.example.sb", 0);
		// With the prompt flag off, the last page stays even though a package is stored, and a
		// back swipe still works.
		ActivityController<HelpViewFlipperActivity> c = open(false, false, false);
		HelpViewFlipperActivity h = c.get();
		idle();
		idle();
		idle();
		page(h, 3);
		assertFalse(h.isFinishing());
		swipe(h, 100, 300);
		page(h, 2);
		// Pausing keeps this activity's timer from advancing while the next one runs.
		c.pause();
		// With the prompt flag on, reaching the end finishes the help. Since the package is not
		// installed, its market page opens.
		h = open(false, false, true).get();
		idle();
		idle();
		assertTrue(h.isFinishing());
		assertEquals("market://details?id=com.example.sb", shadowOf(h).getNextStartedActivity().getDataString());
		ComponentName cn = new ComponentName("com.example.sb", "com.example.sb.Main");
		ShadowPackageManager pm = shadowOf(host.getPackageManager());
		pm.addActivityIfNotPresent(cn);
		IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
		f.addCategory(Intent.CATEGORY_LAUNCHER);
		// With a launcher activity registered, getLaunchIntentForPackage finds it, so the app
		// itself is started instead of its store page.
		pm.addIntentFilterForActivity(cn, f);
		h = open(false, false, true).get();
		idle();
		idle();
		assertEquals(cn, shadowOf(h).getNextStartedActivity().getComponent());
	}

	@Test
	public void lockedSwipesAndBackIgnoredPauseStopsAdvance() {
		// Locked mode: swipes and Back are ignored, but the timer still advances.
		ActivityController<HelpViewFlipperActivity> c = open(false, true, false);
		HelpViewFlipperActivity h = c.get();
		Configuration turned = new Configuration(h.getResources().getConfiguration());
		// Portrait is 1 and landscape 2, so 3 minus the current value gives the other orientation.
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE + Configuration.ORIENTATION_PORTRAIT - turned.orientation;
		c.configurationChange(turned);
		// The same instance after the change means the activity handles the rotation itself
		// instead of being recreated.
		assertSame(h, c.get());
		swipe(h, 300, 100);
		page(h, 1);
		h.onBackPressed();
		assertFalse(h.isFinishing());
		idle();
		page(h, 2);
		c.pause();
		idle();
		// While paused the page does not advance; resuming returns to page 1.
		page(h, 2);
		c.resume();
		page(h, 1);
	}
}

/*
 * Tests the web page that PrimaryActivity preloads and UtilityShowUrlActivity later shows. The
 * preloaded view sits in a static field of UtilityShowUrlActivity, read by reflection, so setUp
 * clears that state, recordMode and the percentage key, and grants the record permission.
 * Robolectric loads no pages, so loaded completes a load by calling the WebViewClient's
 * onPageFinished itself. show builds the page activity from the intent the main screen started.
 * Tests cover showing after playback, no ads, a zero percentage, a failed load and discarding on
 * leave.
 */
package com.jalmetec.stereomatchvc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import com.jalmetec.space.villain.talk.R;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class UtilityShowUrlActivityTest {
	static final String KEY = "key_930_fullscreenad_leadbolt_pct";
	final Application app = RuntimeEnvironment.getApplication();
	PrimaryActivity main;

	@Before
	public void setUp() {
		UtilityShowUrlActivity.clearPreloaded();
		UtilityShowUrlActivity.endPreloading();
		UtilityShowUrlActivity.activeActivity = null;
		PrimaryActivity.recordMode = false;
		shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
		com.appbrain.h_2.b().put(KEY, null);
		// Media reports 500 ms, so playback ends within the idles below.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

	/**
	 * Returns null when nothing is preloaded.
	 */
	WebView preloadedWebView() throws Exception {
		Field f = UtilityShowUrlActivity.class.getDeclaredField("preloadedView");
		f.setAccessible(true);
		View v = (View) f.get(null);
		return v == null ? null : (WebView) v.findViewById(R.id.adWebView);
	}

	WebView openMain() throws Exception {
		main = Robolectric.buildActivity(PrimaryActivity.class).setup().get();
		return preloadedWebView();
	}

	WebView loaded() throws Exception {
		WebView w = openMain();
		String url = shadowOf(w).getLastLoadedUrl();
		assertEquals("file:///android_asset/showurl_page.html", url);
		// A load that has only started does not count as preloaded until the page finishes.
		assertFalse(UtilityShowUrlActivity.isPreloaded());
		shadowOf(w).getWebViewClient().onPageFinished(w, url);
		assertTrue(UtilityShowUrlActivity.isPreloaded());
		assertEquals(View.VISIBLE, w.getVisibility());
		return w;
	}

	/**
	 * A new main screen must preload a fresh WebView rather than reuse the dropped one.
	 */
	void preloadsAgain(WebView old) throws Exception {
		WebView w = openMain();
		assertNotNull(w);
		assertNotSame(old, w);
	}

	ActivityController<UtilityShowUrlActivity> show(Intent i) {
		assertEquals(UtilityShowUrlActivity.class.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(UtilityShowUrlActivity.class, i).setup();
	}

	@Test
	public void preloadedPageOpensAfterPlaybackAndClosesOnLateBack() throws Exception {
		WebView w = loaded();
		View record = main.findViewById(R.id.button_record);
		// Tap starts recording, a second tap stops it, and playback follows.
		record.performClick();
		idle(600);
		record.performClick();
		idle(600);
		// No page is started right after stopping; it comes only once playback has ended.
		assertNull(shadowOf(main).getNextStartedActivity());
		idle(600);
		UtilityShowUrlActivity page = show(shadowOf(main).getNextStartedActivity()).get();
		// The page activity shows the same preloaded WebView, which is then no longer marked
		// preloaded.
		assertSame(w, page.findViewById(R.id.adWebView));
		assertFalse(UtilityShowUrlActivity.isPreloaded());
		// A back press soon after opening is ignored; after 1000 ms more a second press finishes
		// the page.
		page.onBackPressed();
		assertFalse(page.isFinishing());
		idle(1000);
		page.onBackPressed();
		assertTrue(page.isFinishing());
	}

	@Test
	public void noAdsBoughtAfterPreloadShowsNothing() throws Exception {
		loaded();
		// Buying no-ads after the page has loaded still stops it from showing.
		PrefsStore.setNoAdsFlag(app, true);
		main.findViewById(R.id.button_record).performClick();
		idle(600);
		main.findViewById(R.id.button_record).performClick();
		idle(1200);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void noAdsOrZeroPctPreloadsNothingAndFailedLoadIsDropped() throws Exception {
		PrefsStore.setNoAdsFlag(app, true);
		// With no-ads nothing is preloaded; a percentage of "0" also prevents preloading.
		assertNull(openMain());
		PrefsStore.setNoAdsFlag(app, false);
		com.appbrain.h_2.b().put(KEY, "0");
		assertNull(openMain());
		com.appbrain.h_2.b().put(KEY, null);
		WebView w = openMain();
		// An error before the page finishes leaves nothing preloaded, and the next main screen
		// tries again.
		shadowOf(w).getWebViewClient().onReceivedError(w, -2, "no", "u");
		shadowOf(w).getWebViewClient().onPageFinished(w, "u");
		assertFalse(UtilityShowUrlActivity.isPreloaded());
		preloadsAgain(w);
	}

	@Test
	public void leavingThePageDiscardsIt() throws Exception {
		WebView w = loaded();
		UtilityShowUrlActivity.launchActivity(main);
		ActivityController<UtilityShowUrlActivity> c = show(shadowOf(main).getNextStartedActivity());
		UtilityShowUrlActivity page = c.get();
		Configuration turned = new Configuration(page.getResources().getConfiguration());
		// Swaps portrait and landscape: with PORTRAIT 1 and LANDSCAPE 2, 2 + 1 - 1 gives 2.
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE + Configuration.ORIENTATION_PORTRAIT - turned.orientation;
		c.configurationChange(turned);
		// The same instance after the change shows the activity was not recreated.
		assertSame(page, c.get());
		assertFalse(page.isFinishing());
		// Pausing finishes the page, destroys its WebView and clears activeActivity.
		c.pause();
		assertTrue(c.get().isFinishing());
		assertTrue(shadowOf(w).wasDestroyCalled());
		assertNull(UtilityShowUrlActivity.activeActivity);
		preloadsAgain(w);
		// Opened with nothing preloaded, the page finishes at once.
		assertTrue(show(new Intent(app, UtilityShowUrlActivity.class)).get().isFinishing());
	}
}

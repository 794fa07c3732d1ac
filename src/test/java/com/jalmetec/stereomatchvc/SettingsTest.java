/*
 * Tests AdConfig's reading of text values put under string keys through h_2.b(), and how
 * PrefsSettings and PrefsStore cache and keep settings. restart simulates a process restart: it
 * loads a fresh copy of PrefsSettings in its own class loader and copies each declared field's
 * start value into the real class. Cached values return to their start state, while stored
 * preferences stay. clearRemote puts null under every key a test sets, so no value leaks into the
 * next test.
 */
package com.jalmetec.stereomatchvc;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import com.appbrain.h_2;
import java.lang.reflect.Field;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	static final String B = "key_909_apps_reminder", I = "key_930_fullscreenad_leadbolt_pct",
			UP = "key_909_upgrade_olderthan_versioncode", MV = "key_909_motd_olderthan_versioncode",
			MT = "key_909_motd_olderthan_messagetext";
	Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * A null object means look the field up on PrefsSettings; only fields declared on the class
	 * itself are found.
	 */
	static Field f(Object o, String n) throws Exception {
		Field x = (o == null ? PrefsSettings.class : o.getClass()).getDeclaredField(n);
		x.setAccessible(true);
		return x;
	}

	static void put(String k, String v) {
		h_2.b().put(k, v);
	}

	@Before
	public void restart() throws Exception {
		// Reads the compiled PrefsSettings class bytes from the classpath resource beside the
		// class.
		byte[] b = PrefsSettings.class.getResourceAsStream("PrefsSettings.class").readAllBytes();
		// A null parent keeps the loader from delegating to the app loader, so the bytes are
		// defined as a new, separate class.
		Class<?> c = new ClassLoader(null) {
			Class<?> d() {
				return defineClass(null, b, 0, b.length);
			}
		}.d();
		for (Field x : c.getDeclaredFields()) {
			x.setAccessible(true);
			// Reading a static field initializes the fresh copy, so x.get(null) yields the value
			// its static initializers produce.
			f(null, x.getName()).set(null, x.get(null));
		}
	}

	@After
	public void clearRemote() {
		for (String k : new String[] {B, I, UP, MV, MT}) put(k, null);
	}

	@Test
	public void boolConfigTrueOnlyForTrueText() {
		assertTrue(AdConfig.getAppsReminderEnabled(ctx, true));
		assertFalse(AdConfig.getAppsReminderEnabled(ctx, false));
		// Surrounding whitespace and letter case are ignored, and the default is overridden.
		for (String v : new String[] {"true", " TRUE ", "True\t"}) {
			put(B, v);
			assertTrue(AdConfig.getAppsReminderEnabled(ctx, false));
		}
		// Any other text gives false, even when the default is true.
		for (String v : new String[] {"1", "yes", "truex"}) {
			put(B, v);
			assertFalse(AdConfig.getAppsReminderEnabled(ctx, true));
		}
	}

	@Test
	public void intConfigKeepsDefaultWhenUnparsable() {
		assertEquals(100, AdConfig.getFullscreenLeadboltPct(ctx));
		put(I, "40");
		assertEquals(40, AdConfig.getFullscreenLeadboltPct(ctx));
		// A leading space, a suffix, letters and a value beyond int range all keep the default
		// 100; unlike the boolean case, whitespace is not trimmed here.
		for (String v : new String[] {" 5", "5%", "abc", "99999999999"}) {
			put(I, v);
			assertEquals(100, AdConfig.getFullscreenLeadboltPct(ctx));
		}
	}

	@Test
	public void versionGateComparesInstalledVersionCode() {
		// A message with no threshold shows neither the upgrade nor the message.
		put(MT, "upgrade");
		assertFalse(AdConfig.shouldShowUpgrade(ctx));
		assertEquals("d", AdConfig.getMotdMessage(ctx, "d"));
		// With thresholds at 1 the gate stays shut; at 2 both open.
		for (String k : new String[] {UP, MV}) put(k, "1");
		assertFalse(AdConfig.shouldShowUpgrade(ctx));
		assertEquals("d", AdConfig.getMotdMessage(ctx, "d"));
		for (String k : new String[] {UP, MV}) put(k, "2");
		assertTrue(AdConfig.shouldShowUpgrade(ctx));
		assertEquals("upgrade", AdConfig.getMotdMessage(ctx, "d"));
	}

	@Test
	public void cacheRulesAndAudioSourceMapping() throws Exception {
		// -1 when no rate has been set.
		assertEquals(-1, PrefsSettings.getSuggestedSampleRate(ctx));
		PrefsSettings.setSampleRate(ctx, 22050);
		PrefsStore.setSampleRate(ctx, 8000);
		// The value cached by PrefsSettings wins over the later PrefsStore write until restart.
		assertEquals(22050, PrefsSettings.getSuggestedSampleRate(ctx));
		restart();
		// After restart the rate is read back from storage, which holds the later 8000.
		assertEquals(8000, PrefsSettings.getSuggestedSampleRate(ctx));
		// Pairs of setting and expected recordingSource: 0 and 1 map to 1, 2 and 6 map to 6.
		for (int[] m : new int[][] {{0, 1}, {1, 1}, {2, 6}, {6, 6}}) {
			PrefsSettings.setAudioSource(ctx, m[0]);
			assertEquals(m[1], PrefsSettings.recordingSource);
		}
		PrefsSettings.setAudioSource(ctx, 2);
		// The stored setting 2 survives restart, and its mapping to 6 is applied again.
		restart();
		assertEquals(2, PrefsSettings.getAudioSource(ctx));
		assertEquals(6, PrefsSettings.recordingSource);
	}

	@Test
	public void everySettingSurvivesRestart() throws Exception {
		// Built but not set up; it only serves as a Context.
		Activity a = Robolectric.buildActivity(Activity.class).get();
		AudioPipeline p = new AudioPipeline(a);
		Object[][] v = {{"deeperVoice", 0.5f}, {"volumeBoost", 1.5f}, {"sampleRate", 22050},
				{"preDelayFactor", 3.0f}, {"bufferSize", 4}, {"audioSource", 2}};
		// Writes the private fields directly, then saveSettings stores them.
		for (Object[] x : v) f(p, (String) x[0]).set(p, x[1]);
		p.saveSettings(a);
		restart();
		AudioPipeline q = new AudioPipeline(a);
		// A new pipeline after restart must read each value back; boxed equality means the types
		// must match too, e.g. Float 0.5f.
		for (Object[] x : v) assertEquals(x[1], f(q, (String) x[0]).get(q));
		// The given default comes back when no balance is stored.
		assertEquals(7, PrefsStore.getTapjoyBalance(a, 7));
		PrefsStore.setTapjoyBalance(a, 1234);
		PrefsStore.setNoAdsFlag(a, true);
		PrefsStore.setMoreRecording300SecFlag(a, false);
		assertEquals(1234, PrefsStore.getTapjoyBalance(a, 0));
		assertTrue(PrefsStore.getNoAdsFlag(a, false));
		assertFalse(PrefsStore.getMoreRecording300SecFlag(a, true));
	}
}

/*
 * Exercises the megaphone screen with a fake microphone and a listener on every shadowed
 * AudioTrack write, so each test can check what reached the speaker and at which sample rate. The
 * microphone repeats a three-sample pattern, and the listener collects the played bytes and the
 * output sample rate. setUp resets two static fields by reflection so each test starts with help
 * unseen and no stored sample rate, and tearDown unhooks the source and the listener. heard waits
 * for playback and decodes its first three samples, while assertSilent checks that neither
 * playback nor microphone reads continue.
 */
package com.jalmetec.stereomatchvc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import com.jalmetec.space.villain.talk.R;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
public class MegaphoneActivityTest {
	/**
	 * Filled on the audio thread and read on the test thread, so every access locks on this
	 * stream.
	 */
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	int rate;
	/**
	 * Volatile because the recording thread increments it while assertSilent compares it from the
	 * test thread.
	 */
	volatile int reads;
	/**
	 * Lambda arguments are the track, the written bytes and the track's format; all bytes of each
	 * write are appended and the format's rate is kept.
	 */
	final ShadowAudioTrack.OnAudioDataWrittenListener spk = (t, b, f) -> {
		synchronized (out) { out.write(b, 0, b.length); rate = f.getSampleRate(); }
	};

	/**
	 * Sets a private static field, hence the null target; the boxed value must match the field
	 * type, e.g. Boolean false or Integer 0.
	 */
	static void set(Class<?> c, String name, Object v) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, v);
	}

	@Before
	public void setUp() throws Exception {
		set(MegaphoneActivity.class, "helpOpened", false);
		set(PrefsSettings.class, "sampleRateValue", 0);
		// Chosen so a 2x boost leaves 1000 unclipped at 2000 and pushes the other two past the
		// 16-bit range, to 32767 and -32768.
		short[] mic = {1000, 20000, -20000};
		ShadowAudioRecord.setSourceProvider(r -> new ShadowAudioRecord.AudioRecordSource() {
			public int readInShortArray(short[] b, int off, int len, boolean blocking) {
				reads++;
				// i restarts at 0 on every call, so each buffer begins with 1000 and the first
				// three played samples follow the pattern whatever the buffer size.
				for (int i = 0; i < len; i++) b[off + i] = mic[i % 3];
				// Paces the reading loop at about 5 ms per buffer; an interrupt just ends the
				// pause early.
				try { Thread.sleep(5); } catch (InterruptedException e) { }
				return len;
			}
		});
		ShadowAudioTrack.addAudioDataListener(spk);
	}

	@After
	public void tearDown() {
		ShadowAudioRecord.clearSource();
		ShadowAudioTrack.removeAudioDataListener(spk);
	}

	/**
	 * Polls up to 1000 times at 5 ms, about 5 s, for the 6 bytes of three 16-bit samples, then
	 * fails if they never arrive.
	 */
	short[] heard() throws Exception {
		for (int i = 0; i < 1000 && out.size() < 6; i++) Thread.sleep(5);
		byte[] b;
		synchronized (out) { b = out.toByteArray(); }
		assertTrue(b.length >= 6);
		short[] s = new short[3];
		// Little-endian decode: the low byte is masked to 0..255 and the high byte keeps its sign,
		// e.g. bytes 0xD0, 0x07 give 2000.
		for (int i = 0; i < 3; i++) s[i] = (short) ((b[2 * i] & 0xff) | (b[2 * i + 1] << 8));
		return s;
	}

	/**
	 * Discards earlier output and snapshots the read count; a loop still running for the next 100
	 * ms would add bytes or reads, since each read takes at least 5 ms.
	 */
	void assertSilent() throws Exception {
		synchronized (out) { out.reset(); }
		int r = reads;
		Thread.sleep(100);
		assertEquals(0, out.size());
		assertEquals(r, reads);
	}

	static String next(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void mainScreenMegaphonePlaysBoostedMicUntilOff() throws Exception {
		PrimaryActivity main = Robolectric.buildActivity(PrimaryActivity.class).setup().get();
		// Boost is stored before the megaphone screen is built, so that screen starts with factor
		// 2.
		PrefsStore.setVolumeBoost(main, 2f);
		main.findViewById(R.id.button_megaphone).performClick();
		// Built from the intent the button started, so the screen gets the same extras a real
		// launch would pass.
		MegaphoneActivity m = Robolectric.buildActivity(MegaphoneActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		View button = m.findViewById(R.id.imageButton_megaphone);
		View overlay = m.findViewById(R.id.layout_dimScreenOverlay);
		button.performClick();
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertEquals(R.drawable.icon1_megaphone2_on_139x88, shadowOf(button.getBackground()).getCreatedFromResId());
		assertArrayEquals(new short[] {2000, 32767, -32768}, heard());
		// With the stored rate reset to 0 in setUp, playback is expected at 44100 Hz.
		assertEquals(44100, rate);
		button.performClick();
		assertEquals(View.GONE, overlay.getVisibility());
		assertEquals(R.drawable.icon1_megaphone2_off_139x88, shadowOf(button.getBackground()).getCreatedFromResId());
		assertSilent();
	}

	@Test
	public void pauseStopsAudioHelpOnFirstResumeOnlyAndButtonsOpenScreens() throws Exception {
		// The controller is kept so the test can pause this exact instance later.
		ActivityController<MegaphoneActivity> c = Robolectric.buildActivity(MegaphoneActivity.class).setup();
		MegaphoneActivity m = c.get();
		// helpOpened was reset to false, so the first resume starts the help screen by itself.
		assertEquals(HelpViewFlipperActivity.class.getName(), next(m));
		m.findViewById(R.id.imageButton_megaphone).performClick();
		// Waits until audio flows, so the pause below is checked against a running stream.
		heard();
		c.pause();
		assertSilent();
		// helpOpened is static and now set, so a second instance in the same test must not open
		// help on its own.
		MegaphoneActivity again = Robolectric.buildActivity(MegaphoneActivity.class).setup().get();
		assertNull(shadowOf(again).getNextStartedActivity());
		again.findViewById(R.id.button_help).performClick();
		assertEquals(HelpViewFlipperActivity.class.getName(), next(again));
		again.findViewById(R.id.imageButton_unlock1).performClick();
		assertEquals(UtilityStoreActivity.class.getName(), next(again));
		again.findViewById(R.id.button_buy).performClick();
		assertEquals(UtilityStoreShoppingCartActivity.class.getName(), next(again));
	}
}

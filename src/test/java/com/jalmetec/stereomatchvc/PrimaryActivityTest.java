/*
 * Tests the record, countdown and playback cycle of the main screen. A fake microphone repeats
 * four samples and records the sample rate each AudioRecord is built with; the main looper is
 * advanced in simulated time to drive the countdown. The recorder writes on its own thread, so
 * startRecording also waits in real time for the WAV file in the app's files directory to grow.
 * wavSamples reads that file back as little-endian and checks its header and every sample against
 * the expected pattern. recordMode, the preloaded page state and the stored sample rate are static
 * or stored, so setUp resets them before each test.
 */
package com.jalmetec.stereomatchvc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.jalmetec.space.villain.talk.R;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PrimaryActivityTest {
	/**
	 * With a 2x boost these become 2000, 32767 (clipped), -2000 and -32768 (clipped).
	 */
	static final short[] MIC = {1000, 20000, -1000, -20000};
	/**
	 * Volatile because it is set when an AudioRecord is built, which may happen off the test
	 * thread.
	 */
	static volatile int micRate;
	final Application app = RuntimeEnvironment.getApplication();
	PrimaryActivity a;

	@Before
	public void setUp() {
		PrimaryActivity.recordMode = false;
		UtilityShowUrlActivity.clearPreloaded();
		UtilityShowUrlActivity.endPreloading();
		PrefsSettings.setSampleRate(app, 0);
		// Every MediaPlayer reports a 500 ms duration with no preparation delay, so playback ends
		// within the 600 ms idles the tests use.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		ShadowAudioRecord.setSourceProvider(rec -> {
			micRate = rec.getSampleRate();
			return new ShadowAudioRecord.AudioRecordSource() {
				public int readInShortArray(short[] b, int off, int len, boolean blocking) {
					for (int i = 0; i < len; i++) b[off + i] = MIC[i % 4];
					try { Thread.sleep(5); } catch (InterruptedException e) { }
					return len;
				}
			};
		});
	}

	@After
	public void tearDown() {
		ShadowAudioRecord.clearSource();
		PrefsSettings.setSampleRate(app, 0);
	}

	/**
	 * Runs main-looper tasks due within ms of simulated time; the recorder thread still runs in
	 * real time.
	 */
	void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }
	String text() { return a.countdownText.getText().toString(); }
	void tap() { a.findViewById(R.id.button_record).performClick(); }

	void startRecording() throws Exception {
		a = Robolectric.buildActivity(PrimaryActivity.class).setup().get();
		tap();
		assertTrue(PrimaryActivity.recordMode);
		idle(600);
		File f = wav();
		// Waits up to 400 x 5 ms, about 2 s, for the 44-byte header plus 8192 data bytes.
		for (int i = 0; i < 400 && f.length() < 44 + 8192; i++) Thread.sleep(5);
	}

	File wav() { return new File(a.getFilesDir(), "recording.wav"); }

	/**
	 * out lists the samples in written order; byte offset i maps to out[(i - 44) / 2 % 4], e.g.
	 * offset 50 is sample 3.
	 */
	ByteBuffer wavSamples(int rate, short... out) throws Exception {
		ByteBuffer w = ByteBuffer.wrap(Files.readAllBytes(wav().toPath())).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals(0x46464952, w.getInt(0));
		// Offset 24 of a canonical WAV header holds the sample rate.
		assertEquals(rate, w.getInt(24));
		// Offset 40 holds the data size, which must match the file length minus the 44-byte header
		// once recording has stopped.
		assertEquals(w.capacity() - 44, w.getInt(40));
		assertTrue(w.capacity() > 44 + 4096);
		for (int i = 44; i < w.capacity(); i += 2) assertEquals(out[(i - 44) / 2 % 4], w.getShort(i));
		return w;
	}

	@Test
	public void recordsCountsDownPlaysBackAndReturnsToIdle() throws Exception {
		startRecording();
		// Default countdown is 30 seconds.
		assertEquals(" 30 )))\n", text());
		assertTrue(a.audioController.recorder.isActive());
		// 30 simulated seconds use up the countdown, which ends recording and releases the
		// recorder.
		idle(30000);
		assertFalse(PrimaryActivity.recordMode);
		assertNull(a.audioController.recorder);
		assertEquals(44100, micRate);
		// Capture ran at 44100 Hz, but the header states 33075, three quarters of that rate.
		wavSamples(33075, MIC);
		idle(600);
		// After the 500 ms playback the text drops to " 0 " and stays there on a further idle.
		assertEquals(" 0 \n", text());
		idle(600);
		assertEquals(" 0 \n", text());
		assertFalse(PrimaryActivity.recordMode);
		// Once back to idle, a tap starts a fresh recording.
		tap();
		assertTrue(PrimaryActivity.recordMode);
	}

	@Test
	public void unlocksLengthenCountdownAndSecondTapStopsEarly() throws Exception {
		PrefsStore.setMoreRecording60SecFlag(app, true);
		PrefsStore.setMoreRecording300SecFlag(app, true);
		startRecording();
		// Both unlocks add up: 30 + 60 + 300 = 390 seconds.
		assertEquals(" 390 )))\n", text());
		// 300 s of simulated time leave 390 - 300 = 90 seconds, with recording still on.
		idle(300000);
		assertTrue(PrimaryActivity.recordMode);
		assertEquals(" 90 )))\n", text());
		// A second tap stops recording before the countdown ends.
		tap();
		assertFalse(PrimaryActivity.recordMode);
		assertNull(a.audioController.recorder);
		wavSamples(33075, MIC);
		idle(600);
		assertEquals(" 0 \n", text());
	}

	@Test
	public void wavHoldsBoostedClippedSamplesAtDeeperRate() throws Exception {
		PrefsStore.setDeeperVoice(app, 0.5f);
		PrefsStore.setVolumeBoost(app, 2f);
		PrefsSettings.setSampleRate(app, 8000);
		startRecording();
		// Stops at once after the file has enough data.
		tap();
		assertEquals(8000, micRate);
		// Header rate 4000 is the 8000 Hz capture scaled by deeperVoice 0.5; offset 28, the byte
		// rate, is 8000 = 4000 Hz x 2 bytes for one 16-bit channel.
		assertEquals(8000, wavSamples(4000, (short) 2000, (short) 32767, (short) -2000, (short) -32768).getInt(28));
	}
}

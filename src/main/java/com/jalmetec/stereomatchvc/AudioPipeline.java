package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.media.AudioRecord;
import android.media.AudioTrack;

/**
 * Holds voice and recording settings that are loaded from and saved to preferences.
 */
public class AudioPipeline {
      
	/**
	 * Static, so it is shared by all instances. Pause and resume each act only on a real state
	 * change.
	 */
	private static boolean active = true;

	private float startGain = 1.0f;
	private float endGain = 1.0f;

	private int sampleRate = -1;

	private float preDelayFactor = 2.0f;

	private int bufferSize = 1;

	private int audioSource = 1;

	private AudioRecord recorder = null;

	private AudioTrack track = null;

	public static void initialize(Activity activity) {
	}

	public static void initialize() {
	}

	public AudioPipeline(Activity context) {
		configure(context);
	}

	public void flush() {
		flushBuffers();
	}

	private void configure(Activity activity) {
	}

	private void flushBuffers() {
	}

	/**
	 * Each value falls back when not stored: sample rate -1, pre-delay 2.0, buffer multiple 1,
	 * source 1. The start gain defaults to getDefaultPreDelay (0.75).
	 */
	public void restoreSettings(Activity context) {

		startGain = PrefsStore.getDeeperVoice(context,
				PrefsSettings.getDefaultPreDelay(context));
		endGain = PrefsStore.getVolumeBoost(context, 1.0f);
		sampleRate = -1;
		if (PrefsSettings.isSampleRateSet(context)) {
			sampleRate = PrefsSettings.getSuggestedSampleRate2(context);
		}
		preDelayFactor = 2.0f;
		if (PrefsSettings.isPreDelaySet(context)) {
			preDelayFactor = PrefsSettings.getPreDelayFactor2(context);
		}

		bufferSize = 1;
		if (PrefsSettings.isMultipleBufferSet(context)) {
			bufferSize = PrefsSettings.getMultipleBufferSize2(context);
		}

		audioSource = 1;
		if (PrefsSettings.isAudioSourceSet(context)) {
			audioSource = PrefsSettings.getAudioSource2(context);
		}
	}

	/**
	 * Writes every field, defaults included. A saved sample rate of -1 is non-zero, so it then
	 * counts as set.
	 */
	public void saveSettings(Activity context) {

		PrefsStore.setDeeperVoice(context, startGain);
		PrefsStore.setVolumeBoost(context, endGain);
		PrefsSettings.setSampleRate(context, sampleRate);
		PrefsSettings.setPreDelayFactor(context, preDelayFactor);
		PrefsSettings.setMultipleBufferSize(context, bufferSize);
		PrefsSettings.setAudioSource(context, audioSource);
	}

	public void pauseAudio(Activity context) {
		if (active) {

			releaseRecorder();
			active = false;
		}
	}

	public void resumeAudio(Activity context) {

		if (!active) {

			releaseAll();
			active = true;
		}
	}

	private void releaseRecorder() {
		// The recorder is dropped only when there is no track.
		if (null == track) {
			recorder = null;
		}
	}

	private void releaseAll() {
		recorder = null;
		track = null;
	}
}

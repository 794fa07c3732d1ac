package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Holds voice and recording settings that are loaded from and saved to preferences, and with them
 * records the microphone to a WAV file or plays it live on the speaker (the megaphone).
 */
public class AudioPipeline {
      
	/**
	 * Static, so it is shared by all instances. Pause and resume each act only on a real state
	 * change.
	 */
	private static boolean active = true;

	private float deeperVoice = 1.0f;
	private float volumeBoost = 1.0f;

	private int sampleRate = -1;

	private float preDelayFactor = 2.0f;

	private int bufferSize = 1;

	private int audioSource = 1;

	RecorderThread recorder = null;

	private AudioTrack track = null;

	/** The WAV file being recorded; its header is written when the recording stops. */
	private RandomAccessFile wavFile = null;

	private static final int WAV_HEADER_LENGTH = 44;

	/**
	 * The activity's volume keys set the volume of the speaker that the pipeline plays on.
	 */
	public static void attach(Activity activity) {
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	/**
	 * The activity is gone: the next one starts with the shared state active again.
	 */
	public static void detach() {
		active = true;
	}

	public AudioPipeline(Activity context) {
		configure(context);
	}

	public void release() {
		flushBuffers();
	}

	private void configure(Activity activity) {
		restoreSettings(activity);
	}

	private void flushBuffers() {
		if (null != track) {
			track.flush();
		}
	}

	/**
	 * Each value falls back when not stored: sample rate -1, pre-delay 2.0, buffer multiple 1,
	 * source 1. The deeper voice defaults to getDefaultDeeperVoice (0.75).
	 */
	public void restoreSettings(Activity context) {

		deeperVoice = PrefsStore.getDeeperVoice(context,
				PrefsSettings.getDefaultDeeperVoice(context));
		volumeBoost = PrefsStore.getVolumeBoost(context, 1.0f);
		sampleRate = -1;
		if (PrefsSettings.isSampleRateSet(context)) {
			sampleRate = PrefsSettings.getSuggestedSampleRate(context);
		}
		preDelayFactor = 2.0f;
		if (PrefsSettings.isPreDelaySet(context)) {
			preDelayFactor = PrefsSettings.getPreDelayFactor(context);
		}

		bufferSize = 1;
		if (PrefsSettings.isMultipleBufferSet(context)) {
			bufferSize = PrefsSettings.getMultipleBufferSize(context);
		}

		audioSource = 1;
		if (PrefsSettings.isAudioSourceSet(context)) {
			audioSource = PrefsSettings.getAudioSource(context);
		}
	}

	/**
	 * Writes every field, defaults included. A saved sample rate of -1 is non-zero, so it then
	 * counts as set.
	 */
	public void saveSettings(Activity context) {

		PrefsStore.setDeeperVoice(context, deeperVoice);
		PrefsStore.setVolumeBoost(context, volumeBoost);
		PrefsSettings.setSampleRate(context, sampleRate);
		PrefsSettings.setPreDelayFactor(context, preDelayFactor);
		PrefsSettings.setMultipleBufferSize(context, bufferSize);
		PrefsSettings.setAudioSource(context, audioSource);
	}

	public void pause(Activity context) {
		if (active) {

			releaseRecorder();
			active = false;
		}
	}

	public void resume(Activity context) {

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

	/**
	 * The rate restored from the settings; when none is set (-1), 44100 Hz, the rate that every
	 * device takes.
	 */
	private int getRecordingRate() {
		return sampleRate == -1 ? 44100 : sampleRate;
	}

	private AudioRecord openMicrophone(int rate) {
		int size = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT) * bufferSize;
		return new AudioRecord(PrefsSettings.recordingSource, rate, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, size);
	}

	/**
	 * Plays what the microphone hears on the speaker, louder by the volume boost, until
	 * stopMegaphone.
	 */
	public void startMegaphone(Activity context) {
		int rate = getRecordingRate();
		int size = AudioTrack.getMinBufferSize(rate, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT) * bufferSize;
		track = new AudioTrack(AudioManager.STREAM_MUSIC, rate, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
		track.play();
		recorder = new RecorderThread(openMicrophone(rate), track, null, volumeBoost);
		recorder.start();
	}

	public void stopMegaphone(Activity context) {
		if (null != recorder) {
			recorder.halt();
			recorder = null;
		}
		if (null != track) {
			track.stop();
			track.release();
			track = null;
		}
	}

	/**
	 * Records the microphone, louder by the volume boost, into a WAV file until stopRecording.
	 */
	void startRecording(File file) throws IOException {
		wavFile = new RandomAccessFile(file, "rw");
		wavFile.setLength(0);
		wavFile.write(new byte[WAV_HEADER_LENGTH]);
		recorder = new RecorderThread(openMicrophone(getRecordingRate()), null, wavFile, volumeBoost);
		recorder.start();
	}

	/**
	 * The header gives the recording rate times the deeper-voice factor, so the voice plays back
	 * slower and deeper.
	 */
	void stopRecording() throws IOException {
		if (null != recorder) {
			recorder.halt();
			recorder = null;
		}
		if (null != wavFile) {
			int dataLength = (int) wavFile.length() - WAV_HEADER_LENGTH;
			ByteBuffer header = ByteBuffer.allocate(WAV_HEADER_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
			int rate = (int) (getRecordingRate() * deeperVoice);
			header.put("RIFF".getBytes()).putInt(36 + dataLength).put("WAVE".getBytes());
			header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1);
			header.putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
			header.put("data".getBytes()).putInt(dataLength);
			wavFile.seek(0);
			wavFile.write(header.array());
			wavFile.close();
			wavFile = null;
		}
	}
}

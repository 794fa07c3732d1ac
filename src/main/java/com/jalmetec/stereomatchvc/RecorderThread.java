package com.jalmetec.stereomatchvc;

import android.media.AudioRecord;
import android.media.AudioTrack;
import android.util.Log;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Reads the microphone on its own thread and hands each block, scaled by the gain and clipped to
 * 16 bits, to the speaker, to a file, or to both. The samples go on as little-endian bytes.
 */
class RecorderThread extends Thread {

	private final AudioRecord audioRecord;
	private final AudioTrack track;
	private final DataOutput out;
	private final float gain;
	private volatile boolean active = true;

	RecorderThread(AudioRecord audioRecord, AudioTrack track, DataOutput out, float gain) {
		this.audioRecord = audioRecord;
		this.track = track;
		this.out = out;
		this.gain = gain;
	}

	/**
	 * True from creation until halt, or until the output fails.
	 */
	boolean isActive() {
		return active;
	}

	@Override
	public void run() {
		short[] samples = new short[1024];
		byte[] bytes = new byte[samples.length * 2];
		audioRecord.startRecording();
		try {
			while (active) {
				int count = audioRecord.read(samples, 0, samples.length);
				for (int i = 0; i < count; i++) {
					int value = Math.round(samples[i] * gain);
					value = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, value));
					bytes[2 * i] = (byte) value;
					bytes[2 * i + 1] = (byte) (value >> 8);
				}
				if (count > 0 && null != track) {
					track.write(bytes, 0, count * 2);
				}
				if (count > 0 && null != out) {
					out.write(bytes, 0, count * 2);
				}
			}
		} catch (IOException ex) {
			Log.e("RecorderThread", "writing the recording failed", ex);
			active = false;
		}
		audioRecord.stop();
		audioRecord.release();
	}

	/**
	 * Stops reading and waits until the microphone is released.
	 */
	void halt() {
		active = false;
		try {
			join();
		} catch (InterruptedException ex) {
			Thread.currentThread().interrupt();
		}
	}
}

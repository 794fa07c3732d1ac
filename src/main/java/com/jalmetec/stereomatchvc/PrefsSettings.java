/*
 * Keeps the sample rate, buffer multiple, audio source and pre-delay factor as static values
 * cached from PrefsStore. Each isXSet method reads the stored value only while its cache still
 * holds the not-loaded value (0, or -1 for the pre-delay factor), and it caches any real value it
 * finds. Each getX returns the cached value after that check; when nothing is stored, it logs,
 * shows a toast and returns a default. Each setX writes the cache and the store together. Setting
 * or loading the audio source also updates recordingSource, which the recorder reads.
 */
package com.jalmetec.stereomatchvc;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;
import com.jalmetec.common.ConfigPrefs;

public class PrefsSettings {

	/**
	 * Zero means not loaded yet, so a stored 0 is read the same as no stored value, and the store
	 * is read again on every later check.
	 */
	private static int sampleRateValue = 0;
	private static int bufferMultiple = 0;
	private static int audioSourceValue = 0;
	
	/**
	 * Derived from the audio source by updateAudioSourceState; AudioPipeline.openMicrophone passes
	 * it to the AudioRecord it builds.
	 */
	public  static int recordingSource = 1;
	/**
	 * -1 marks the factor as not loaded; isPreDelaySet compares against it.
	 */
	public  static float preDelayFactor = -1.0f;
	
	public static boolean isSampleRateSet(Context context) {
		
		boolean result = true;
		
		// Once a non-zero rate is cached, later calls return true without reading the store.
		if (sampleRateValue==0) {
			int value = PrefsStore.getSampleRate(context,0);
			if (value!=0) {
				sampleRateValue = value; 
			} else {
				result = false;
			}
		}
		
		return result;
	}
	
	public static void setSampleRate(Context context, int value) {
		
		sampleRateValue = value;
		PrefsStore.setSampleRate(context,sampleRateValue);
	}

	/**
	 * Callers check isSampleRateSet first; when no rate is stored, this logs, shows a long toast
	 * and returns -1.
	 */
	public static int getSuggestedSampleRate(Context context) {

		int ret = -1;

		if (isSampleRateSet(context)) {
			ret = sampleRateValue;
		} else {
			Log.d("PrefsSettings", "Should not have called getSuggestedSampleRate() without first calling ExtAudioRecorder.isSetSuggestedSampleRate()");
			ToastHelper.show(
					context,
					"Should not have called getSuggestedSampleRate() without first calling ExtAudioRecorder.isSetSuggestedSampleRate()",
					Toast.LENGTH_LONG);
		}

		return ret;
	}
	
	public static boolean isMultipleBufferSet(Context context) {
		
		boolean result = true;

		if (bufferMultiple==0) {
			int value = PrefsStore.getMultipleBufferSize(context,0);
			if (value!=0) {
				bufferMultiple = value; 
			} else {
				result = false;
			}
		}
		
		return result;
	}
	
	/**
	 * Passing 0 also resets the cache to not loaded, so the next isMultipleBufferSet reads the
	 * store again.
	 */
	public static void setMultipleBufferSize(Context context, int value) {
		
		bufferMultiple = value;
		PrefsStore.setMultipleBufferSize(context, bufferMultiple);
	}

	/**
	 * Falls back to a multiple of 1 when none is stored, after the log and toast.
	 */
	public static int getMultipleBufferSize(Context context) {

		int ret = 1;

		if (isMultipleBufferSet(context)) {
			ret = bufferMultiple;
		} else {
			Log.d("PrefsSettings", "Should not have called getMultipleBufferSize() without first calling ExtAudioRecorder.isSetMultipleBufferSize()");
			ToastHelper.show(
					context,
					"Should not have called getMultipleBufferSize() without first calling ExtAudioRecorder.isSetMultipleBufferSize()",
					Toast.LENGTH_LONG);
		}

		return ret;
	}

	public static boolean isAudioSourceSet(Context context) {
		
		boolean result = true;
		
		// Loading a stored source also recomputes recordingSource, so the two stay in step even
		// when setAudioSource was never called.
		if (audioSourceValue==0) {
			int value = PrefsStore.getAudioSource(context,0);
			if (value!=0) {
				audioSourceValue = value;	
				updateAudioSourceState(audioSourceValue);
			} else {
				result = false;
			}
		}
		
		return result;
	}
	
	/**
	 * recordingSource is updated before the value is persisted, so the next microphone opened in
	 * this process uses the new source.
	 */
	public static void setAudioSource(Context context, int value) {
		
		audioSourceValue = value;
		updateAudioSourceState(audioSourceValue);
		
		PrefsStore.setAudioSource(context,audioSourceValue);
	}

	public static int getAudioSource(Context context) {

		int ret = 1;

		if (isAudioSourceSet(context)) {
			ret = audioSourceValue;
		} else {
			Log.d("PrefsSettings", "Should not have called getAudioSource() without first calling ExtAudioRecorder.isSetAudioSource()");
			ToastHelper.show(
					context,
					"Should not have called getAudioSource() without first calling ExtAudioRecorder.isSetAudioSource()",
					Toast.LENGTH_LONG);
		}

		return ret;
	}

	/**
	 * Sources 0 and 1 map to recording source 1, and any other value maps to 6. For example, audio
	 * source 3 gives recordingSource 6.
	 */
	private static void updateAudioSourceState(int relatedVoiceInputIndex) { 

		switch (relatedVoiceInputIndex) {
		case 1:
			recordingSource = 1;
			break;
		case 0:
			recordingSource = 1;
			break;
		default:
			recordingSource = 6;
			break;
		}
	}
	
	/**
	 * The field starts at -1, so the first call reads the stored value.
	 */
	public static boolean isPreDelaySet(Context context) {
		
		boolean result = true;

		// The float field is compared with the double -1.0, which matches exactly because -1 is
		// representable in float.
		if (preDelayFactor==-1.0) {
			
			float value = PrefsStore.getPredelayFactor(context, -1.0f);

			if (value != -1.0f) {
				preDelayFactor = value; 
			} else {
				result = false;
			}
		}
		
		return result;
	}
	
	public static void setPreDelayFactor(Context context, float value) {
		
		preDelayFactor = value;
		PrefsStore.setPredelayFactor(context, preDelayFactor);
	}

	/**
	 * Returns 2.0 when no factor is stored, after the log and toast.
	 */
	public static float getPreDelayFactor(Context context) {

		float ret = 2.0f;
		
		if (isPreDelaySet(context)) {
			ret = preDelayFactor;
		} else {

			Log.d("PrefsSettings",
					"Should not have called getPreDelayFactor() without first calling ExtAudioRecorder.isSetPreDelayFactor()");
			ToastHelper.show(
					context,
					"Should not have called getPreDelayFactor() without first calling ExtAudioRecorder.isSetPreDelayFactor()",
					Toast.LENGTH_LONG);
		}

		return ret;
	}
	
	

	/**
	 * Every configuration value falls to the default case, so the result is 0.75 whatever
	 * ConfigPrefs returns.
	 */
	public static float getDefaultDeeperVoice(Context context) {
		
		// every configuration uses the same default
		switch (ConfigPrefs.getValue("PrefsSettings", context)) {
		default:
			return 0.75f;
		}
	}
}

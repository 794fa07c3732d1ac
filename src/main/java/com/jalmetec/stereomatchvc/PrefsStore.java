/*
 * Persists audio, soundboard, balance and flag values in a private SharedPreferences file whose
 * name getPrefsName picks on every call from ConfigPrefs.getSettingMode, so a change of mode moves
 * every accessor to a different file. Int, float and string values are stored as given, and each
 * getter returns its argument when the key is absent. Long balances and boolean flags go through a
 * shared pair of helpers that apply PrefValueCodec.encode on write and decode on read, each with
 * its own number per key. Every setter commits before returning.
 */
package com.jalmetec.stereomatchvc;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.jalmetec.common.ConfigPrefs;

public class PrefsStore
{
    /**
     * Mode 1 selects "darthtalk_primaryactivity"; 0, -1 and any other result select
     * "primaryactivity". Values written under one mode are therefore not seen under the other.
     */
    public static String getPrefsName(Context context)
    {
    	String prefs_storename = "primaryactivity";
    	
    	switch(ConfigPrefs.getSettingMode("GetLocalSettings", context))
    	{
    	case 0: prefs_storename = "primaryactivity"; break;
    	case 1: prefs_storename = "darthtalk_primaryactivity"; break;

    	default:
    	case -1: prefs_storename = "primaryactivity"; break;
    	}

    	return prefs_storename;
    }
	
	/**
	 * The getter and setter use the same key string, so renaming a key leaves values stored
	 * earlier unreachable.
	 */
	public static final String key_volumekeys = "volumekeys";
	public static int getVolumeKeys(Context context, int volumekeys)
	{
		SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
		// The argument is the fallback for an absent key; getInt throws ClassCastException if the
		// key already holds a value of another type.
		volumekeys = prefs.getInt(key_volumekeys, volumekeys);
		
		return volumekeys;
	}
	public static void setVolumeKeys(Context context, int volumekeys)
	{
		SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
		
		Editor ed = prefs.edit();
		ed.putInt(key_volumekeys, volumekeys);
		// commit writes on the calling thread before returning. Each setter opens its own editor,
		// so two setters called in a row make two separate writes.
		ed.commit();
	}

	public static final String key_deepervoice = "deepervoice";
	public static float getDeeperVoice(Context context, float deepervoice)
	{
		SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
		// No range check is made, so any float stored earlier is returned as it is.
		deepervoice = prefs.getFloat(key_deepervoice, deepervoice);
		
		return deepervoice;
	}
	public static void setDeeperVoice(Context context, float deepervoice)
	{
		SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
		
		Editor ed = prefs.edit();
		ed.putFloat(key_deepervoice, deepervoice);
		ed.commit();
	}
	
	public static final String key_volumeboost = "volumeboost";
	public static float getVolumeBoost(Context context, float volumeboost)
	{
		SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
		volumeboost = prefs.getFloat(key_volumeboost, volumeboost);
		
		return volumeboost;
	}
	public static void setVolumeBoost(Context context, float volumeboost)
	{
		SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
		
		Editor ed = prefs.edit();
		ed.putFloat(key_volumeboost, volumeboost);
		ed.commit();
	}

	public static final String key_predelayfactor = "predelayfactor";
	public static float getPredelayFactor(Context context, float predelayfactor)
	{
		SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
		predelayfactor = prefs.getFloat(key_predelayfactor, predelayfactor);
		
		return predelayfactor;
	}
	public static void setPredelayFactor(Context context, float predelayfactor)
	{
		SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
		
		Editor ed = prefs.edit();
		ed.putFloat(key_predelayfactor, predelayfactor);
		ed.commit();
	}
	
	public static final String key_samplerate = "samplerate";
	public static int getSampleRate(Context context, int samplerate)
	{
		SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
		samplerate = prefs.getInt(key_samplerate, samplerate);
		
		return samplerate;
	}
	public static void setSampleRate(Context context, int samplerate)
	{
		SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
		
		Editor ed = prefs.edit();
		ed.putInt(key_samplerate, samplerate);
		ed.commit();
	}
	
	public static final String key_multiplebuffersize = "multiplebuffersize";
	public static int getMultipleBufferSize(Context context, int multiplebuffersize)
	{
		SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
		multiplebuffersize = prefs.getInt(key_multiplebuffersize, multiplebuffersize);
		
		return multiplebuffersize;
	}
	public static void setMultipleBufferSize(Context context, int multiplebuffersize)
	{
		SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
		
		Editor ed = prefs.edit();
		ed.putInt(key_multiplebuffersize, multiplebuffersize);
		ed.commit();
	}
	
	public static final String key_audiosource = "audiosource";
	public static int getAudioSource(Context context, int audiosource)
	{
		SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
		audiosource = prefs.getInt(key_audiosource, audiosource);
		
		return audiosource;
	}
	public static void setAudioSource(Context context, int audiosource)
	{
		SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
		
		Editor ed = prefs.edit();
		ed.putInt(key_audiosource, audiosource);
		ed.commit();
	}
	
	public static final String key_soundboardappname = "soundboardappname";
	/**
	 * Each app slot has its own key made by appending the number, e.g. appNumber 3 reads
	 * "soundboardappname3". A slot that was never set returns the passed default, which may be
	 * null.
	 */
	public static String getSoundboardAppName(Context context, String soundboardappname, int appNumber)
	{
		SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
		soundboardappname = prefs.getString(key_soundboardappname + String.valueOf(appNumber), soundboardappname);
		
		return soundboardappname;
	}
	public static void setSoundboardAppName(Context context, String soundboardappname, int appNumber)
	{
		SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
		
		Editor ed = prefs.edit();
		ed.putString(key_soundboardappname + String.valueOf(appNumber), soundboardappname);
		ed.commit();
	}

	public static final String key_soundboardapppackagename = "soundboardapppackagename";
	/**
	 * Uses the same numbering as getSoundboardAppName, so slot 3 pairs "soundboardappname3" with
	 * "soundboardapppackagename3".
	 */
	public static String getSoundboardAppPackageName(Context context, String soundboardapppackagename, int appNumber)
	{
		SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
		soundboardapppackagename = prefs.getString(key_soundboardapppackagename + String.valueOf(appNumber), soundboardapppackagename);
		
		return soundboardapppackagename;
	}
	public static void setSoundboardAppPackageName(Context context, String soundboardapppackagename, int appNumber)
	{
		SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
		
		Editor ed = prefs.edit();
		ed.putString(key_soundboardapppackagename + String.valueOf(appNumber), soundboardapppackagename);
		ed.commit();
	}
	
	////////////////////////////////////////////////////////////////////////////////////////	

	
	private static long getLongSetting(Context context, long defaultvalue, String prefs_key_name, long xor_key)
	{
		// The default is encoded with the same number before the lookup, so a missing key passes
		// through decode just as a stored value does instead of being returned raw.
		SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
		long prefsvalue = prefs.getLong(prefs_key_name, PrefValueCodec.encode(context, defaultvalue, xor_key));
		
		return PrefValueCodec.decode(context, prefsvalue, xor_key);
	}

	private static void putLongSetting(Context context, long prefsvalue, String prefs_key_name, long xor_key)
	{
		SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
		
		Editor ed = prefs.edit();
		// Only the encoded form is stored, so the raw long in the file should be read back through
		// getLongSetting with the same number.
		ed.putLong(prefs_key_name, PrefValueCodec.encode(context, prefsvalue, xor_key));
		ed.commit();
	}

	
	public static final String key_tapjoybalance = "tapjoybalance";
	public static long getTapjoyBalance(Context context, long tapjoybalance)
	{
		// The getter and setter both pass 3. Changing it in only one of them would decode stored
		// balances with a different number than they were encoded with.
		return getLongSetting(context, tapjoybalance, key_tapjoybalance, 3);
	}

	public static void setTapjoyBalance(Context context, long tapjoybalance)
	{
		putLongSetting(context, tapjoybalance, key_tapjoybalance, 3);
	}


	public static final String key_spenttapjoybalance = "spenttapjoybalance";
	public static long getSpentTapjoyBalance(Context context, long tapjoybalance)
	{
		// The spent balance uses its own key and the number 5 in both getter and setter, so it is
		// stored apart from the current balance; the tapjoybalance argument here is only the
		// default.
		return getLongSetting(context, tapjoybalance, key_spenttapjoybalance, 5);
	}

	public static void setSpentTapjoyBalance(Context context, long tapjoybalance)
	{
		putLongSetting(context, tapjoybalance, key_spenttapjoybalance, 5);
	}

	
	////////////////////////////////////////////////////////////////////////////////////////
	
	
	/* -------- Boolean Settings -------- */
	
	private static long boolToLong(boolean value)
	{
		// false maps to 0 and true to 1 before encoding.
		return (value==false?0:1);
	}
	
	private static boolean longToBool(long value)
	{
		// Only a decoded value of exactly 1 gives true. Any other value, such as 0, 2 or -1, gives
		// false, so an unexpected value reads as off.
		return (value==1?true:false);
	}
	
	
	private static boolean getBoolSetting(Context context, boolean defaultvalue, String prefs_key_name, long xor_key)
	{
		SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
		// Flags are stored as longs, not booleans, so the key is read through getLong, and a value
		// written under the same key with putBoolean would make getLong throw ClassCastException.
		// The default goes through boolToLong and encode, so an absent key takes the same decode
		// path as a stored one.
		long prefsvalue = prefs.getLong(prefs_key_name, PrefValueCodec.encode(context, boolToLong(defaultvalue), xor_key));
		
		return longToBool(PrefValueCodec.decode(context, prefsvalue, xor_key));
	}

	private static void putBoolSetting(Context context, boolean value, String prefs_key_name, long xor_key)
	{
		SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
		
		Editor ed = prefs.edit();
		ed.putLong(prefs_key_name, PrefValueCodec.encode(context, boolToLong(value), xor_key));
		ed.commit();
	}

	
	public static final String key_morerecording60secflag = "morerecording60secflag";
	public static boolean getMoreRecording60SecFlag(Context context, boolean flagon)
	{
		// Each flag uses its own number (11 here, 13 and 17 below), and the getter and setter of
		// one flag must pass the same number.
		return getBoolSetting(context, flagon, key_morerecording60secflag, 11);
	}

	public static void setMoreRecording60SecFlag(Context context, boolean flagon)
	{
		putBoolSetting(context, flagon, key_morerecording60secflag, 11);
	}

	public static final String key_morerecording300secflag = "morerecording300secflag";
	public static boolean getMoreRecording300SecFlag(Context context, boolean flagon)
	{
		return getBoolSetting(context, flagon, key_morerecording300secflag, 13);
	}

	public static void setMoreRecording300SecFlag(Context context, boolean flagon)
	{
		putBoolSetting(context, flagon, key_morerecording300secflag, 13);
	}

	public static final String key_NoAdsFlag = "noadsflag";
	public static boolean getNoAdsFlag(Context context, boolean flagon)
	{
		// The no-ads flag uses 17 in both directions. When nothing has been stored, flagon is
		// returned after passing through encode and decode.
		return getBoolSetting(context, flagon, key_NoAdsFlag, 17);
	}

	public static void setNoAdsFlag(Context context, boolean flagon)
	{
		putBoolSetting(context, flagon, key_NoAdsFlag, 17);
	}
}

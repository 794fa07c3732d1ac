/*
 * Reads named settings through h_2.b().a(key, default), passing the default as a string in every
 * call, and turns the returned text into a boolean, an int or a message. Each public getter fixes
 * one key and one default. getMotdMessage and shouldShowUpgrade go through isOlderThanAppVersion,
 * which compares a stored version-code threshold with AudioFiles.getVersionCode.
 */
package com.jalmetec.stereomatchvc;

import android.content.Context;

import com.appbrain.h_2;
import com.jalmetec.common.AudioFiles;

public class AdConfig {
	private static boolean configLoaded = false;
	private static boolean debugEnabled = false;
	
	public static boolean getBoolConfig(Context context, String key, boolean defaultValue)
	{
		String defaultValueString = String.valueOf(defaultValue);
		
		String configValue = h_2.b().a(key, defaultValueString);

		// Only the text "true", in any letter case and with surrounding spaces ignored, yields
		// true. Values such as "yes" or "1" yield false even when defaultValue is true.
		return configValue.trim().equalsIgnoreCase("true");
	}
	
	public static int getIntConfig(Context context, String key, int defaultValue)
	{
		int intConfigValue = defaultValue;
		String defaultValueString = String.valueOf(defaultValue);
		
		String configValue = h_2.b().a(key, defaultValueString);

		// The text is parsed without trimming, so " 50" or "50%" throws and the default is kept,
		// while "50" gives 50.
		try { intConfigValue = Integer.parseInt(configValue); }
		catch(NumberFormatException ex) { }
		
		return intConfigValue;
	}

	// True when the installed version is below the version code stored under versionCodeKey
	private static boolean isOlderThanAppVersion(Context context, String versionCodeKey)
	{
		boolean ret = false;
		String defaultValueString = String.valueOf(0);
		String configValue = h_2.b().a(versionCodeKey, defaultValueString);
		
		int targetversionsareolder = 0;
		try { targetversionsareolder = Integer.parseInt(configValue); }
		catch(NumberFormatException ex) { }
		
		// The threshold is compared with AudioFiles.getVersionCode(context), and the result is true only
		// when that count is strictly below it. A missing or unparsable value leaves the threshold
		// at 0.
		if(AudioFiles.getVersionCode(context) < targetversionsareolder) { ret = true; }
		
		return ret;
	}

	private static String getStringConfig(Context context, String versionCodeKey, String messageKey, String defaultValue)
	{
		// The message key is looked up only when the installed version is below the threshold;
		// otherwise its value is ignored and defaultValue is returned unchanged.
		if(isOlderThanAppVersion(context, versionCodeKey)) {
			return h_2.b().a(messageKey, defaultValue);
		}
		
		return defaultValue;
	}

	
	/**
	 * The default is 100 here and 0 for the other two fullscreen getters.
	 */
	public static int getFullscreenLeadboltPct(Context context)
	{
		return getIntConfig(context, "key_930_fullscreenad_leadbolt_pct", 100);
	}
	
	public static int getFullscreenAppbrainPct(Context context)
	{
		return getIntConfig(context, "key_930_fullscreenad_appbrain_pct", 0);
	}
	
	public static int getFullscreenAdmobPct(Context context)
	{
		return getIntConfig(context, "key_930_fullscreenad_admobinterstitial_pct", 0);
	}
	
	public static String getMotdMessage(Context context, String DefaultMessage)
	{
		// With the threshold key set to 25, an installed version code of 20 returns the message
		// text, while 25 or higher returns DefaultMessage.
		return getStringConfig(context, "key_909_motd_olderthan_versioncode", "key_909_motd_olderthan_messagetext", DefaultMessage);
	}
	
	public static boolean shouldShowUpgrade(Context context)
	{
		return isOlderThanAppVersion(context, "key_909_upgrade_olderthan_versioncode");
	}
	
	public static boolean getAppsReminderEnabled(Context context, boolean Flag)
	{
		return getBoolConfig(context, "key_909_apps_reminder", Flag);
	}
	
	public static boolean getSale50PctEnabled(Context context, boolean Flag)
	{
		return getBoolConfig(context, "key_930_sale_50pct_enable", Flag);
	}

	public static boolean getSale25PctEnabled(Context context, boolean Flag)
	{
		return getBoolConfig(context, "key_930_sale_25pct_enable", Flag);
	}
}

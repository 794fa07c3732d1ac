package com.jalmetec.common;

import android.app.Application;
import android.content.Context;

/**
 * Application base class. Each app gives its layout variant, and the shared code switches on it.
 * The tag names the caller and changes nothing.
 */
public abstract class ConfigPrefs extends Application
{
	public abstract int getLayoutVariant();

	/**
	 * The running application's variant, or -1 when the application is not a ConfigPrefs.
	 */
	public static int getVariant(String tag, Context context)
	{
		Context application = context.getApplicationContext();
		if (application instanceof ConfigPrefs)
		{
			return ((ConfigPrefs) application).getLayoutVariant();
		}
		return -1;
	}

	public static int getValue(String tag, Context context)
	{
		return getVariant(tag, context);
	}

	public static int getSettingMode(String tag, Context context)
	{
		return getVariant(tag, context);
	}
}

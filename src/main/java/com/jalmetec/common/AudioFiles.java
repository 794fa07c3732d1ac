package com.jalmetec.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class AudioFiles
{
	/**
	 * The installed app's version code, from its manifest; 0 when the package is not found.
	 */
	public static int getVersionCode(Context context)
	{
		try
		{
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException ex)
		{
			return 0;
		}
	}
}

package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the soundboard app picked on the soundboard screen, from the activity in front; when it
 * is not installed, its page in the app store.
 */
class LaunchPrompt
{
	private static String getPickedPackage(Activity activity)
	{
		return null == activity ? null : PrefsStore.getSoundboardAppPackageName(activity, null, 0);
	}

	static boolean isPending()
	{
		return null != getPickedPackage(ActivityTracker.getFrontActivity());
	}

	static void show()
	{
		final Activity activity = ActivityTracker.getFrontActivity();
		final String packageName = getPickedPackage(activity);
		if (null != packageName)
		{
			Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
			if (null == intent)
			{
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
			}
			activity.startActivity(intent);
		}
	}
}

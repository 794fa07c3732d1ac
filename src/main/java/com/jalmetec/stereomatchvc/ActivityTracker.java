package com.jalmetec.stereomatchvc;

import android.app.Activity;

/**
 * Knows the app's activity in front, the last one created or started and not stopped since.
 */
class ActivityTracker
{
	private static Activity frontActivity = null;

	static Activity getFrontActivity()
	{
		return frontActivity;
	}

	static void activityCreated(Activity activity)
	{
		frontActivity = activity;
	}

	static void activityStarted(Activity activity)
	{
		frontActivity = activity;
	}

	static void activityStopped(Activity activity)
	{
		if (frontActivity == activity)
		{
			frontActivity = null;
		}
	}
}

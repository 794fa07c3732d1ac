package com.jalmetec.stereomatchvc;

import android.app.Activity;

class HelpScreens
{
	/**
	 * The pages can be swiped and close after the last one, or offer the picked soundboard app.
	 */
	static void show(Activity activity, int layoutId)
	{
		HelpViewFlipperActivity.start(activity, layoutId, true, true, false, true, "Megaphone: speak through the speaker");
	}
}

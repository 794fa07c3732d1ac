package com.jalmetec.stereomatchvc;

/**
 * Moves the help pages on by one, or tells the activity there is no next page.
 */
class AutoAdvanceRunnable implements Runnable
{
	final HelpViewFlipperActivity activity;

	AutoAdvanceRunnable(HelpViewFlipperActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (!activity.showNextPage())
		{
			activity.onFlipIdle();
		}
	}
}

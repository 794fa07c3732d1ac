/*
 * Posted task that dismisses the page's loading dialog.
 */
package com.jalmetec.stereomatchvc;

class HideProgressTask implements Runnable
{
	@Override
	public void run()
	{
		UtilityShowUrlActivity.dismissProgress();
	}
}

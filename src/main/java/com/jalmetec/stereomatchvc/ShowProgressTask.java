/*
 * Posted task that opens the loading dialog over the page's activity.
 */
package com.jalmetec.stereomatchvc;

import android.app.ProgressDialog;

/**
 * Shows the progress dialog over the page's activity, once.
 */
class ShowProgressTask implements Runnable
{
	@Override
	public void run()
	{
		// Skipped when there is no activity to attach to or a dialog is already showing, so
		// repeated page starts open only one.
		if (null != UtilityShowUrlActivity.activeActivity && (null == UtilityShowUrlActivity.progressDialog || !UtilityShowUrlActivity.progressDialog.isShowing()))
		{
			UtilityShowUrlActivity.progressDialog = ProgressDialog.show(UtilityShowUrlActivity.activeActivity, null, "Loading...");
		}
	}
}

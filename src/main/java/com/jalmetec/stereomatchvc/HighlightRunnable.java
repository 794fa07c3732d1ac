package com.jalmetec.stereomatchvc;

import android.widget.ListView;

import com.jalmetec.space.villain.talk.R;

/**
 * Highlights the saved selection once the list has been laid out.
 */
class HighlightRunnable implements Runnable
{
	final UtilitySoundboardActivity activity;

	HighlightRunnable(UtilitySoundboardActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		ListView listView = (ListView) activity.findViewById(R.id.listView1);
		UtilitySoundboardActivity.highlightSelected(activity, listView, activity.selectedTitle);
	}
}

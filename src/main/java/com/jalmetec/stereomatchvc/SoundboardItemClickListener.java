package com.jalmetec.stereomatchvc;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped row becomes the selection and is highlighted.
 */
class SoundboardItemClickListener implements AdapterView.OnItemClickListener
{
	final UtilitySoundboardActivity activity;
	final Context context;

	SoundboardItemClickListener(UtilitySoundboardActivity activity, Context context)
	{
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		activity.selectedTitle = UtilitySoundboardActivity.getSoundTitle(context, position);
		activity.selectedPackage = UtilitySoundboardActivity.getSoundPackage(context, position);
		// highlightPosition counts the rows on screen, not the adapter's positions
		UtilitySoundboardActivity.highlightPosition(parent, position - parent.getFirstVisiblePosition());
	}
}

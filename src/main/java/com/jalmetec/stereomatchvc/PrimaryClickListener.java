/*
 * Click handler shared by the main screen's four buttons, which it tells apart by view id. Record
 * goes back to the activity's own record logic. Megaphone and Soundboard start their screens, and
 * Store goes through UtilityStoreActivity.launch. A view with any other id does nothing.
 */
package com.jalmetec.stereomatchvc;

import android.content.Intent;
import android.view.View;

import com.jalmetec.space.villain.talk.R;

/**
 * The main screen's buttons: Record, and the Megaphone, Soundboard and Store screens.
 */
class PrimaryClickListener implements View.OnClickListener {

	final PrimaryActivity activity;

	PrimaryClickListener(PrimaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.button_record) {
			activity.onRecordClicked();
		} else if (id == R.id.button_megaphone) {
			activity.startActivity(new Intent(activity, MegaphoneActivity.class));
		} else if (id == R.id.button_soundboard) {
			activity.startActivity(new Intent(activity, UtilitySoundboardActivity.class));
		} else if (id == R.id.button_store) {
			UtilityStoreActivity.launch(activity);
		}
	}
}

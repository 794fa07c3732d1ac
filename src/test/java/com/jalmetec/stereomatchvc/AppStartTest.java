/*
 * Robolectric test checking three things: the app's launcher intent names PrimaryActivity, the
 * activity runs under MainApplication, and the Record button is shown once the activity is set up.
 */
package com.jalmetec.stereomatchvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.jalmetec.space.villain.talk.MainApplication;
import com.jalmetec.space.villain.talk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherOpensMainScreen() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Without a launcher entry, launch would be null and this line would throw.
		assertEquals(PrimaryActivity.class.getName(), launch.getComponent().getClassName());
		// setup() drives create, start, resume and visible, so onCreate's permission check and
		// onResume's preload choice run here too.
		Activity activity = Robolectric.buildActivity(PrimaryActivity.class, launch).setup().get();
		assertTrue(activity.getApplication() instanceof MainApplication);
		assertTrue(activity.findViewById(R.id.button_record).isShown());
	}
}

/*
 * Resolves the launcher activity from the package manager's launch intent, builds it through
 * create, start and resume, and prints every TextView under its content view, depth first.
 */
package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher does and prints what its screen shows. Run by name (README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Fails if the launch component is not an Activity subclass.
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// The launch intent is passed so the activity sees the same action and categories a
		// launcher would send.
		Activity activity = Robolectric.buildActivity(main, launch).setup().get();
		System.out.println("Application: " + activity.getApplication().getClass().getName());
		System.out.println("Screen: " + activity.getClass().getSimpleName());
		// android.R.id.content is the container the layout is set into, so window decoration is
		// skipped.
		print(activity.getWindow().getDecorView().findViewById(android.R.id.content));
	}

	/**
	 * Pre-order walk; TextView subclasses such as buttons are printed too.
	 */
	private static void print(View view) {
		if (view instanceof TextView) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

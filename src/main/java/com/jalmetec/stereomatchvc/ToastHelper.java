/*
 * Shows a toast at once, or posts itself to a Handler and shows the toast when the delay ends.
 */
package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

/**
 * Shows a toast now, or after a delay (the helper is then the posted task).
 */
class ToastHelper implements Runnable
{
	private final Context context;
	private final String text;
	private final int duration;

	private ToastHelper(Context context, String text, int duration)
	{
		this.context = context;
		this.text = text;
		this.duration = duration;
	}

	static void show(Context context, String text, int duration)
	{
		Toast.makeText(context, text, duration).show();
	}

	/**
	 * The delay is in milliseconds, and the activity stays referenced until the toast has shown.
	 */
	static void show(Activity activity, String text, int duration, long delayMillis)
	{
		// A Handler made this way is bound to the calling thread's looper, so this must be called
		// on a thread that has one, such as the main thread.
		new Handler().postDelayed(new ToastHelper(activity, text, duration), delayMillis);
	}

	@Override
	public void run()
	{
		show(context, text, duration);
	}
}

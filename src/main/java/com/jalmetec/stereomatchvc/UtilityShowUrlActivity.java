/*
 * Full-screen web page shown from a view built in advance. preloadUrl inflates a layout, sets up a
 * hidden WebView with a ShowUrlWebViewClient and starts loading, keeping the view in static
 * fields. launchActivity then starts the activity; its onCreate adopts the preloaded view as
 * content if isPreloaded() holds, or else discards any partial preload and finishes. State is
 * static and shared between the preload caller and the created instance, and pausing discards the
 * page and finishes, so the page lives for one visible period.
 */
package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.jalmetec.space.villain.talk.R;

public class UtilityShowUrlActivity extends Activity
{
	/**
	 * activeActivity is set only while a preloaded view is on screen and is cleared in
	 * discardPreload; it is the target for the posted progress tasks.
	 */
	static ProgressDialog progressDialog = null;
	static Activity activeActivity = null;	
	static boolean preloaded = false;
	private static View preloadedView = null;
	private static boolean preloading = false;
	
	static boolean showRequested = false;
	private static boolean launchRequested = false;
	private long openedAtMillis = 0;
	
	static void postShowProgress()
	{
		// Does nothing when no instance holds the view, so a show request made before launch is
		// dropped.
		if (activeActivity != null)
		{
			activeActivity.runOnUiThread( new ShowProgressTask() );
		}
	}

	static void dismissProgress()
	{
		// Progress not showing, nothing to dismiss.
		if (progressDialog != null && progressDialog.isShowing()) 
		{
			progressDialog.dismiss();
		}
	}
		
	static void postHideProgress()
	{
		if (activeActivity != null)
		{
			activeActivity.runOnUiThread( new HideProgressTask() );
		}
	}
		
	static void endPreloading()
	{
		preloading = false;
	}
	
	private static void beginPreloading()
	{
		preloading = true;
	}
	
	static void clearPreloaded()
	{
		preloaded = false;
		preloadedView = null;	
	}
	
	public static boolean isPreloaded()
	{
		// Needs both the flag and a view; preloadUrl itself sets only the view, so the flag must
		// be raised before a launch can succeed.
		return preloaded && preloadedView != null;
	}
	
	static public synchronized void preloadUrl(Activity activity, String url, float densityFromWhichScaleIsCalculated)
	{
		// Synchronized with launchActivity; it skips when a load is running or a view is held, so
		// at most one preload exists at a time.
		if (!preloading && !preloaded && preloadedView == null)
		{		
			beginPreloading();
			
			Log.d("UtilityShowUrlActivity", "tryToPreLoadUrl() - inflating layout");		
			final LayoutInflater inflater = activity.getLayoutInflater();
			if (inflater != null)
			{
				preloadedView = inflater.inflate(R.layout.leadbolt_app_wall, null);
				if (preloadedView != null)
				{
					final WebView adWebView = (WebView) preloadedView.findViewById(R.id.adWebView);
					if( adWebView != null)
					{
						adWebView.getSettings().setLoadsImagesAutomatically(true);
						adWebView.getSettings().setJavaScriptEnabled(true);
						adWebView.getSettings().setBuiltInZoomControls(true);
						adWebView.setInitialScale(100);
						adWebView.setBackgroundColor(Color.TRANSPARENT);
						adWebView.getSettings().setLoadWithOverviewMode(true);
						adWebView.getSettings().setUseWideViewPort(true);
						adWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
						// Hidden and scaled at 100 while loading; the view is inflated with no
						// parent until onCreate makes it the content.
						adWebView.setVisibility(View.GONE);
						adWebView.setWebViewClient(new ShowUrlWebViewClient(activity, adWebView, densityFromWhichScaleIsCalculated));

						adWebView.loadUrl(url);
					}
				}
			}
		}
	}

	synchronized static public void launchActivity(Activity activity)
	{
		launchRequested = true;
		activity.startActivity(new Intent(activity, UtilityShowUrlActivity.class));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		ActivityTracker.activityCreated(this);
		
		openedAtMillis = SystemClock.uptimeMillis();
		
		// On success the statics are cleared so the next preloadUrl can start fresh, while this
		// instance keeps the view as its content.
		if (isPreloaded())
		{
			setContentView(preloadedView);		
			activeActivity = this;	
			
			clearPreloaded();
			
			endPreloading();
		}
		else
		{
			// A half-built preload is dropped and its WebView destroyed before the activity
			// closes, so the next preloadUrl call starts over.
			discardPreload();
			finish();
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// ignore back presses during the first second
		if (SystemClock.uptimeMillis() >= openedAtMillis + 1000)
		{
			// Example: opened at uptime 5000 ms, a back press at 5800 is ignored and one at 6000
			// finishes.
			finish();
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	private void discardPreload()
	{
		// preloaded view is not needed; one still loading is not this activity's content yet
		View pendingView = preloadedView;
		clearPreloaded();
		
		endPreloading();
		
		// remove and decommission web view
		WebView adWebView = (WebView) findViewById(R.id.adWebView);
		// The activity's own content is searched first; if it has no WebView, the pending
		// preloaded view's WebView is destroyed instead.
		if (adWebView == null && pendingView != null)
			adWebView = (WebView) pendingView.findViewById(R.id.adWebView);
		if(adWebView != null)
		{
			adWebView.setVisibility(View.GONE);
			adWebView.destroy();
		}
		dismissProgress();
		
		activeActivity = null;
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Leaving the screen for any reason closes it and destroys the WebView.
		discardPreload();
		finish();
	}
	
	@Override
	protected  void onDestroy()
	{
		super.onDestroy();
		// Set by launchActivity and cleared only here.
		launchRequested = false;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}
    
	@Override
	public void onStart()
	{
		super.onStart();
		ActivityTracker.activityStarted(this);
	}


	@Override
	public void onStop()
	{
		super.onStop();
		ActivityTracker.activityStopped(this);
	}
}

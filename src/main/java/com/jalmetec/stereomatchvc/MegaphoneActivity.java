/*
 * Main megaphone screen. It binds four buttons to listener objects, then drives an AudioPipeline
 * whose lifetime follows the visible period. onResume may open the help pager, once per process,
 * and creates the pipeline; onPause stops and pauses it and then drops it, so each resume gets a
 * fresh instance. Turning the megaphone on swaps the button image, shows a dim overlay and starts
 * the pipeline, while turning it off reverses the visuals and stops the pipeline if one exists.
 */
package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.jalmetec.space.villain.talk.R;

public class MegaphoneActivity extends Activity 
{
	//
	// members
	//
	private static boolean helpOpened = false;
	/**
	 * Null between onPause and the next onResume or turnMegaphoneOn. helpOpened above is static,
	 * so the once-only help gate holds across instances for the life of the process.
	 */
	private AudioPipeline megaphoneHelper = null;
	//
	// main view button bindings
	//
	private void bindButtons()
	{
		final ImageButton buttonMegaphone = (ImageButton)findViewById( R.id.imageButton_megaphone );
		buttonMegaphone.setOnClickListener(new MegaphoneClickListener(this));

		final ImageButton unlockButton = (ImageButton) findViewById(R.id.imageButton_unlock1);
		unlockButton.setOnClickListener(new UnlockClickListener(this));
		
		// help button
		final Button helpButton = (Button) findViewById( R.id.button_help );				
		helpButton.setOnClickListener(new HelpClickListener(this));
		
		// buy button
		final Button buyButton = (Button) findViewById( R.id.button_buy );
		buyButton.setOnClickListener(new BuyClickListener(this));
		
		// This runs while megaphoneHelper is still null, so at creation only the off image and the
		// hidden overlay are applied.
		turnMegaphoneOff();
	}

	static boolean showHelp(Activity activity, boolean onlyOnce)
	{
		// With onlyOnce false, help always opens and helpOpened is left untouched; the return
		// value tells whether help was shown.
		if (onlyOnce)
		{
			// show at most once
			if (helpOpened)
			{
				// already opened, show nothing
				return false;
			}
			else
			{
				// not been opened, gate it
				helpOpened = true;
			}
		}
		HelpScreens.show(activity, R.layout.activity_help_view_flipper_megaphone);
		return true;
	}
	
	public static void hideDimOverlay(Activity activity)
	{
		// The null check lets this run on activities whose layout has no overlay.
		final RelativeLayout dimOverlay = (RelativeLayout)activity.findViewById(R.id.layout_dimScreenOverlay);
		if (dimOverlay != null)
			dimOverlay.setVisibility(View.GONE);		
	}
	
	public static void showDimOverlay(Activity activity)
	{
		final RelativeLayout dimOverlay = (RelativeLayout)activity.findViewById(R.id.layout_dimScreenOverlay);
		if (dimOverlay != null)
			dimOverlay.setVisibility(View.VISIBLE);		
	}
	
	public static void setMegaphoneOn(Activity activity)
	{
		// Unlike the overlay helpers, these two assume the megaphone button is present in the
		// given activity's layout.
		final ImageButton imageButtonMegaphone = (ImageButton) activity.findViewById(R.id.imageButton_megaphone);
		imageButtonMegaphone.setBackgroundResource(R.drawable.icon1_megaphone2_on_139x88);
	}
	
	public static void setMegaphoneOff(Activity activity)
	{
		final ImageButton imageButtonMegaphone = (ImageButton) activity.findViewById(R.id.imageButton_megaphone);
		imageButtonMegaphone.setBackgroundResource(R.drawable.icon1_megaphone2_off_139x88);
	}
	
	//
	// lifecycle
	//
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_megaphone);
		ActivityTracker.activityCreated(this);
		
		bindButtons();
		
		// Paired with detach() in onDestroy, so attachment spans the whole activity rather than
		// one visible period.
		AudioPipeline.attach(this);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();

		AudioPipeline.detach();
	}

	@Override
	protected void onResume()
	{
		super.onResume();		

		// With onlyOnce true, the first resume in the process opens help and later resumes skip
		// it.
		showHelp(this, true);
		
		ensureHelper();
		if (megaphoneHelper != null)
			megaphoneHelper.resume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		
		// The pipeline is stopped before it is paused; releaseHelper then nulls the field, so the
		// next onResume builds a new AudioPipeline.
		if (megaphoneHelper != null)
		{
			megaphoneHelper.stopMegaphone(this);
			megaphoneHelper.pause(this);
		}
		releaseHelper();
	}

	final void turnMegaphoneOn()
	{
		setMegaphoneOn(this);
		showDimOverlay(this);
		// ensureHelper creates a pipeline if the field is null when the megaphone is turned on.
		ensureHelper();
		if (megaphoneHelper != null)
			megaphoneHelper.startMegaphone(this);
	}

	final void turnMegaphoneOff()
	{
		setMegaphoneOff(this);
		hideDimOverlay(this);	
		// No pipeline is created just to stop it.
		if (megaphoneHelper != null)
			megaphoneHelper.stopMegaphone(this);
	}
	
	
	private AudioPipeline ensureHelper()
	{
		if (megaphoneHelper == null)
		{
			megaphoneHelper = new AudioPipeline(this);
		}
		return megaphoneHelper;
	}
	
	private void releaseHelper()
	{
		// release() is called before the reference is dropped.
		if (megaphoneHelper != null)
			megaphoneHelper.release();
		megaphoneHelper = null;
	}
}

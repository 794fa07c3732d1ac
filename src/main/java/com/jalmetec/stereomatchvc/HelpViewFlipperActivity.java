/*
 * Full-screen landscape help pager. A caller stores its options in static fields through start(),
 * and the created activity reads them once to inflate the chosen layout, which holds a
 * ViewFlipper. Every page change goes through showPage, which updates the title counter, shows the
 * child and reschedules a 3-second auto-advance post, or closes the activity when the last page is
 * reached without a swipe and closing is allowed. Horizontal swipes move one page back or forward
 * and set the static transitioning flag, and onResume clears that flag and restarts at page 0.
 */
package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.jalmetec.space.villain.talk.R;

public class HelpViewFlipperActivity extends Activity
{
	//
	// activity start parameters
	//
	private static boolean pendingLaunch = false;
	/**
	 * These statics are written by start() before the activity exists and are read by the instance
	 * it launches; pendingLaunch, declared above, is cleared in onCreate so they configure only
	 * that one creation.
	 */
	private static int layoutId = 0;
	private static boolean showHints = false;
	private static boolean finishAtEnd = false;
	private static boolean swipeLocked = false;
	private static String message = null;
	private static boolean promptEnabled = false;

	// 
	// members
	//
	// set once the user has swiped between pages; keeps the last page from closing the activity
	static boolean transitioning = false;

	// touch handling
	private float touchDownX = 0;

	// views
	private ViewFlipper viewFlipper = null;

	// auto-advance
	private Handler handler = null;
	/**
	 * Posted on handler 3000 ms after each displayed page, and removed on pause and before each
	 * new post.
	 */
	private final Runnable autoAdvanceTask = new AutoAdvanceRunnable(this);

	// 
	// start helper - configures and launches the activity
	//
	public static void start(Activity activity, int layoutId, boolean showHints, boolean finishAtEnd, boolean swipeLocked, boolean promptToLaunchApp, String appDescription)
	{
		HelpViewFlipperActivity.layoutId = layoutId;
		HelpViewFlipperActivity.showHints = showHints;
		HelpViewFlipperActivity.finishAtEnd = finishAtEnd;
		HelpViewFlipperActivity.swipeLocked = swipeLocked;
		HelpViewFlipperActivity.message = appDescription;
		HelpViewFlipperActivity.promptEnabled = promptToLaunchApp;
		HelpViewFlipperActivity.pendingLaunch = true;

		activity.startActivity(new Intent(activity, HelpViewFlipperActivity.class));
	}
	
	// 
	// lifecycle
	//
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Without a pending start() call no layout is set and handler stays null, so the later
		// page and auto-advance calls find no flipper or handler and do nothing.
		if (pendingLaunch)
		{
			setContentView(HelpViewFlipperActivity.layoutId);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			// get flipper while layout is active
			ensureFlipper();	
			// Created only here, so scheduleAutoAdvance and cancelAutoAdvance skip their work when
			// the layout branch did not run.
			handler = new Handler();
			ActivityTracker.activityCreated(this);
			showToast();
			pendingLaunch = false;
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// reset swipe state
		endTransition();
		
		// Because transitioning is cleared first, a one-page layout closes here as soon as
		// finishAtEnd is set or a launch prompt is pending, since page 0 is also the last page.
		showPage(0);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// stop auto-advance when paused
		cancelAutoAdvance();

	}

	// 
	// input handling
	// 
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only ACTION_UP acts: its x is compared with the ACTION_DOWN x, so a release at the same
		// x changes nothing; the event is still reported as unhandled by returning false.
		if (!swipeLocked)
		{
			switch (event.getAction()) 
			{
			case MotionEvent.ACTION_DOWN: 
				// record touch start
				touchDownX = event.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				float touchUpX = event.getX();
				// Example: down at x 300 and up at x 120 is a right-to-left swipe and shows the
				// next page, while up at x 300 matches neither branch.
				if (touchUpX > touchDownX)
				{
					// Left to right
					if (showPreviousPage())
					{
						// beginTransition runs after showPage, so the first swipe's showPage still
						// sees the flag as it was, which can finish the activity on the last page;
						// the flag then stays set until onResume.
						beginTransition();
					}
				}
				else if (touchUpX < touchDownX)
				{
					// Right to left
					if (showNextPage())
					{
						beginTransition();
					}
				}
				// fall through
			case MotionEvent.ACTION_CANCEL:
				break;
			}
		}
		return false;
	}

	@Override
	public void onBackPressed()
	{
		// While swipe locking is on, back presses do not close the activity.
		if(!swipeLocked)
		{
			super.onBackPressed();
		}
	}

	
	//
	private void showToast()
	{
		ToastHelper.show(this, message, Toast.LENGTH_LONG, 1000L);
	}
	
	private void ensureFlipper()
	{
		if (viewFlipper == null)
		{			
			// The lookup is cached, so later calls reuse the first view found.
			viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
		}
	}

	//
	private void endTransition()
	{
		transitioning = false;
	}
	
	private void beginTransition()
	{
		transitioning = true;
	}

	final void onFlipIdle()
	{
		// intentionally empty
	}
	
	//
	private void scheduleAutoAdvance()
	{
		// Cancelling first keeps at most one auto-advance post pending, so each page change
		// restarts the 3000 ms delay.
		cancelAutoAdvance();
		if (handler != null)
		{
			handler.postDelayed(autoAdvanceTask, 3000L);
		}
	}

	private void cancelAutoAdvance()
	{
		if (handler != null)
		{
			handler.removeCallbacks(autoAdvanceTask);
		}
	}

	private void showPage(int index)
	{
		ensureFlipper();
		if ( viewFlipper != null)
		{
			// paging is true for every page except the last; with 4 children, index 3 gives false.
			final boolean paging = !(index == viewFlipper.getChildCount()-1);
			final boolean prompt = promptEnabled && LaunchPrompt.isPending();
			// && binds tighter than ||, so the page is shown when it is not the last, when a swipe
			// has happened since resume, or when neither finishAtEnd nor a pending prompt asks to
			// close; otherwise the activity finishes and then shows the prompt if one is pending.
			if (paging || transitioning || !finishAtEnd && !prompt)
			{
				((TextView)findViewById(R.id.view_flipper_title)).setText("Swipe left-right  "+String.valueOf(index+1) + "/" + String.valueOf(viewFlipper.getChildCount()));	
				
				// The title above counts from 1, so index 1 of 3 children reads 2/3; the child
				// switch uses whatever animations the caller set.
				viewFlipper.setDisplayedChild(index);
				scheduleAutoAdvance();
			}
			else
			{						
				finish();
				if (prompt)
				{
					LaunchPrompt.show();
				}
			}
		}
	}

	private boolean showPreviousPage()
	{
		ensureFlipper();
		boolean result = false;
		if ( viewFlipper != null )
		{
			final int currentIndex = viewFlipper.getDisplayedChild();					
			// Moves back only from index 1 or higher. The animations are set before showPage so
			// setDisplayedChild plays them, and true means a page was shown.
			if (currentIndex > 0 && currentIndex < viewFlipper.getChildCount() )
			{
				viewFlipper.setInAnimation(this, R.anim.in_from_left);		 
				viewFlipper.setOutAnimation(this, R.anim.out_to_right);

				showPage(currentIndex-1);		
				result = true;
			}
		}
		return result;
	}

	final boolean showNextPage()
	{
		ensureFlipper();	
		boolean result = false;
		if (viewFlipper != null)
		{
			final int currentIndex = viewFlipper.getDisplayedChild();
			// Moves forward only when a later child exists; moving onto the last page may finish
			// the activity inside showPage, and this still returns true.
			if (currentIndex < viewFlipper.getChildCount()-1 && currentIndex >= 0 )
			{
				viewFlipper.setInAnimation(this, R.anim.in_from_right);
				viewFlipper.setOutAnimation(this, R.anim.out_to_left);

				showPage(currentIndex+1);				
				result = true;
			}
		}
		return result;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// ActivityTracker is notified on create, start and stop.
		ActivityTracker.activityStarted(this);
	}


	@Override
	public void onStop()
	{
		super.onStop();
		ActivityTracker.activityStopped(this);
	}
}

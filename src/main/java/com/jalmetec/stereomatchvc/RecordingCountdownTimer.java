/*
 * Counts down a recording window on the activity's countdownText. On each tick it restyles the
 * text red at the top left with a grey shadow and shows the whole seconds left, adding a ")))"
 * marker while record mode is on and the audio controller's recorder exists and is active. When
 * time runs out it calls onCountdownFinished with the current record mode.
 */
package com.jalmetec.stereomatchvc;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;

 class RecordingCountdownTimer extends CountDownTimer {
        	         		 
	 final PrimaryActivity activity;
	 
	 RecordingCountdownTimer(PrimaryActivity activity, long millisInFuture, long countDownInterval) {

		  super(millisInFuture, countDownInterval);

		  this.activity = activity;
	 }

	      @Override
	      public void onTick(long millisUntilFinished) {
	    	  // Ticks do nothing while the activity has no countdown text view.
	    	  if (null != activity.countdownText) {
	    		  activity.countdownText.setGravity(Gravity.TOP|Gravity.LEFT); 
	    		  activity.countdownText.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
	    		  activity.countdownText.setTextColor(Color.RED);
	    		  activity.countdownText.setShadowLayer(5, 8, 8, Color.DKGRAY);

	    		  // Use the remaining time to do needed work, and update the display
	    		  if (PrimaryActivity.recordMode && null != activity.audioController.recorder && activity.audioController.recorder.isActive()) {
	    			  // The value is truncated toward zero, so 4999 ms left shows 4.
	    			  int displaySeconds = (int)(millisUntilFinished/1000.0f);
	          		  activity.countdownText.setText(" " + String.valueOf(displaySeconds) + " )))\n"); 
	    		  } else {
	    			  int displaySeconds = (int)(millisUntilFinished/1000.0f);
	          		  activity.countdownText.setText(" " + String.valueOf(displaySeconds) + " \n"); 
	    		  }
	    	  }
	      }
         	         		     
	      @Override
	      public void onFinish() {
	    	  activity.onCountdownFinished(PrimaryActivity.recordMode);
	      }
}

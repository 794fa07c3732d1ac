/*
 * Shows the remaining time on the activity's countdownText, styled blue at the top right with a
 * grey shadow, as whole seconds updated on each tick. Finishing does nothing, so the last value
 * shown stays on screen.
 */
package com.jalmetec.stereomatchvc;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;

 class TimeLeftCountdownTimer extends CountDownTimer {
	 
	 final PrimaryActivity activity;
	 
	 TimeLeftCountdownTimer(PrimaryActivity activity, long millisInFuture, long countDownInterval) {
		
		  super(millisInFuture, countDownInterval);
		  
		  this.activity = activity;
	 }

        @Override
        public void onTick(long millisUntilFinished) {
        	
        	// Ticks are ignored while the activity has no countdown text view.
        	if (null != activity.countdownText) {
        		activity.countdownText.setGravity(Gravity.TOP|Gravity.RIGHT);
        		activity.countdownText.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
        		activity.countdownText.setTextColor(Color.BLUE);
        		activity.countdownText.setShadowLayer(5, 8, 8, Color.DKGRAY);

		        // Use the remaining time to do needed work, and update the display
        		int displaySeconds = (int)(millisUntilFinished/1000.0f);
        		// Seconds are truncated, so 2500 ms left shows " 2 ".
        		activity.countdownText.setText(" " + String.valueOf(displaySeconds) + " \n");

        	}
        }

        @Override
        public void onFinish() {
        }
 }

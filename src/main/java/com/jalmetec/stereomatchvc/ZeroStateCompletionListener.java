package com.jalmetec.stereomatchvc;

import android.media.MediaPlayer;

class ZeroStateCompletionListener implements MediaPlayer.OnCompletionListener {
    
	final PrimaryActivity activity;
	
	ZeroStateCompletionListener(PrimaryActivity activity) {
		this.activity = activity;
	}

    // Called when the Zero state clip playback is complete
	@Override
    public void onCompletion(MediaPlayer mp) {
                
    	// Reports 0 so the activity can tell which clip finished. The listener carries nothing
    	// else.
    	activity.onStateClipCompleted(0);
    }
	 
};

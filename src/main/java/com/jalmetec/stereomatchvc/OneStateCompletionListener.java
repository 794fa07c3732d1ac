package com.jalmetec.stereomatchvc;

import android.media.MediaPlayer;

class OneStateCompletionListener implements MediaPlayer.OnCompletionListener {

    final PrimaryActivity activity;
    
	OneStateCompletionListener(PrimaryActivity activity) {
		this.activity = activity;
	}

    // Called when the One state clip playback is complete
	@Override
    public void onCompletion(MediaPlayer mp) {
                
    	// Reports 1 so the activity can tell which clip finished. The listener carries nothing
    	// else.
    	activity.onStateClipCompleted(1);
    }
	 
};

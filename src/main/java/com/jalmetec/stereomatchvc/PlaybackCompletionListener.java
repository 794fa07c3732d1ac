/*
 * Completion callback for a MediaPlayer that first releases the activity's player and then reports
 * the end of playback through the static PrimaryActivity.onPlaybackFinished.
 */
package com.jalmetec.stereomatchvc;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	 
	 final PrimaryActivity activity;
	 
	 PlaybackCompletionListener(PrimaryActivity activity) {
		  this.activity = activity;
	 }

	 // Called when the playback has finished
	@Override
    public void onCompletion(MediaPlayer mp) {
         
       // Release the player
       activity.releasePlayer();
       
       PrimaryActivity.onPlaybackFinished(activity); 
   }
}

package com.jalmetec.stereomatchvc;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import com.jalmetec.space.villain.talk.R;

import java.io.File;
import java.io.IOException;

/**
 * Main screen. Record plays state clip one, then records until the countdown ends or Record is
 * tapped again; state clip zero plays, then the recording plays back in the villain voice.
 */
public class PrimaryActivity extends Activity
{
	private static final String LOG_TAG = "PrimaryActivity";

	/** Recording time without unlocks, in milliseconds. */
	static final long BASE_RECORDING_MILLIS = 30000L;

	static boolean recordMode = false;

	TextView countdownText = null;
	AudioPipeline audioController = null;
	private MediaPlayer player = null;
	private CountDownTimer countdownTimer = null;
	private File recordingFile = null;

	/**
	 * The base length, plus 60 s with the +1 min unlock and 300 s with the +5 min unlock.
	 */
	static long getRecordingMillis(Context context)
	{
		long millis = BASE_RECORDING_MILLIS;
		if (PrefsStore.getMoreRecording60SecFlag(context, false))
		{
			millis += 60000L;
		}
		if (PrefsStore.getMoreRecording300SecFlag(context, false))
		{
			millis += 300000L;
		}
		return millis;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_primary);
		if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
		{
			requestPermissions(new String[] { Manifest.permission.RECORD_AUDIO }, 0);
		}

		countdownText = (TextView) findViewById(R.id.textView_countdown);
		audioController = new AudioPipeline(this);
		recordingFile = new File(getFilesDir(), "recording.wav");

		PrimaryClickListener listener = new PrimaryClickListener(this);
		findViewById(R.id.button_record).setOnClickListener(listener);
		findViewById(R.id.button_megaphone).setOnClickListener(listener);
		findViewById(R.id.button_soundboard).setOnClickListener(listener);
		findViewById(R.id.button_store).setOnClickListener(listener);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The full-screen page is preloaded while ads are not removed, as often as the remote
		// setting allows.
		if (!PrefsStore.getNoAdsFlag(this, false) && Math.random() * 100 < AdConfig.getFullscreenLeadboltPct(this))
		{
			UtilityShowUrlActivity.preloadUrl(this, getString(R.string.showurl_page), getResources().getDisplayMetrics().density);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Leaving the screen ends the recording and the playback.
		cancelCountdown();
		recordMode = false;
		stopRecording();
		releasePlayer();
		countdownText.setText("");
	}

	/**
	 * Starts recording, or stops it while recording. Taps while a clip or the playback plays are
	 * ignored.
	 */
	final void onRecordClicked()
	{
		if (null != player)
		{
			return;
		}
		if (recordMode)
		{
			cancelCountdown();
			onCountdownFinished(recordMode);
		}
		else
		{
			recordMode = true;
			playClip(R.raw.state_one, new OneStateCompletionListener(this));
		}
	}

	final void onStateClipCompleted(int state)
	{
		releasePlayer();
		if (1 == state)
		{
			try
			{
				audioController.startRecording(recordingFile);
			}
			catch (IOException ex)
			{
				Log.e(LOG_TAG, "cannot record", ex);
				recordMode = false;
				return;
			}
			countdownTimer = new RecordingCountdownTimer(this, getRecordingMillis(this), 1000L).start();
		}
		else
		{
			startPlayback();
		}
	}

	final void onCountdownFinished(boolean recording)
	{
		if (recording)
		{
			recordMode = false;
			stopRecording();
			playClip(R.raw.state_zero, new ZeroStateCompletionListener(this));
		}
	}

	static void onPlaybackFinished(PrimaryActivity activity)
	{
		activity.cancelCountdown();
		if (!PrefsStore.getNoAdsFlag(activity, false) && UtilityShowUrlActivity.isPreloaded())
		{
			UtilityShowUrlActivity.launchActivity(activity);
		}
	}

	final void releasePlayer()
	{
		if (null != player)
		{
			player.release();
			player = null;
		}
	}

	private void playClip(int resId, MediaPlayer.OnCompletionListener listener)
	{
		player = MediaPlayer.create(this, resId);
		player.setOnCompletionListener(listener);
		player.start();
	}

	private void startPlayback()
	{
		player = new MediaPlayer();
		try
		{
			player.setDataSource(recordingFile.getPath());
			player.prepare();
		}
		catch (IOException ex)
		{
			Log.e(LOG_TAG, "cannot play the recording", ex);
			releasePlayer();
			onPlaybackFinished(this);
			return;
		}
		player.setOnCompletionListener(new PlaybackCompletionListener(this));
		player.start();
		countdownTimer = new TimeLeftCountdownTimer(this, player.getDuration(), 1000L).start();
	}

	private void stopRecording()
	{
		try
		{
			audioController.stopRecording();
		}
		catch (IOException ex)
		{
			Log.e(LOG_TAG, "cannot finish the recording", ex);
		}
	}

	private void cancelCountdown()
	{
		if (null != countdownTimer)
		{
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}
}

/*
 * Plays a video from the app's packaged resources full screen, then hands control back to the
 * game. Playback starts from a posted runnable. Either natural completion or a touch leads to
 * videoCompleted. The videoOver flag lets that method do its work once: it sets the canvas to the
 * splash-loading state and brings GladiatorEscapeMidlet to the front.
 */
package com.garlevel.gladiatorescape.helper;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.garlevel.gladiatorescape.Constant;
import com.garlevel.gladiatorescape.GladiatorEscapeMidlet;
import com.garlevel.gladiatorescape.KnightTestCanvas;
import com.garlevel.util.GameActivity;

public class VideoActivity extends Activity {

	private Handler handler;

	/**
	 * Guards videoCompleted so that a touch and a completion callback together still cause only
	 * one transition.
	 */
	private boolean videoOver = false;

	VideoView videoView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		final Activity activity;
		
		// Walk up to the top-level parent activity
		Activity currentActActivity = this;
		// The loop stops at the first activity whose getParent() is null; for an activity with no
		// parent, that is this activity itself.
		while (true)
		{
			if (currentActActivity.getParent() != null)
			{
				currentActActivity = currentActActivity.getParent();
			 
			}
			else
			{
				activity = currentActActivity;
				break;
			}
			
			
		}
		
		videoView = new VideoView(activity);
		handler = new Handler();
		FrameLayout bottomFrameLayout = new FrameLayout(getApplicationContext());
		bottomFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

		
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		bottomFrameLayout.addView(videoView, layoutParams);

		setContentView(bottomFrameLayout);

		Uri uri = Uri.parse("android.resource://" + getPackageName() + "/2130968576");
		videoView.setVideoURI(uri);
		
		MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				videoCompleted();
			}
		};
		
		videoView.setOnCompletionListener(completionListener);
		handler = new Handler();

		
		// Posting defers the start until after onCreate has returned to the main looper.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				videoView.start();
				videoOver = false;
			}
		});
		
	}


	 @Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch event, down or up, posts another runnable. Repeats only call stopPlayback
		// again, because videoOver blocks a second transition.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				videoView.stopPlayback();
				videoCompleted();
			}
		});
		 return true;
	}
	 
	 /**
	  * The empty override swallows the back key, so playback ends only by completion or touch.
	  */
	 @Override
	public void onBackPressed() {
		
	}

	public void videoCompleted(){
		if(!videoOver){
			videoOver = true;
    		KnightTestCanvas.getInstance(GameActivity.getInstance()).setGameState(Constant.STATE_SPLASH_LOADING);
			finish();
			Intent intent;
			intent = new Intent(getApplicationContext(), GladiatorEscapeMidlet.class);
			// Together with SINGLE_TOP, an existing game activity instance in the task is reused
			// and the activities above it are removed.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}
	}
}

/*
 * Plays the bundled splash video full screen, then starts MainActivity and finishes itself, either
 * when the video completes or when a touch skips it. Setting vview to null in onCompletion marks
 * the handoff as done, so onTouch ignores any later touches.
 */
package com.vallaria.droneattack;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class SplashActivity extends Activity implements MediaPlayer.OnCompletionListener, View.OnTouchListener {
	CustomVideoView	vview;
	TextView		lbl1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);

		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();

		vview = (CustomVideoView) findViewById(R.id.videoView1);
		lbl1 = (TextView) findViewById(R.id.textView1);
		// The video view is given the full display size in pixels.
		vview.mWidth = d.getWidth();
		vview.mHeight = d.getHeight();
		vview.setOnCompletionListener(this);
		vview.setOnTouchListener(this);
		vview.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splashvideo));

		vview.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onCompletion(MediaPlayer mp) {
		// Cleared before MainActivity starts, so a touch arriving afterwards returns early instead
		// of starting it a second time.
		vview = null;
		Intent myIntent = new Intent(this, MainActivity.class);
		startActivityForResult(myIntent, 0);
		finish();
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		// Touching skips the video: playback stops and the main activity starts at once. A touch
		// after the video has ended finds the main activity already started.
		if (vview == null)
			return false;
		vview.stopPlayback();
		vview.setVisibility(View.GONE);
		// Shown in place of the hidden video while the main activity starts.
		lbl1.setText("Please Wait...");
		onCompletion(null);
		return false;
	}
}

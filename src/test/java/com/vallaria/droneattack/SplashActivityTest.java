/*
 * Starts the splash activity from the package's launcher intent and checks how it hands over to
 * the game. Either a touch on the video or the end of playback starts MainActivity and finishes
 * the splash. The setup also checks that the video started from the splashvideo raw resource,
 * calling GameHost.registerMedia before the activity is built.
 */
package com.vallaria.droneattack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	private SplashActivity	splash;
	private View			video;
	private ShadowVideoView	shadowVideo;

	/** The launcher's intent opens the splash, whose video plays from the splashvideo resource. */
	@Before
	public void launch() {
		GameHost.registerMedia();
		// The launcher intent must resolve to SplashActivity.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.vallaria.droneattack");
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		video = splash.findViewById(R.id.videoView1);
		shadowVideo = shadowOf((android.widget.VideoView) video);
		assertEquals(ShadowVideoView.START, shadowVideo.getCurrentVideoState());
		assertEquals("android.resource://com.vallaria.droneattack/" + R.raw.splashvideo, shadowVideo.getVideoURIString());
		assertFalse(splash.isFinishing());
	}

	/**
	 * The next started activity is MainActivity and the splash is finishing.
	 */
	private void assertHandedOver() {
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void touchSkipsTheVideo() {
		// A touch stops and hides the video, shows a wait message and hands over.
		video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(ShadowVideoView.STOP, shadowVideo.getCurrentVideoState());
		assertEquals(View.GONE, video.getVisibility());
		assertEquals("Please Wait...", ((TextView) splash.findViewById(R.id.textView1)).getText().toString());
		assertHandedOver();
	}

	@Test
	public void videoEndStartsTheGame() {
		// Calls the registered completion listener directly, as if playback had ended.
		shadowVideo.getOnCompletionListener().onCompletion(new MediaPlayer());
		assertHandedOver();
		// A touch before the splash has gone starts nothing more.
		video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}

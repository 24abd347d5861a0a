package com.vallaria.droneattack;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vallaria.droneattack.models.Gdc;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part under Robolectric, shared by the start example and the tests. The launcher
 * starts SplashActivity, a touch skips the video, and MainActivity starts from the intent it
 * sent. No GL surface exists here, so this plays the GL thread's part: onSurfaceCreated,
 * onSurfaceChanged at 800x480 and onDrawFrame, each frame after the events queued on the GL
 * view have run, with the main looper running between frames.
 */
public class GameHost {
	public final ActivityController<MainActivity>	controller;
	public final MainActivity						activity;

	private GameHost(ActivityController<MainActivity> controller) {
		this.controller = controller;
		this.activity = controller.get();
	}

	/** Media info for every data source, which Robolectric's MediaPlayer asks the host for: an hour long, so looping music does not flood the looper. */
	public static void registerMedia() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
	}

	public static GameHost start() {
		// a music request left by an earlier test in this JVM
		Commons.isChangeMusicState = false;
		registerMedia();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		View video = splash.findViewById(R.id.videoView1);
		video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Intent next = shadowOf(splash).getNextStartedActivity();
		GameHost host = new GameHost(Robolectric.buildActivity(MainActivity.class, next).setup());
		host.createSurface();
		return host;
	}

	public void createSurface() {
		activity.renderer.onSurfaceCreated(null, null);
		activity.renderer.onSurfaceChanged(null, 800, 480);
	}

	public void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		CountDownLatch marker = new CountDownLatch(1);
		activity.glView.queueEvent(marker::countDown);
		try {
			assertTrue("GL events did not run", marker.await(60, TimeUnit.SECONDS));
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		activity.renderer.onDrawFrame(null);
	}

	/** Runs frames until the condition holds; fails after 20 seconds of frames. */
	public void framesUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("never reached: " + what, System.currentTimeMillis() < end);
			frame();
		}
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++)
			frame();
	}

	/** Runs frames until the main menu shows its buttons. */
	public GameHost toMenu() {
		framesUntil("main menu", () -> Commons.CURRENT_SCENE == 1 && buttonIds().size() == 6);
		return this;
	}

	/** A touch at a point of the ortho view (x in -ratio..ratio, y in -1..1). */
	public void touch(int action, float x, float y) {
		float px = (x / Gdc.ratio + 1.0f) / Commons.scaleWidth;
		float py = Commons.screenHeight - (y + 1.0f) / Commons.scaleHeight;
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, px, py, 0));
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void tapButton(int buttonId) {
		Vec2 p = buttonPosition(buttonId);
		tap(p.x, p.y);
	}

	public Vec2 buttonPosition(int buttonId) {
		for (Body b = Commons.menuPhysics.world.getBodyList(); b != null; b = b.getNext()) {
			if (Integer.valueOf(buttonId).equals(b.getUserData()))
				return b.getPosition();
		}
		throw new AssertionError("no button " + buttonId + " in scene " + Commons.CURRENT_SCENE + ": " + buttonIds());
	}

	public List<Integer> buttonIds() {
		List<Integer> ids = new ArrayList<Integer>();
		for (Body b = Commons.menuPhysics.world.getBodyList(); b != null; b = b.getNext())
			ids.add(0, (Integer) b.getUserData());
		return ids;
	}
}

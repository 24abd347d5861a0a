/*
 * Drives the whole app through a GameHost frame by frame and checks the scene flow from splash and
 * menu through stage choice, loading, play, pause and options, reading state from the static
 * Commons fields. The helpers chain together: toStageChoice can seed saved campaign progress
 * before start, toGame carries on through the stage button and loading, and tapAndFrame renders
 * one frame after each tap so the scene change the tap asks for takes effect. Multi-touch input
 * goes through fingers, which maps ortho coordinates back to screen pixels before dispatching to
 * the activity.
 */
package com.vallaria.droneattack;

import static com.vallaria.droneattack.physics.MenuPhysics.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

import com.vallaria.droneattack.models.Gdc;
import com.vallaria.droneattack.physics.BodyProperties;
import com.vallaria.droneattack.physics.GameLogic;
import com.vallaria.droneattack.sounds.SoundManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Set by each test, directly or through toStageChoice, before any helper that uses it.
	 */
	private GameHost host;

	private static void assertButtons(GameHost host, Integer... ids) {
		// Compared as sets, so the order of the visible buttons does not matter.
		assertEquals(new HashSet<Integer>(Arrays.asList(ids)), new HashSet<Integer>(host.buttonIds()));
	}

	private void tapAndFrame(int button) {
		host.tapButton(button);
		host.frame();
	}

	/** Saved campaign progress (as an earlier session left it), then start and open the stage choice. */
	private void toStageChoice(int savedLevel) {
		// Level 1 needs no saved value; a higher level is written before start so the game reads
		// it when it loads, e.g. 2 stores campaignStage1Level = 2.
		if (savedLevel > 1)
			RuntimeEnvironment.getApplication().getSharedPreferences("droneattack", 0).edit().putInt("campaignStage1Level", savedLevel).commit();
		host = GameHost.start().toMenu();
		tapAndFrame(BTN_PLAY);
		tapAndFrame(BTN_CAMPAIGN);
		// Scene 3 is the stage choice screen.
		assertEquals(3, Commons.CURRENT_SCENE);
	}

	/** Campaign stage 1 at the given level, through loading (and the continue prompt past level 1). */
	private void toGame(int savedLevel) {
		toStageChoice(savedLevel);
		tapAndFrame(BTN_STAGE);
		// Past level 1 the stage button opens the continue prompt rather than going straight to
		// loading.
		if (savedLevel > 1)
			tapAndFrame(BTN_CONTINUEGAME);
		host.framesUntil("game", () -> Commons.CURRENT_SCENE == 5);
		// One more frame so the game scene has run once before the test acts.
		host.frame();
	}

	/**
	 * Counts world bodies of one BodyProperties type; every body in the list must carry
	 * BodyProperties user data or the cast fails.
	 */
	private static int bodies(int type) {
		int n = 0;
		for (Body b = Commons.gamePhysics.world.getBodyList(); b != null; b = b.getNext())
			if (((BodyProperties) b.getUserData()).bodyType == type)
				n++;
		return n;
	}

	/**
	 * A full back press, down then up, as a device sends it.
	 */
	private void back() {
		host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** A touch event with one finger per (x, y) pair, in ortho coordinates. */
	private void fingers(int action, float... xy) {
		// Values are read in pairs; an odd trailing value is dropped by the integer division.
		int n = xy.length / 2;
		PointerProperties[] props = new PointerProperties[n];
		PointerCoords[] coords = new PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new PointerCoords();
			// Inverse of the screen-to-ortho mapping: x is divided by Gdc.ratio, shifted from [-1,
			// 1] to [0, 2] and divided by scaleWidth; y is shifted the same way, divided by
			// scaleHeight and flipped against screenHeight because screen rows grow downward.
			coords[i].x = (xy[2 * i] / Gdc.ratio + 1.0f) / Commons.scaleWidth;
			coords[i].y = Commons.screenHeight - (xy[2 * i + 1] + 1.0f) / Commons.scaleHeight;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		// Down time and event time are both now, and the event is dispatched to the activity at
		// once.
		long now = SystemClock.uptimeMillis();
		host.activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	private static int second(int action) {
		// Puts pointer index 1 into the action, so ACTION_POINTER_DOWN (5) becomes 5 | 1 << 8 =
		// 261, meaning the second finger went down.
		return action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
	}

	@Test
	public void splashSceneLoadsThenMenuShowsItsButtons() {
		// Cleared first so the wait below sees the model the splash scene loads, not one left by
		// an earlier test.
		Gdc.modelSplashScreen = null;
		host = GameHost.start();
		host.framesUntil("splash", () -> Gdc.modelSplashScreen != null);
		assertEquals(0, Commons.CURRENT_SCENE);
		host.toMenu();
		// Reaching the menu releases the splash model.
		assertNull(Gdc.modelSplashScreen);
		assertButtons(host, BTN_PLAY, BTN_OPTIONS, BTN_SCORELOOP, BTN_MOREGAMES, BTN_SOUND, BTN_MUSIC);
	}

	@Test
	public void playOffersCampaignSurvivalAndCancel() {
		host = GameHost.start().toMenu();
		tapAndFrame(BTN_PLAY);
		// Scene 7 is the mode choice; Cancel leads back to the menu, scene 1.
		assertEquals(7, Commons.CURRENT_SCENE);
		assertButtons(host, BTN_CAMPAIGN, BTN_SURVIVAL, BTN_CANCEL, BTN_SOUND, BTN_MUSIC);
		tapAndFrame(BTN_CANCEL);
		assertEquals(1, Commons.CURRENT_SCENE);
		assertButtons(host, BTN_PLAY, BTN_OPTIONS, BTN_SCORELOOP, BTN_MOREGAMES, BTN_SOUND, BTN_MUSIC);
		// Survival: stage 3 without arrows, and its campaign lock does not apply.
		tapAndFrame(BTN_PLAY);
		tapAndFrame(BTN_SURVIVAL);
		assertEquals(3, Commons.CURRENT_SCENE);
		// Survival selects stage index 2 and offers only the stage button.
		assertEquals(2, Commons.SELECTED_STAGE);
		assertButtons(host, BTN_STAGE);
		tapAndFrame(BTN_STAGE);
		host.framesUntil("survival game", () -> Commons.CURRENT_SCENE == 5);
		// Game mode 1 is survival.
		assertEquals(1, Commons.SELECTED_GAME_MODE);
	}

	@Test
	public void stageChoiceWrapsRefusesLockedStageAndStartsThroughLoading() {
		toStageChoice(1);
		assertEquals(0, Commons.SELECTED_STAGE);
		assertButtons(host, BTN_STAGE, BTN_NEXTSTAGE, BTN_PRIORSTAGE);
		// The stage index wraps both ways: back from 0 gives 2, forward from 2 gives 0.
		tapAndFrame(BTN_PRIORSTAGE);
		assertEquals(2, Commons.SELECTED_STAGE);
		tapAndFrame(BTN_NEXTSTAGE);
		assertEquals(0, Commons.SELECTED_STAGE);
		tapAndFrame(BTN_NEXTSTAGE);
		assertEquals(1, Commons.SELECTED_STAGE);
		// Index 1 is still locked on a fresh install, so five frames later the choice screen is
		// still shown.
		tapAndFrame(BTN_STAGE);
		host.frames(5);
		assertEquals(3, Commons.CURRENT_SCENE);
		assertEquals(1, Commons.SELECTED_SCENE);
		tapAndFrame(BTN_NEXTSTAGE);
		tapAndFrame(BTN_NEXTSTAGE);
		assertEquals(0, Commons.SELECTED_STAGE);
		tapAndFrame(BTN_STAGE);
		// A campaign start passes through the loading scene 6 before the game scene 5 and begins
		// at level 1.
		host.framesUntil("loading", () -> Commons.CURRENT_SCENE == 6);
		host.framesUntil("game", () -> Commons.CURRENT_SCENE == 5);
		assertNotNull(Gdc.modelPlayerShip);
		assertEquals(1, PlayerIstatistics.GetCurrentLevel());
	}

	@Test
	public void campaignPastLevelOneAsksContinueOrNewGame() {
		toStageChoice(2);
		tapAndFrame(BTN_STAGE);
		// With saved level 2 the stage button opens the continue prompt, scene 2, and continuing
		// keeps level 2.
		assertEquals(2, Commons.CURRENT_SCENE);
		assertButtons(host, BTN_CONTINUEGAME, BTN_NEWGAME, BTN_CANCEL);
		tapAndFrame(BTN_CONTINUEGAME);
		host.framesUntil("game", () -> Commons.CURRENT_SCENE == 5);
		assertEquals(2, PlayerIstatistics.GetCurrentLevel());
	}

	@Test
	public void joystickFlysWhileOtherFingersFireGunAndBomb() {
		toGame(1);
		// The first finger, at ortho x = -1, becomes the joystick; a second finger near the right
		// edge fires the gun while it is held.
		fingers(MotionEvent.ACTION_DOWN, -1.0f, 0.0f);
		fingers(second(MotionEvent.ACTION_POINTER_DOWN), -1.0f, 0.0f, Gdc.ratio - 0.4f, -0.2f);
		assertTrue(GameLogic.enableGunFire);
		// Moving the joystick finger by (0.2, 0.1) sets the ship velocity without a frame: 0.2 ×
		// 9.8 = 1.96 and 0.1 × 9.8 = 0.98.
		fingers(MotionEvent.ACTION_MOVE, -0.8f, 0.1f, Gdc.ratio - 0.4f, -0.2f);
		Vec2 v = Commons.gamePhysics.shipBody.getLinearVelocity();
		assertEquals(1.96f, v.x, 0.01f);
		assertEquals(0.98f, v.y, 0.01f);
		// Bullets, body type 6, appear after some frames of gun fire; lifting the second finger
		// stops the fire.
		host.framesUntil("bullets", () -> bodies(6) > 0);
		fingers(second(MotionEvent.ACTION_POINTER_UP), -0.8f, 0.1f, Gdc.ratio - 0.4f, -0.2f);
		assertFalse(GameLogic.enableGunFire);
		// A second finger lower and further from the edge drops a bomb, body type 9, instead.
		fingers(second(MotionEvent.ACTION_POINTER_DOWN), -0.8f, 0.1f, Gdc.ratio - 0.7f, -0.6f);
		assertTrue(GameLogic.enableBomb1);
		host.framesUntil("bomb", () -> bodies(9) > 0);
		assertTrue(Commons.isJoystick);
	}

	@Test
	public void backPausesTheGameButNotTheMenu() {
		toGame(1);
		// Back in the game opens the pause scene 4 with pause type 0 and keeps the activity
		// running.
		back();
		host.frame();
		assertEquals(4, Commons.CURRENT_SCENE);
		assertEquals(0, Commons.SELECTED_PAUSE_TYPE);
		assertButtons(host, BTN_PAUSE_HOME, BTN_PAUSE_RESET, BTN_PAUSE_CONTINUE, BTN_SOUND, BTN_MUSIC);
		assertFalse(host.activity.isFinishing());
		// The first Continue tap is ignored until the fade-in reaches transAlpha 1.
		tapAndFrame(BTN_PAUSE_CONTINUE);
		assertEquals("continue waits for the fade", 4, Commons.CURRENT_SCENE);
		host.framesUntil("fade in", () -> Commons.transAlpha >= 1);
		tapAndFrame(BTN_PAUSE_CONTINUE);
		assertEquals(5, Commons.CURRENT_SCENE);
		back();
		host.frame();
		host.framesUntil("fade in", () -> Commons.transAlpha >= 1);
		tapAndFrame(BTN_PAUSE_HOME);
		host.toMenu();
		// On the menu, back finishes the activity instead of pausing.
		back();
		host.frame();
		assertEquals(1, Commons.CURRENT_SCENE);
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void optionSlidersSetVolumesAndOkSavesThem() {
		host = GameHost.start().toMenu();
		tapAndFrame(BTN_OPTIONS);
		assertEquals(8, Commons.CURRENT_SCENE);
		assertButtons(host, BTN_OK, BTN_SOUND, BTN_MUSIC);
		// Drags the slider at y = 0.15 left by 0.3 and the one at y = -0.1 right by 0.3; the
		// asserts show these set music and effect volume.
		host.touch(MotionEvent.ACTION_DOWN, 0.0f, 0.15f);
		host.touch(MotionEvent.ACTION_MOVE, -0.3f, 0.15f);
		host.touch(MotionEvent.ACTION_UP, -0.3f, 0.15f);
		host.touch(MotionEvent.ACTION_DOWN, 0.0f, -0.1f);
		host.touch(MotionEvent.ACTION_MOVE, 0.3f, -0.1f);
		host.touch(MotionEvent.ACTION_UP, 0.3f, -0.1f);
		assertEquals(0.25f, SoundManager.musicVolume, 0.001f);
		assertEquals(0.75f, SoundManager.effectVolume, 0.001f);
		// After OK the menu is back and both volumes are found in the droneattack prefs.
		tapAndFrame(BTN_OK);
		assertEquals(1, Commons.CURRENT_SCENE);
		SharedPreferences prefs = host.activity.getSharedPreferences("droneattack", 0);
		assertEquals(0.25f, prefs.getFloat("musicVolume", -1), 0.001f);
		assertEquals(0.75f, prefs.getFloat("effectVolume", -1), 0.001f);
	}

	@Test
	public void timedLevelCountsDownWhileTheGameRunsAndRestartsOnTimeout() {
		// Saved level 2 is a timed level: 10 kills in 40 seconds.
		toGame(2);
		assertTrue(PlayerIstatistics.isTimeOut);
		assertEquals("10 Kill in 40 sec. for level up", Commons.LevelDescString);
		for (int i = 0; i < 3; i++) {
			int left = PlayerIstatistics.killTimeOut;
			// Each idled second of main-looper time takes one off killTimeOut while the game scene
			// runs.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals(left - 1, PlayerIstatistics.killTimeOut);
			host.frame();
		}
		back();
		int left = PlayerIstatistics.killTimeOut;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("paused time does not count", left, PlayerIstatistics.killTimeOut);
		host.framesUntil("fade in", () -> Commons.transAlpha >= 1);
		tapAndFrame(BTN_PAUSE_CONTINUE);
		// Forty more seconds exceed the 37 left after three ticks, so the timer hits 0; the next
		// frame restarts level 2 in the game scene with a fresh 40.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
		assertEquals(0, PlayerIstatistics.killTimeOut);
		host.frame();
		assertEquals(5, Commons.CURRENT_SCENE);
		assertEquals(2, PlayerIstatistics.GetCurrentLevel());
		assertEquals(40, PlayerIstatistics.killTimeOut);
	}

	@Test
	public void leavingDuringTheGamePausesSavesAndReturningReloads() {
		toGame(1);
		// Prefs are cleared so the level found afterwards must have been written by the pause and
		// stop.
		host.activity.getSharedPreferences("droneattack", 0).edit().clear().commit();
		// Leaving the app mid-game switches to the pause scene with pause type 0 and saves
		// campaign level 1.
		host.controller.pause().stop();
		assertEquals(4, Commons.CURRENT_SCENE);
		assertEquals(0, Commons.SELECTED_PAUSE_TYPE);
		assertTrue(Commons.isPaused);
		assertEquals(1, host.activity.getSharedPreferences("droneattack", 0).getInt("campaignStage1Level", -1));
		// Nulled so the later assert shows the player model is loaded again.
		Gdc.modelPlayerShip = null;
		host.controller.restart().resume();
		// Once the surface is created again, isPaused is cleared and the model reloaded, and the
		// pause menu waits behind its fade-in.
		host.createSurface();
		assertFalse(Commons.isPaused);
		assertNotNull(Gdc.modelPlayerShip);
		host.framesUntil("fade in", () -> Commons.transAlpha >= 1);
		assertButtons(host, BTN_PAUSE_HOME, BTN_PAUSE_RESET, BTN_PAUSE_CONTINUE, BTN_SOUND, BTN_MUSIC);
		tapAndFrame(BTN_PAUSE_CONTINUE);
		host.frames(3);
		assertEquals(5, Commons.CURRENT_SCENE);
	}

	@Test
	public void moreGamesOpensTheStorePage() {
		host = GameHost.start().toMenu();
		tapAndFrame(BTN_MOREGAMES);
		// Idles the main looper so any posted start has run before the started intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent store = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(host.activity.getString(R.string.more_games_url), store.getDataString());
	}
}

/*
 * Plays whole games through GameHost to check what reaches the leaderboard and when the
 * full-screen ad appears. game taps Play, a mode button and the stage button, waiting for each
 * button before tapping it; gameOver forces a loss; leaderboard returns to the menu and returns
 * the alert message listing each mode's best score. Commons.rnd is seeded with 5 so every run
 * rolls the same values.
 */
package com.vallaria.droneattack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.vallaria.droneattack.physics.MenuPhysics;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StandInsTest {
	/** From the start: Play, the mode, the stage button, until the game runs. */
	static GameHost game(int modeButton) {
		GameHost h = GameHost.start().toMenu();
		Commons.rnd = new Random(5);
		h.tapButton(MenuPhysics.BTN_PLAY);
		h.framesUntil("modes", () -> h.buttonIds().contains(modeButton));
		h.tapButton(modeButton);
		h.framesUntil("stages", () -> h.buttonIds().contains(MenuPhysics.BTN_STAGE));
		h.tapButton(MenuPhysics.BTN_STAGE);
		h.framesUntil("game", () -> Commons.CURRENT_SCENE == 5);
		return h;
	}

	static void tapWhenShown(GameHost h, int button) {
		// Taps count only after the fade-in, so this waits for both the fade and the button.
		h.framesUntil("button " + button, () -> Commons.transAlpha >= 1 && h.buttonIds().contains(button));
		h.tapButton(button);
	}

	/** Health to zero, then the joystick flies the ship into the ground: it sinks, game over. */
	static void gameOver(GameHost h) {
		Commons.shieldTime = 0;
		PlayerIstatistics.DecHealth(1.0f);
		// The joystick at x = -1, pushed down to y = -0.35, steers the ship into the ground; with
		// zero health this ends in pause type 1.
		h.touch(MotionEvent.ACTION_DOWN, -1.0f, 0.0f);
		h.touch(MotionEvent.ACTION_MOVE, -1.0f, -0.35f);
		h.framesUntil("game over", () -> Commons.CURRENT_SCENE == 4 && Commons.SELECTED_PAUSE_TYPE == 1);
		h.touch(MotionEvent.ACTION_UP, -1.0f, -0.35f);
	}

	static String leaderboard(GameHost h) {
		h.toMenu().tapButton(MenuPhysics.BTN_SCORELOOP);
		h.frames(3);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		return shadowOf(d).getMessage().toString();
	}

	@Test
	public void stageOneClearSendsItsMaxScoreAsMode0() {
		GameHost h = game(MenuPhysics.BTN_CAMPAIGN);
		int kills = 0;
		// Scores combos of 10 until pause type 2 shows the stage clear; the assert stops the loop
		// if the level passes 20 or 1000 kills go by.
		while (!(Commons.CURRENT_SCENE == 4 && Commons.SELECTED_PAUSE_TYPE == 2)) {
			assertTrue(PlayerIstatistics.GetCurrentLevel() <= 20 && kills < 1000);
			PlayerIstatistics.IncComboScore(10);
			kills++;
		}
		assertEquals(21, PlayerIstatistics.GetCurrentLevel());
		tapWhenShown(h, MenuPhysics.BTN_PAUSE_HOME);
		// Stage one's max score is listed as mode 0, at 10 points per kill.
		assertEquals("Mode 0: " + 10 * kills + "\n", leaderboard(h));
	}

	@Test
	public void survivalBestGoesToModeThreeAndGameOverShowsOneAdPerRequest() {
		GameHost h = game(MenuPhysics.BTN_SURVIVAL);
		assertTrue(Commons.isAdViewFullRetrieved);
		PlayerIstatistics.IncComboScore(70);
		gameOver(h);
		// The first game over shows one full-screen dialog that is not an alert and uses up the
		// retrieved ad.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertFalse(Commons.isAdViewFullRetrieved);
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		assertFalse(ad instanceof AlertDialog);
		assertTrue((ad.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		ad.dismiss();

		tapWhenShown(h, MenuPhysics.BTN_PAUSE_RESET);
		h.framesUntil("game", () -> Commons.CURRENT_SCENE == 5);
		// A second game over shows no new dialog while no ad is retrieved.
		gameOver(h);
		h.frames(3);
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		tapWhenShown(h, MenuPhysics.BTN_PAUSE_HOME);
		// The 70 from the first survival game is listed as mode 3.
		assertEquals("Mode 3: 70\n", leaderboard(h));
		// Back at the menu an ad is retrieved again; the two shown dialogs are the first ad and
		// the leaderboard alert.
		assertTrue(Commons.isAdViewFullRetrieved);
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}
}

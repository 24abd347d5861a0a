/*
 * Exercises the static progress rules of PlayerIstatistics directly: level types and kill targets,
 * health and hits, scores, combos, item drops, level-ups, stage clears and resets. Before each
 * test the prefs and both physics worlds are fresh, mode 0 stage 0 is selected, the max-score and
 * send flags are cleared, and Load reads the prefs into the static state. The helpers switch
 * Commons.SELECTED_GAME_MODE and SELECTED_STAGE, and saved writes one stage key then reloads, so
 * saved values must go through it before ResetLevel or the checks.
 */
package com.vallaria.droneattack;

import static com.vallaria.droneattack.PlayerIstatistics.*;
import static org.junit.Assert.*;

import com.vallaria.droneattack.physics.BodyProperties;
import com.vallaria.droneattack.physics.GamePhysics;
import com.vallaria.droneattack.physics.MenuPhysics;
import com.vallaria.droneattack.sounds.SoundManager;

import org.jbox2d.common.Vec2;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of progress, without the game running: fresh prefs, worlds and rolls. */
@RunWith(RobolectricTestRunner.class)
public class PlayerIstatisticsTest {
	/**
	 * The world point given to every IncScore call here.
	 */
	static final Vec2 AT = new Vec2(0, 0);

	@Before
	public void fresh() {
		Commons.sharedPreferences = GameplayTest.prefs();
		Commons.gamePhysics = new GamePhysics();
		Commons.gamePhysics.create(null);
		Commons.menuPhysics = new MenuPhysics();
		Commons.menuPhysics.create(null);
		GameplayTest.steady();
		mode(0, 0);
		Commons.isMaxScore = Commons.isSendScoreToScoreloop = false;
		Load();
	}

	static void mode(int mode, int stage) {
		Commons.SELECTED_GAME_MODE = mode;
		Commons.SELECTED_STAGE = stage;
	}

	/** Saved progress of a campaign stage, as the game would load it. */
	static void saved(int stage, String key, int value) {
		// Stage index 0 maps to the prefix campaignStage1, so saved(0, "Level", 3) writes
		// campaignStage1Level = 3, then Load picks it up.
		Commons.sharedPreferences.edit().putInt("campaignStage" + (stage + 1) + key, value).commit();
		Load();
	}

	@Test
	public void killTargetsByLevelType() {
		// No-damage levels: level 3 needs 4 kills, 8 needs 6, 16 needs 10 and 20 needs 12.
		for (int[] c : new int[][] { { 3, 4 }, { 8, 6 }, { 16, 10 }, { 20, 12 } }) {
			saved(0, "Level", c[0]);
			ResetLevel(false);
			assertTrue(isNoDamage && !isTimeOut);
			assertEquals(c[1] + " Kill  and get no damage for level up", Commons.LevelDescString);
		}
		// Timed levels pair kills with seconds, e.g. level 17 needs 50 kills in 100 s, and
		// killTimeOut starts at those seconds.
		for (int[] c : new int[][] { { 2, 10, 40 }, { 6, 20, 50 }, { 10, 30, 60 }, { 17, 50, 100 } }) {
			saved(0, "Level", c[0]);
			ResetLevel(false);
			assertTrue(isTimeOut && !isNoDamage);
			assertEquals(c[1] + " Kill in " + c[2] + " sec. for level up", Commons.LevelDescString);
			assertEquals(c[2], killTimeOut);
		}
		// Other levels need (level - 1) × 5 + 10 kills, so level 4 needs 25 and level 19 needs
		// 100.
		for (int level : new int[] { 1, 4, 5, 9, 11, 19 }) {
			saved(0, "Level", level);
			ResetLevel(false);
			assertFalse(isTimeOut || isNoDamage);
			assertEquals((level - 1) * 5 + 10, targetKillCount);
			assertEquals("Level " + level, Commons.LevelString);
		}
		// Survival on stage index 2 targets 100 kills and resets the gun fire upgrade to 0.
		mode(1, 2);
		Commons.SELECTED_GUNFIRE = 2;
		ResetLevel(true);
		assertEquals(100, targetKillCount);
		assertEquals(0, Commons.SELECTED_GUNFIRE);
	}

	@Test
	public void hitsAndHealth() {
		DecHealth(0.25f);
		assertEquals(0.75f, GetCurrentHealth(), 1e-6);
		// Campaign health is kept per stage: the hit on stage 0 leaves stage 1 at full health.
		mode(0, 1);
		assertEquals(1f, GetCurrentHealth(), 0);
		// A survival hit taken with stage 0 selected still reads 0.9 with stage 2 selected, and
		// healing is capped at 1.
		mode(1, 0);
		DecHealth(0.1f);
		mode(1, 2);
		assertEquals(0.9f, GetCurrentHealth(), 1e-6);
		incHealth(0.5f);
		assertEquals(1f, GetCurrentHealth(), 0);
		// A running shieldTime absorbs the whole hit.
		Commons.shieldTime = 5;
		DecHealth(0.5f);
		assertEquals(1f, GetCurrentHealth(), 0);
		Commons.shieldTime = 0;
		Commons.SELECTED_GUNFIRE = Commons.SELECTED_PSBOMB = 2;
		// Upgrades survive five hits; after the sixth, gun fire and bomb are both 0.
		for (int hit = 1; hit <= 6; hit++) {
			assertEquals(2, Commons.SELECTED_GUNFIRE);
			DecHealth(0.01f);
		}
		assertEquals(0, Commons.SELECTED_GUNFIRE + Commons.SELECTED_PSBOMB);
		mode(0, 0);
		saved(0, "Level", 3);
		ResetLevel(false);
		// On no-damage level 3 a kill lowers the target from 4 to 3; a hit then resets the target
		// to 4 and the score to 0, and still costs health.
		IncScore(5, AT);
		assertEquals(3, targetKillCount);
		DecHealth(0.01f);
		assertEquals(4, targetKillCount);
		assertEquals(0, GetCurrentScore());
		assertEquals(0.99f, GetCurrentHealth(), 1e-6);
	}

	/** The body a score dropped, if any. */
	static int drop() {
		// Reads the first body after AddBodies; jbox2d puts each new body at the head of the list.
		Commons.gamePhysics.bodyRepository.AddBodies();
		return ((BodyProperties) Commons.gamePhysics.world.getBodyList().getUserData()).bodyType;
	}

	@Test
	public void scoresCombosAndDrops() {
		mode(0, 1);
		ResetLevel(false);
		// Two kills of 10 and a combo of 10 give 30, each lowering the level-1 target from 10 to
		// 7, and set a new max score.
		IncScore(10, AT);
		IncScore(10, AT);
		IncComboScore(10);
		assertEquals(30, GetCurrentScore());
		assertEquals(30, GetCurrentMaxScore());
		assertEquals(7, targetKillCount);
		assertTrue(Commons.isMaxScore);
		mode(0, 0);
		assertEquals(0, GetCurrentScore() + GetCurrentMaxScore());
		// Survival keeps its own max score, does not lower the campaign target, and also keeps
		// scores per stage.
		mode(1, 2);
		IncScore(15, AT);
		assertEquals(15, GetCurrentMaxScore());
		assertEquals(7, targetKillCount);
		mode(1, 1);
		assertEquals(0, GetCurrentScore());

		// With comboTime 0.2, a combo of one adds nothing on update, while a combo of three adds
		// 15 and resets comboCount to 0.
		Commons.comboCount = 1;
		Commons.comboTime = 0.2f;
		Commons.gamePhysics.update();
		assertEquals(0, GetCurrentScore());
		Commons.comboCount = 3;
		Commons.comboTime = 0.2f;
		Commons.gamePhysics.update();
		assertEquals(15, GetCurrentScore());
		assertEquals(0, Commons.comboCount);

		Commons.gamePhysics.create(null);
		// Each case gives mode, first roll, second roll as percent, and the first body type
		// expected after the score; the world is recreated between cases.
		int[][] cases = { { 0, 90, 50, 17 }, { 0, 90, 90, 21 }, { 1, 90, 99, 26 }, { 1, 90, 90, 25 }, { 1, 50, 50, 1 } }; // 1: the last wall, nothing dropped
		for (int[] c : cases) {
			Commons.SELECTED_GAME_MODE = c[0];
			GameplayTest.rolls.add(c[1] / 100f);
			GameplayTest.rolls.add(c[2] / 100f);
			GameplayTest.roll = c[2] / 100f;
			IncScore(5, AT);
			assertEquals(c[3], drop());
			Commons.gamePhysics.create(null);
		}
	}

	@Test
	public void levelUpsUnlockAndClearStages() {
		for (int s = 0; s < 3; s++) {
			mode(0, s);
			// Level 10 on any stage shows pause type 3 and unlocks stage 2; stage 3 unlocks only
			// from stage index 1 or 2.
			saved(s, "Level", 9);
			IncLevel();
			assertEquals(10, GetCurrentLevel());
			assertEquals(3, Commons.SELECTED_PAUSE_TYPE);
			assertEquals(s >= 0, Commons.sharedPreferences.getBoolean("isStage2Unlocked", false));
			assertEquals(s >= 1, Commons.sharedPreferences.getBoolean("isStage3Unlocked", false));
			// With one kill left on level 20, a score of 10 clears the stage with pause type 2 and
			// queues the saved score plus 10, e.g. 300 + 10 at index 2, typed by stage index.
			saved(s, "Score", 100 * (s + 1));
			saved(s, "Level", 20);
			ResetLevel(false);
			targetKillCount = 1;
			IncScore(10, AT);
			assertEquals(2, Commons.SELECTED_PAUSE_TYPE);
			assertEquals(4, Commons.CURRENT_SCENE);
			assertTrue(Commons.isSendScoreToScoreloop);
			assertEquals(s, Commons.sendingScoreType);
			assertEquals(100 * (s + 1) + 10, Commons.sendingScore);
		}
		Commons.isMaxScore = Commons.isSendScoreToScoreloop = false;
		// A bare IncLevel from level 20 on stage index 2 queues no send.
		saved(2, "Level", 20);
		IncLevel();
		assertFalse(Commons.isSendScoreToScoreloop);
	}

	@Test
	public void freshInstallAndStageReset() {
		assertEquals("1/0/0/1.0", GameplayTest.saved().substring(0, 9));
		// A fresh install has both later stages locked, sound and music on, both volumes at 1 and
		// the music slider at x 0.6.
		assertFalse(isStage2Unlocked || isStage3Unlocked);
		assertTrue(Commons.isSoundEnabled && Commons.isMusicEnabled);
		assertEquals(1f, SoundManager.musicVolume * SoundManager.effectVolume, 0);
		assertEquals(0.6f, Commons.musicVolumeXPos, 1e-6);
		saved(1, "Level", 5);
		saved(0, "MaxScore", 70);
		saved(0, "Score", 50);
		mode(0, 0);
		// ResetStage puts the current stage back to level 1 and score 0, keeps its max score and
		// saves the level; stage index 1 keeps level 5.
		ResetStage();
		assertEquals(1, GetCurrentLevel());
		assertEquals(0, GetCurrentScore());
		assertEquals(70, GetCurrentMaxScore());
		assertEquals(1, Commons.sharedPreferences.getInt("campaignStage1Level", 0));
		mode(0, 1);
		assertEquals(5, GetCurrentLevel());
	}
}

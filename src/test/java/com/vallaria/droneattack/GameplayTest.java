/*
 * Plays whole games under Robolectric through GameHost. The tests tap menu buttons, which are
 * bodies in the menu physics world, and put bodies next to the ship. They then check scores,
 * health, kill counts, scenes and the text that was drawn. A Spy around Gdc.stringModel1 records
 * each drawn string, and a Random subclass in Commons.rnd returns queued rolls and then roll. All
 * of this state is static and lasts between tests in one JVM, so start() and steady() reset it.
 */
package com.vallaria.droneattack;

import static com.vallaria.droneattack.physics.MenuPhysics.*;
import static org.junit.Assert.*;

import android.content.SharedPreferences;

import com.vallaria.droneattack.models.Gdc;
import com.vallaria.droneattack.models.StringModel;
import com.vallaria.droneattack.models.particleModels.ParticleBaseModel;
import com.vallaria.droneattack.models.particleModels.StringParticleModel;
import com.vallaria.droneattack.physics.BodyProperties;
import com.vallaria.droneattack.physics.BodyRepository;
import com.vallaria.droneattack.sounds.SoundManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameplayTest {
	static final List<String>		shown	= new ArrayList<String>();
	public static final ArrayDeque<Float>	rolls	= new ArrayDeque<Float>();
	public static float						roll;
	/**
	 * Body types that count as enemies; at level 1 only type 5 is expected among them.
	 */
	static final List<Integer>		ENEMY	= Arrays.asList(2, 3, 4, 5, 10, 12, 13, 15);
	GameHost						h;

	/** Records the text drawn (floating strings drawn with camera 1 get an '@'). */
	static class Spy extends StringModel {
		/**
		 * The super constructor builds its own quad, so only the texture id and the bitmap are
		 * carried over from the wrapped model.
		 */
		Spy(StringModel m) {
			super(m.textureId);
			bitmap = m.bitmap;
		}

		@Override
		public void DrawString(String t, float x, float y, float z, float s, int a, int cam) {
			shown.add(cam == 1 ? "@" + t : t);
			super.DrawString(t, x, y, z, s, a, cam);
		}
	}

	/** Starts the game to the menu with rolls of Commons.rnd under the test's control. */
	public static GameHost start() {
		// Music off: these tests do not listen to it.
		prefs().edit().putBoolean("isMusicEnabled", false).commit();
		GameHost h = GameHost.start().toMenu();
		// Wraps only once, because a Spy around a Spy would record each string twice.
		if (!(Gdc.stringModel1 instanceof Spy))
			Gdc.stringModel1 = new Spy(Gdc.stringModel1);
		steady();
		return h;
	}

	/** Rolls of Commons.rnd under the test's control: queued ones first, then roll. */
	public static void steady() {
		roll = 0.5f;
		rolls.clear();
		// Seed 1 keeps the methods not overridden here repeatable. nextBoolean goes through
		// nextFloat, so the default roll of 0.5 gives false and any roll above 0.5 gives true.
		Commons.rnd = new Random(1) {
			@Override
			public float nextFloat() {
				return rolls.isEmpty() ? roll : rolls.poll();
			}

			@Override
			public boolean nextBoolean() {
				return nextFloat() > 0.5f;
			}
		};
		// Timers, combo and joystick state live in static fields and would otherwise carry over
		// from the previous test.
		Commons.shieldTime = Commons.bulletTime = Commons.comboTime = 0;
		Commons.comboCount = 0;
		Commons.isJoystick = false;
	}

	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("droneattack", 0);
	}

	void choose(int mode) {
		h.tapButton(BTN_PLAY);
		h.framesUntil("mode choice", () -> h.buttonIds().contains(mode));
		h.tapButton(mode);
		h.framesUntil("stage choice", () -> h.buttonIds().contains(BTN_STAGE));
	}

	void toGame() {
		h.framesUntil("game", () -> Commons.CURRENT_SCENE == 5);
	}

	void pauseButton(int id) {
		// Waits for the screen's transition alpha to reach 1 as well as for the button to exist.
		h.framesUntil("pause buttons", () -> Commons.transAlpha >= 1 && h.buttonIds().contains(id));
		h.tapButton(id);
	}

	static List<BodyProperties> bodies() {
		List<BodyProperties> list = new ArrayList<BodyProperties>();
		// Bodies marked setKill are left out, so whatever clear() marks counts as gone at once,
		// before the world removes it.
		for (Body b = Commons.gamePhysics.world.getBodyList(); b != null; b = b.getNext())
			if (b.getUserData() instanceof BodyProperties && !((BodyProperties) b.getUserData()).setKill)
				list.add((BodyProperties) b.getUserData());
		return list;
	}

	static long count(int type) {
		return bodies().stream().filter(b -> b.bodyType == type).count();
	}

	/** Takes what came by itself (enemies, their shots) out of the game, as leaving the screen would. */
	static void clear() {
		// Types 0 and 1 stay; every other body present is marked for removal.
		for (BodyProperties bp : bodies())
			if (bp.bodyType > 1)
				bp.setKill = true;
	}

	/** Puts a body into the world the way GameLogic does, dx/dy from the ship. */
	static BodyProperties put(int type, float dx, float dy) {
		Vec2 ship = Commons.gamePhysics.shipBody.getPosition();
		BodyRepository r = Commons.gamePhysics.bodyRepository;
		BodyProperties bp = r.CreateBodyProperties(type, ship.x + dx, ship.y + dy);
		r.AddBody(bp);
		// AddBody alone does not put the body into the world here, so AddBodies is called until it
		// appears.
		while (!bodies().contains(bp))
			r.AddBodies();
		return bp;
	}

	void fire() {
		// Ortho coordinates on the right of the screen, which GameHost.touch turns into pixels;
		// bomb() taps further left and lower.
		h.tap(Gdc.ratio - 0.4f, -0.2f);
	}

	void bomb() {
		h.tap(Gdc.ratio - 0.7f, -0.6f);
	}

	@Test
	public void gameplay() {
		h = start();
		choose(BTN_CAMPAIGN);
		h.tapButton(BTN_STAGE);
		toGame();
		shown.clear();
		h.framesUntil("top panel", () -> shown.contains("Kill 10"));
		assertTrue(shown.containsAll(Arrays.asList("0", "Level 1")));
		h.framesUntil("an enemy comes", () -> bodies().stream().anyMatch(b -> ENEMY.contains(b.bodyType)));
		assertTrue(bodies().stream().allMatch(b -> !ENEMY.contains(b.bodyType) || b.bodyType == 5));
		clear();

		// Placed to the left of the ship and almost level with it, where a shot from fire() hits
		// it.
		BodyProperties heli = put(5, -1.2f, -0.04f);
		fire();
		h.framesUntil("bullet hit", () -> heli.health < 1);
		// One bullet leaves the helicopter at 0.6 health. Two more shots kill it for 5 points, and
		// the floating score is drawn with camera 1.
		assertEquals(0.6f, heli.health, 1e-4);
		fire();
		fire();
		shown.clear();
		h.framesUntil("kill", () -> PlayerIstatistics.GetCurrentScore() == 5);
		h.framesUntil("floating score", () -> shown.contains("@5"));
		assertEquals(9, PlayerIstatistics.targetKillCount);
		h.framesUntil("a lone kill pays no combo", () -> Commons.comboCount == 0);

		// Two helicopters put on the ship crash into it. Health drops by 0.06 each, from 1.0 to
		// 0.88, and the score goes 5 + 5 + 5 + a combo of 10 = 25.
		put(5, 0, 0);
		put(5, 0, 0);
		h.framesUntil("combo", () -> shown.contains("Combo +10"));
		assertEquals(0.88f, PlayerIstatistics.GetCurrentHealth(), 1e-4);
		assertEquals(25, PlayerIstatistics.GetCurrentScore());
		assertEquals(6, PlayerIstatistics.targetKillCount);
		shown.clear();
		h.frame();
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("25", "Level 1", "Kill 6")));

		// The roll decides what a type 17 box grants: 0 gives the second gun and 0.9 the locked
		// rockets.
		roll = 0;
		put(17, 0, 0);
		h.framesUntil("gun box", () -> Commons.SELECTED_GUNFIRE == 1);
		roll = 0.9f;
		put(17, 0, 0);
		h.framesUntil("locked rockets box", () -> Commons.SELECTED_PSBOMB == 2);
		roll = 0.5f;
		put(5, -1.2f, 0.5f);
		bomb();
		h.framesUntil("locked rocket", () -> count(22) > 0);
		// A type 21 box stores the time bomb. Using it sets bulletTime above 3 and empties the
		// bomb slot.
		put(21, 0, 0);
		h.framesUntil("time box", () -> Commons.SELECTED_PSBOMB == 1);
		bomb();
		assertTrue(Commons.bulletTime > 3);
		assertEquals(0, Commons.SELECTED_PSBOMB);

		// An effect added right after one has finished is drawn on the next frame.
		Commons.frameTime = 1;
		for (ParticleBaseModel m : new ParticleBaseModel[] { Gdc.pmodelExplosion1, Gdc.pmodelSmoke2, Gdc.pmodelGameButton1 }) {
			m.particles.clear();
			m.particleDeletionList.clear();
			ParticleBaseModel.particlesPoll.clear();
			m.AddParticle(0, 0, 0, 0, false, false, 0, 0, 0, 0, 0);
			// Draws until the first particle has finished and sits in the deletion list; the
			// particle added after that must still be kept after one more draw.
			while (m.particleDeletionList.isEmpty())
				m.DrawParticle(1);
			ParticleBaseModel.Particle next = m.AddParticle(0, 0, 0, 0, false, false, 0, 0, 0, 0, 0);
			m.DrawParticle(1);
			assertTrue(m.particles.contains(next));
		}
		// The first DrawStrings flushes strings left over from the game. After that, first is
		// drawn once, and next must appear on the following draw with camera 1's '@'.
		StringParticleModel.DrawStrings();
		StringParticleModel.stringParticlesPoll.clear();
		StringParticleModel.AddString("first", new Vec2(), 0, 1, new Vec2(), null, false, 0.5f, 1);
		StringParticleModel.DrawStrings();
		StringParticleModel.AddString("next", new Vec2(), 0, 1, new Vec2(), null, false, 0.5f, 1);
		shown.clear();
		StringParticleModel.DrawStrings();
		assertTrue(shown.contains("@next"));
	}

	/** One kill by a bullet, away from the ship. */
	void shootOne() {
		BodyProperties heli = put(15, -1.2f, 0.3f);
		put(6, -1.2f, 0.3f);
		h.framesUntil("kill", () -> heli.bodyStatus == 1 || Commons.CURRENT_SCENE != 5);
	}

	@Test
	public void campaign() {
		h = start();
		choose(BTN_CAMPAIGN);
		h.tapButton(BTN_STAGE);
		toGame();
		// Ten crashes at 5 points each end level 1 with score 50, pause type 3 and health at 1.0.
		// Waiting for comboCount to return to 0 keeps each kill a lone one, so no combo points are
		// added.
		while (Commons.CURRENT_SCENE == 5) {
			clear();
			int before = PlayerIstatistics.targetKillCount;
			put(5, 0, 0);
			h.framesUntil("kill", () -> PlayerIstatistics.targetKillCount < before || Commons.CURRENT_SCENE != 5);
			h.framesUntil("combo over", () -> Commons.comboCount == 0 || Commons.CURRENT_SCENE != 5);
		}
		assertEquals(3, Commons.SELECTED_PAUSE_TYPE);
		assertEquals(50, PlayerIstatistics.GetCurrentScore());
		assertEquals(2, PlayerIstatistics.GetCurrentLevel());
		assertEquals(1.0f, PlayerIstatistics.GetCurrentHealth(), 0);
		h.frame();
		assertEquals(Arrays.asList(BTN_PAUSE_HOME, BTN_PAUSE_CONTINUE), h.buttonIds());
		pauseButton(BTN_PAUSE_CONTINUE);
		shown.clear();
		h.framesUntil("level 2", () -> shown.contains("Level 2"));
		// Level 2 is timed. MainActivity's clock takes one off killTimeOut for each second of
		// looper time, and each frame idles the looper for 20 ms.
		assertTrue(shown.stream().anyMatch(t -> t.startsWith("Kill 10 in ")));
		shootOne();
		assertEquals(9, PlayerIstatistics.targetKillCount);
		// At timeout the kill target is back to 10 and the score is 50, the same as when the level
		// began.
		h.framesUntil("timeout", () -> shown.contains("Timeout!"));
		assertEquals(10, PlayerIstatistics.targetKillCount);
		assertEquals(50, PlayerIstatistics.GetCurrentScore());

		for (int level = 2; level <= 20; level++) {
			assertEquals(level, PlayerIstatistics.GetCurrentLevel());
			// At level 3, a type 11 body put on the ship shows 'Damaged!', adds one kill back to
			// the target and takes 5 points off the score.
			if (level == 3) {
				shootOne();
				assertEquals(3, PlayerIstatistics.targetKillCount);
				int score = PlayerIstatistics.GetCurrentScore();
				shown.clear();
				put(11, 0, 0);
				h.framesUntil("damaged", () -> shown.contains("Damaged!"));
				assertEquals(4, PlayerIstatistics.targetKillCount);
				assertEquals(score - 5, PlayerIstatistics.GetCurrentScore());
			}
			// Stage 2 unlocks on reaching level 10, both in memory and in the preferences.
			assertEquals(level >= 10, PlayerIstatistics.isStage2Unlocked);
			assertEquals(level >= 10, prefs().getBoolean("isStage2Unlocked", false));
			while (Commons.CURRENT_SCENE == 5) {
				clear();
				PlayerIstatistics.targetKillCount = 1; // the level's other kills are taken as done
				shootOne();
			}
			if (level < 20)
				pauseButton(BTN_PAUSE_CONTINUE);
		}
		// After level 20 the campaign ends with pause type 2 and a leaderboard request of type 0
		// for the stage's best score; only the home button is left.
		assertEquals(2, Commons.SELECTED_PAUSE_TYPE);
		assertTrue(Commons.isSendScoreToScoreloop);
		assertEquals(0, Commons.sendingScoreType);
		assertEquals(PlayerIstatistics.GetCurrentMaxScore(), Commons.sendingScore);
		assertTrue(Commons.sendingScore > 50);
		h.frame();
		assertEquals(Arrays.asList(BTN_PAUSE_HOME), h.buttonIds());
	}

	/** Tank shells hit the ship until its health is gone; it sinks to the Game Over screen. */
	void die() {
		clear();
		// The shells take health to 0 or below. The downed ship must then sink to y -0.75 or lower
		// before scene 4 opens with pause type 1.
		for (int i = 0; i < 26; i++)
			put(8, 0, 0);
		h.framesUntil("ship down", () -> ((BodyProperties) Commons.gamePhysics.shipBody.getUserData()).bodyStatus == 1);
		assertTrue(PlayerIstatistics.GetCurrentHealth() <= 0);
		float y = Commons.gamePhysics.shipBody.getPosition().y;
		h.framesUntil("game over", () -> Commons.CURRENT_SCENE == 4);
		float end = Commons.gamePhysics.shipBody.getPosition().y;
		assertTrue(end <= -0.75f && end < y);
		assertEquals(1, Commons.SELECTED_PAUSE_TYPE);
	}

	@Test
	public void gameOver() {
		h = start();
		choose(BTN_CAMPAIGN);
		h.tapButton(BTN_STAGE);
		toGame();
		die();
		h.frame();
		// Game over offers home and reset. Reset restarts in scene 5 with full health and the ship
		// back at y 0.
		assertEquals(Arrays.asList(BTN_PAUSE_HOME, BTN_PAUSE_RESET), h.buttonIds());
		pauseButton(BTN_PAUSE_RESET);
		h.frame();
		assertEquals(5, Commons.CURRENT_SCENE);
		assertEquals(1.0f, PlayerIstatistics.GetCurrentHealth(), 0);
		assertEquals(0, Commons.gamePhysics.shipBody.getPosition().y, 0.01f);
		shootOne();
		assertEquals(5, PlayerIstatistics.GetCurrentScore());
		die();
		// Going home after a second death resets campaign stage 1 to level 1 and score 0, and
		// writes full health and a zero level score to the preferences.
		pauseButton(BTN_PAUSE_HOME);
		h.toMenu();
		assertEquals(1, PlayerIstatistics.GetCurrentLevel());
		assertEquals(0, PlayerIstatistics.GetCurrentScore());
		assertEquals(1.0f, prefs().getFloat("campaignStage1Health", 0), 0);
		assertEquals(0, prefs().getInt("campaignStage1LevelScore", -1));
	}

	@Test
	public void survival() {
		prefs().edit().putInt("survivalStage3MaxScore", 7).commit();
		h = start();
		shown.clear();
		choose(BTN_SURVIVAL);
		assertEquals(2, Commons.SELECTED_STAGE);
		assertEquals(Arrays.asList(BTN_STAGE), h.buttonIds());
		h.framesUntil("max score", () -> shown.contains("M.Score 7"));
		h.tapButton(BTN_STAGE);
		toGame();
		h.framesUntil("a stage 3 jet", () -> count(12) > 0);
		clear();
		int score = PlayerIstatistics.GetCurrentScore();
		float health = PlayerIstatistics.GetCurrentHealth();
		// In survival a crash still scores 5 and costs 0.06. A health box adds 0.19 up to a cap of
		// 1, and a crash under a shield costs no health.
		put(5, 0, 0);
		h.framesUntil("hit", () -> PlayerIstatistics.GetCurrentScore() == score + 5);
		assertEquals(health - 0.06f, PlayerIstatistics.GetCurrentHealth(), 1e-4);
		put(26, 0, 0);
		h.framesUntil("health box", () -> count(26) == 0);
		assertEquals(Math.min(1, health + 0.19f), PlayerIstatistics.GetCurrentHealth(), 1e-4);
		put(25, 0, 0);
		h.framesUntil("shield box", () -> Commons.shieldTime > 9);
		float shielded = PlayerIstatistics.GetCurrentHealth();
		put(5, 0, 0);
		h.framesUntil("hit", () -> PlayerIstatistics.GetCurrentScore() == score + 10);
		assertEquals(shielded, PlayerIstatistics.GetCurrentHealth(), 0);
		int best = PlayerIstatistics.GetCurrentMaxScore();
		assertTrue(best >= 10 && best == PlayerIstatistics.GetCurrentScore());
		shown.clear();
		h.frame();
		assertFalse(shown.stream().anyMatch(t -> t.startsWith("Level") || t.startsWith("Kill")));
		h.controller.pause();
		assertEquals(best, prefs().getInt("survivalStage3MaxScore", 0));
	}

	/**
	 * Reads the progress for each of the 3 stages and 2 modes by setting the selections the
	 * getters use, and leaves stage 2 and mode 1 selected.
	 */
	static String saved() {
		StringBuilder b = new StringBuilder();
		for (int s = 0; s < 3; s++)
			for (int m = 0; m < 2; m++) {
				Commons.SELECTED_STAGE = s;
				Commons.SELECTED_GAME_MODE = m;
				b.append(PlayerIstatistics.GetCurrentLevel()).append('/').append(PlayerIstatistics.GetCurrentScore()).append('/')
						.append(PlayerIstatistics.GetCurrentMaxScore()).append('/').append(PlayerIstatistics.GetCurrentHealth()).append(' ');
			}
		return b.append(PlayerIstatistics.isStage2Unlocked).append(PlayerIstatistics.isStage3Unlocked).append(Commons.isSoundEnabled)
				.append(Commons.isMusicEnabled).append(SoundManager.musicVolume).append(SoundManager.effectVolume).toString();
	}

	@Test
	public void progress() {
		SharedPreferences.Editor e = prefs().edit();
		for (int s = 1; s <= 3; s++) {
			String c = "campaignStage" + s, v = "survivalStage" + s;
			e.putInt(c + "Level", 2 * s).putInt(c + "LevelScore", s - 1).putInt(c + "Score", 100 * s).putInt(c + "MaxScore", 1000 * s);
			e.putFloat(c + "Health", 0.5f + s / 10f).putInt(v + "Score", 11 * s).putInt(v + "MaxScore", 111 * s);
		}
		e.putFloat("survivalHealth", 0.3f).putBoolean("isStage2Unlocked", true).putFloat("musicVolume", 0.25f).putFloat("effectVolume", 0.75f).commit();
		h = start();
		// Turns sound off, and the restart must keep that setting.
		h.tapButton(BTN_SOUND);
		choose(BTN_CAMPAIGN);
		h.tapButton(BTN_STAGE);
		h.framesUntil("continue?", () -> h.buttonIds().contains(BTN_CONTINUEGAME));
		h.tapButton(BTN_CONTINUEGAME);
		toGame();
		shootOne();
		prefs().edit().clear().commit(); // what comes back is what the game saves on leaving
		h.controller.pause().stop().destroy();
		String before = saved();
		// Campaign scores are the seeded Score plus LevelScore (200 + 1, 300 + 2), with stage 1
		// getting 5 more from shootOne. Survival health is the shared 0.3, stage 2 is unlocked,
		// sound and music are off, and the volumes are as seeded.
		assertTrue(before, before.startsWith("2/105/1000/1.0 2/11/111/0.3 4/201/2000/0.7 4/22/222/0.3 6/302/3000/0.8 6/33/333/0.3 truefalsefalsefalse0.250.75"));
		// A fresh start loads from the preferences and must report the same progress.
		GameHost.start();
		assertEquals(before, saved());
	}
}

/*
 * Tests GameLogic on jbox2d bodies that carry BodyProperties as user data. One test pits a player
 * body against every body type from 1 to 26. It checks health lost, points paid, removal, pickups,
 * and what bullets and heavier weapons do to enemies. The other test reads which enemy kinds one
 * spawn round puts in the world for a given mode, stage and saved campaign level. Both tests run
 * on static state in Commons and PlayerIstatistics, so each step resets what its assertions rely
 * on.
 */
package com.vallaria.droneattack.physics;

import static com.vallaria.droneattack.PlayerIstatistics.*;
import static org.junit.Assert.*;

import com.vallaria.droneattack.Commons;
import com.vallaria.droneattack.GameplayTest;
import com.vallaria.droneattack.rendering.ModelRenderer;

import java.util.TreeSet;

import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameLogicTest {
	/**
	 * Creates the body in the current Commons.gamePhysics world, so that world must exist first.
	 */
	static Body body(int type) {
		Body b = Commons.gamePhysics.world.createBody(new BodyDef());
		b.setUserData(new BodyProperties(type, 0, 0));
		return b;
	}

	static BodyProperties props(Body b) {
		return (BodyProperties) b.getUserData();
	}

	@Test
	public void contacts() {
		GameplayTest.start();
		Commons.SELECTED_GAME_MODE = Commons.SELECTED_STAGE = 0;
		Load();
		isNoDamage = false;
		targetKillCount = 1000;
		float[] cost = new float[27];
		int[] points = new int[27];
		float[] bullet = new float[27];
		// Each row is type, health cost, and optionally points and bullet damage; an unlisted type
		// costs and pays nothing. For example, {3, .1f, 15, .05f} means touching type 3 costs 0.1
		// health and pays 15 points, and a bullet takes 0.05 from it.
		for (float[] c : new float[][] { { 2, .06f, 10, .4f }, { 3, .1f, 15, .05f }, { 4, .12f, 15, .05f }, { 5, .06f, 5, .4f }, { 7, .02f },
				{ 8, .04f }, { 10, .06f, 10, .3f }, { 11, .01f }, { 12, .06f, 15, .3f }, { 13, .06f, 10, .4f }, { 14, .04f },
				{ 15, .03f, 5, 1 }, { 16, .015f }, { 24, .025f } }) {
			int t = (int) c[0];
			cost[t] = c[1];
			if (c.length > 2) {
				points[t] = (int) c[2];
				bullet[t] = c[3];
			}
		}
		for (int t = 1; t <= 26; t++) {
			// Health is brought back to 1 and the shield cleared before each contact, so the
			// expected health is 1 minus the cost.
			incHealth(1);
			Commons.shieldTime = 0;
			int score = GetCurrentScore();
			Body other = body(t);
			GameLogic.Contact(new Body[] { body(0), other });
			assertEquals("health, type " + t, 1 - cost[t], GetCurrentHealth(), 1e-5);
			assertEquals("score, type " + t, points[t], GetCurrentScore() - score);
			// A type that costs health must be flagged setKill; a free one may stay.
			assertEquals("removed, type " + t, true, cost[t] == 0 || props(other).setKill);
			// Pickups: type 17 sets the gunfire to 2, type 21 the bomb to 1, and type 25 the
			// shield time to 10.
			if (t == 17)
				assertEquals(2, Commons.SELECTED_GUNFIRE);
			if (t == 21)
				assertEquals(1, Commons.SELECTED_PSBOMB);
			if (t == 25)
				assertEquals(10, Commons.shieldTime, 0);
			// A type 6 shot takes the bullet damage off a fresh enemy at health 1. The enemy burns
			// when the damage is at least 0.25: type 2 at 0.4 burns, type 3 at 0.05 does not.
			if (bullet[t] > 0) {
				Body shot = body(6), enemy = body(t);
				GameLogic.Contact(new Body[] { shot, enemy });
				assertEquals("bullet, type " + t, 1 - bullet[t], props(enemy).health, 1e-5);
				assertEquals(bullet[t] >= .25f, props(enemy).burn);
				assertTrue(props(shot).setKill);
				// Each of weapon types 9, 18, 19, 20 and 22 downs a fresh enemy to health 0 at
				// once and pays its points.
				for (int weapon : new int[] { 9, 18, 19, 20, 22 }) {
					score = GetCurrentScore();
					enemy = body(t);
					ModelRenderer.randomVal = 0;
					GameLogic.Contact(new Body[] { body(weapon), enemy });
					assertEquals(0, props(enemy).health, 0);
					assertEquals(points[t], GetCurrentScore() - score);
					// Once downed, it pays nothing more, whatever hits it next.
					score = GetCurrentScore();
					GameLogic.Contact(new Body[] { body(6), enemy });
					// The second weapon hit runs with randomVal 1, so the no-second-payment rule
					// is checked for both random values.
					ModelRenderer.randomVal = 1;
					GameLogic.Contact(new Body[] { body(weapon), enemy });
					assertEquals("downed, type " + t, score, GetCurrentScore());
				}
			}
		}
	}

	/** The kinds of enemy that one spawn round brings: h helicopter, a jet, t tank, H/J the stage 2/3 ones. */
	static String spawns(int mode, int stage, int level) {
		// The level is saved under the key campaignStage<stage + 1>Level before Load reads the
		// saved statistics.
		Commons.sharedPreferences.edit().putInt("campaignStage" + (stage + 1) + "Level", level).commit();
		Load();
		Commons.SELECTED_GAME_MODE = mode;
		Commons.SELECTED_STAGE = stage;
		// A fresh GamePhysics means only this round's bodies are in the world.
		Commons.gamePhysics = new GamePhysics();
		Commons.gamePhysics.create(null);
		Commons.frameTime = 100;
		// One Update with frameTime 100, then ten AddBodies calls, before the world is read.
		GameLogic.Update();
		for (int i = 0; i < 10; i++)
			Commons.gamePhysics.bodyRepository.AddBodies();
		TreeSet<Character> kinds = new TreeSet<Character>();
		for (Body b = Commons.gamePhysics.world.getBodyList(); b != null; b = b.getNext())
			if (props(b).bodyType > 1)
				kinds.add("  atth    H Ja h".charAt(props(b).bodyType));
		StringBuilder s = new StringBuilder();
		kinds.forEach(s::append);
		return s.toString();
	}

	@Test
	public void spawnsByModeStageAndLevel() {
		// Both the shared preferences and steady() are set before any spawn round.
		Commons.sharedPreferences = GameplayTest.prefs();
		GameplayTest.steady();
		// On stage 0 of mode 0, jets join at level 4 and tanks at level 6. Stage 1 adds H and
		// stage 2 adds J. Mode 1 brings every kind of its stage at level 1.
		assertEquals("h", spawns(0, 0, 1));
		assertEquals("ah", spawns(0, 0, 4));
		assertEquals("aht", spawns(0, 0, 6));
		assertEquals("Haht", spawns(0, 1, 6));
		assertEquals("Haht", spawns(0, 1, 11));
		assertEquals("HJaht", spawns(0, 2, 11));
		assertEquals("aht", spawns(1, 0, 1));
		assertEquals("HJaht", spawns(1, 2, 1));
	}
}

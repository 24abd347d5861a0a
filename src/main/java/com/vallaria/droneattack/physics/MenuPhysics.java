/*
 * Drives the menu screens with a zero-gravity JBox2D world in which each button is a static box
 * whose user data is its integer id. CreateMenubuttons clears the world and lays out the buttons
 * for Commons.CURRENT_SCENE. Handlers mostly just set IsNeedCreateMenu, and update rebuilds the
 * layout on its next call before stepping the world. A touch calls getOneBodyAt, whose tiny AABB
 * query reaches reportFixture: on press it records the button id, and on release it runs the
 * button's action, changing the shared Commons scene, mode and sound state. create must run first,
 * since every other method uses the world.
 */
package com.vallaria.droneattack.physics;

import android.content.SharedPreferences;

import com.vallaria.droneattack.Commons;
import com.vallaria.droneattack.MainRenderer;
import com.vallaria.droneattack.PlayerIstatistics;
import com.vallaria.droneattack.models.Gdc;
import com.vallaria.droneattack.sounds.SoundManager;

import java.util.LinkedList;
import java.util.Queue;

import org.jbox2d.callbacks.QueryCallback;
import org.jbox2d.collision.AABB;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.World;

public class MenuPhysics implements QueryCallback {
	public World world;
	/**
	 * Button ids, stored as body user data and matched in reportFixture.
	 */
	public static final int BTN_CAMPAIGN = 0;
	public static final int BTN_NEWGAME = 1;
	public static final int BTN_CONTINUEGAME = 2;
	public static final int BTN_STAGE = 3;
	public static final int BTN_NEXTSTAGE = 4;
	public static final int BTN_PRIORSTAGE = 5;
	public static final int BTN_SURVIVAL = 6;
	public static final int BTN_SCORELOOP = 7;
	public static final int BTN_PAUSE_CONTINUE = 8;
	public static final int BTN_PAUSE_HOME = 9;
	public static final int BTN_PAUSE_RESET = 10;

	public static final int BTN_SOUND = 11;
	public static final int BTN_MUSIC = 12;
	public static final int BTN_CANCEL = 13;
	public static final int BTN_MOREGAMES = 14;
	public static final int BTN_OK = 15;
	public static final int BTN_OPTIONS = 16;
	public static final int BTN_PLAY = 17;

	/**
	 * scoreAnimVal is reset to 0 whenever the scene 4 layout is built.
	 */
	public static int scoreAnimVal = 0;
	public static float scoreAnimDuration = 0;

	public long lastStepNano = 0;
	long currNano;
	private MainRenderer mr;

	/**
	 * Set by handlers and read by update, so a rebuild requested during a touch query happens on
	 * the next frame rather than inside the query.
	 */
	public boolean IsNeedCreateMenu = false;

	public void create(MainRenderer mainRenderer) {
		mr = mainRenderer;
		Vec2 gravity = new Vec2(0.0f, 0.0f);
		world = new World(gravity, true);
	}

	public void CreateMenubuttons() {
		GameLogic.enableGunFire = false;
		GameLogic.enableBomb1 = false;
		KillAllBodies();
		Commons.bulletTime = 0;
		// Read from shared preferences with a default of 0, so with no stored value the scene 1
		// column sits at x 0.
		Gdc.diffRatio = Commons.sharedPreferences.getFloat("diffRatio", 0);
		// Scenes not listed here leave the world empty, so no touch hits anything.
		switch (Commons.CURRENT_SCENE) {
		case 1:
			// Half extents of 0.5 by 0.01 make thin boxes 1.0 wide, spaced 0.27 apart vertically.
			AddMenuButton(BTN_PLAY, 0.5f, 0.01f, Gdc.diffRatio / 2, 0.27f);
			AddMenuButton(BTN_OPTIONS, 0.5f, 0.01f, Gdc.diffRatio / 2, 0.0f);
			AddMenuButton(BTN_SCORELOOP, 0.5f, 0.01f, Gdc.diffRatio / 2, -0.27f);
			AddMenuButton(BTN_MOREGAMES, 0.5f, 0.01f, Gdc.diffRatio / 2, -0.54f);
			AddMenuButton(BTN_SOUND, 0.1f, 0.1f, -0.15f, -0.91f);
			AddMenuButton(BTN_MUSIC, 0.1f, 0.1f, 0.15f, -0.91f);
			break;
		case 2:
			// At level 20 or below, a continue button sits above new game and cancel; beyond that,
			// only new game and cancel appear, moved up.
			if (PlayerIstatistics.GetCurrentLevel() <= 20) {
				AddMenuButton(BTN_CONTINUEGAME, 0.5f, 0.12f, 0, 0.17f);
				AddMenuButton(BTN_NEWGAME, 0.5f, 0.11f, 0, -0.1f);
				AddMenuButton(BTN_CANCEL, 0.5f, 0.11f, 0, -0.37f);
			} else {
				AddMenuButton(BTN_NEWGAME, 0.5f, 0.11f, 0, 0.27f);
				AddMenuButton(BTN_CANCEL, 0.5f, 0.11f, 0, 0.0f);
			}
			break;
		case 3:
			AddMenuButton(BTN_STAGE, 0.5f, 0.5f, 0, -0.1f);
			// Stage arrows exist only in game mode 0; other modes show the stage button alone.
			if (Commons.SELECTED_GAME_MODE == 0) {
				AddMenuButton(BTN_NEXTSTAGE, 0.2f, 0.2f, 0.75f, -0.1f);
				AddMenuButton(BTN_PRIORSTAGE, 0.2f, 0.2f, -0.75f, -0.1f);
			}
			break;
		case 4:
			SoundManager.pauseLongMusic();
			Commons.transAlpha = 0;
			scoreAnimVal = 0;
			// The sound is chosen by pause type, and none plays when SELECTED_SCENE is 1.
			if (Commons.SELECTED_SCENE != 1) {
				if (Commons.SELECTED_PAUSE_TYPE == 2 || Commons.SELECTED_PAUSE_TYPE == 3) {
					SoundManager.playSound(4, 1.0f, 0);
				} else if (Commons.SELECTED_PAUSE_TYPE == 1) {
					SoundManager.playSound(3, 1.0f, 0);
				}
			}
			// Pause type 0 gets home, reset and continue, spread by a third of diffRatio, plus the
			// sound toggles. Type 3 gets home and continue, type 2 in mode 0 gets home only, and
			// any other case gets home and reset.
			if (Commons.SELECTED_PAUSE_TYPE == 0) {
				AddMenuButton(BTN_PAUSE_HOME, 0.2f, 0.2f, -Gdc.diffRatio / 3, -0.5f);
				AddMenuButton(BTN_PAUSE_RESET, 0.2f, 0.2f, 0.0f, -0.5f);
				AddMenuButton(BTN_PAUSE_CONTINUE, 0.2f, 0.2f, Gdc.diffRatio / 3, -0.5f);
				AddMenuButton(BTN_SOUND, 0.1f, 0.1f, -0.15f, -0.91f);
				AddMenuButton(BTN_MUSIC, 0.1f, 0.1f, 0.15f, -0.91f);
			} else if (Commons.SELECTED_PAUSE_TYPE == 3) {
				AddMenuButton(BTN_PAUSE_HOME, 0.2f, 0.2f, -0.2f, -0.25f);
				AddMenuButton(BTN_PAUSE_CONTINUE, 0.2f, 0.2f, 0.2f, -0.25f);
			} else if (Commons.SELECTED_GAME_MODE == 0 && Commons.SELECTED_PAUSE_TYPE == 2) {
				AddMenuButton(BTN_PAUSE_HOME, 0.2f, 0.2f, 0.0f, -0.5f);
			} else {
				AddMenuButton(BTN_PAUSE_HOME, 0.2f, 0.2f, -0.2f, -0.5f);
				AddMenuButton(BTN_PAUSE_RESET, 0.2f, 0.2f, 0.2f, -0.5f);
				// A new maximum score in mode 1 is queued for sending, with type 3, through the
				// shared flags.
				if (Commons.isMaxScore && Commons.SELECTED_GAME_MODE == 1) {
					Commons.sendingScore = PlayerIstatistics.GetCurrentMaxScore();
					Commons.sendingScoreType = 3;
					Commons.isSendScoreToScoreloop = true;
				}
			}
			break;
		case 7:
			AddMenuButton(BTN_CAMPAIGN, 0.5f, 0.01f, 0, 0.17f);
			AddMenuButton(BTN_SURVIVAL, 0.5f, 0.01f, 0, -0.1f);
			AddMenuButton(BTN_CANCEL, 0.5f, 0.11f, 0, -0.37f);
			AddMenuButton(BTN_SOUND, 0.1f, 0.1f, -0.15f, -0.91f);
			AddMenuButton(BTN_MUSIC, 0.1f, 0.1f, 0.15f, -0.91f);
			break;
		case 8:
			AddMenuButton(BTN_OK, 0.5f, 0.01f, 0, -0.54f);
			AddMenuButton(BTN_SOUND, 0.1f, 0.1f, -0.15f, -0.91f);
			AddMenuButton(BTN_MUSIC, 0.1f, 0.1f, 0.15f, -0.91f);
			break;
		}
	}

	/**
	 * w and h are half extents, so (0.5, 0.11) gives a 1.0 by 0.22 box; the id is boxed as an
	 * Integer, which reportFixture unboxes.
	 */
	public void AddMenuButton(int btnId, float w, float h, float x, float y) {
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(w, h);
		BodyDef bodyDef = new BodyDef();
		bodyDef.position.set(x, y);
		Body body = world.createBody(bodyDef);
		body.setType(BodyType.STATIC);
		body.setUserData(btnId);
		body.createFixture(shape, 0f);
	}

	public void KillAllBodies() {
		// Bodies are collected first, so the body list is not walked while destroyBody alters it.
		Queue<Body> delList = new LinkedList<Body>();
		for (Body currentBody = world.getBodyList(); currentBody != null; currentBody = currentBody.getNext()) {
			delList.add(currentBody);
		}
		while (delList.size() > 0) {
			world.destroyBody(delList.poll());
		}
	}

	public void update() {
		// Rebuilding here, at the start of a frame, keeps body destruction out of the touch query
		// that requested it.
		if (IsNeedCreateMenu) {
			IsNeedCreateMenu = false;
			CreateMenubuttons();
		}
		currNano = System.nanoTime();
		// Same timing as the game world: elapsed seconds times 0.65, stepped only below 0.1. The
		// first call (lastStepNano 0) and long gaps therefore skip the step.
		float fc = (currNano - lastStepNano) / 1000000000.0f * 0.65f;
		if (fc < 0.1f) {
			Commons.frameTime = fc;
			world.step(fc, 3, 3);
		}
		lastStepNano = currNano;
	}

	public void getOneBodyAt(float x, float y) {
		Vec2 p = new Vec2(x, y);
		// Queries a 0.002-square box around the touch point; resetting PUSHED_BUTTON_ID first
		// leaves it at -1 when no button is there.
		Vec2 d = new Vec2(0.001f, 0.001f);
		AABB aabb = new AABB(p.sub(d), p.add(d));
		Commons.PUSHED_BUTTON_ID = -1;
		world.queryAABB(this, aabb);
	}

	@Override
	public boolean reportFixture(Fixture fixture) {
		Body currentBody = fixture.getBody();
		if (currentBody != null && currentBody.getUserData() != null) {
			int btnId = (Integer) currentBody.getUserData();
			// A press only records the id; actions run on release, so a button acts only if the
			// touch ends over it.
			if (Commons.isDown) {
				Commons.PUSHED_BUTTON_ID = btnId;
			} else {
				switch (btnId) {
				case BTN_OK:
					// Volumes are saved with commit, a synchronous write, only when leaving scene
					// 8; the click sound plays either way.
					if (Commons.CURRENT_SCENE == 8) {
						Commons.transAlpha = 0;
						Commons.CURRENT_SCENE = 1;
						Commons.menuPhysics.IsNeedCreateMenu = true;
						SharedPreferences.Editor spe = Commons.sharedPreferences.edit();
						spe.putFloat("musicVolume", SoundManager.musicVolume);
						spe.putFloat("effectVolume", SoundManager.effectVolume);
						spe.commit();
					}
					SoundManager.playSound(12, 1.0f, 0);
					break;
				case BTN_OPTIONS:
					Commons.transAlpha = 0;
					Commons.CURRENT_SCENE = 8;
					Commons.menuPhysics.IsNeedCreateMenu = true;
					SoundManager.playSound(12, 1.0f, 0);
					break;
				case BTN_PLAY:
					Commons.transAlpha = 0;
					Commons.CURRENT_SCENE = 7;
					Commons.menuPhysics.IsNeedCreateMenu = true;
					SoundManager.playSound(12, 1.0f, 0);
					break;
				case BTN_STAGE:
					Commons.isMaxScore = false;
					// Stage 1 needs isStage2Unlocked in any mode, while stage 2 needs
					// isStage3Unlocked only in mode 0. A press on a locked stage has no effect and
					// plays no sound.
					if ((Commons.SELECTED_STAGE == 1 && !PlayerIstatistics.isStage2Unlocked)
							|| (Commons.SELECTED_STAGE == 2 && !PlayerIstatistics.isStage3Unlocked && Commons.SELECTED_GAME_MODE == 0)) {
						break;
					}
					// In campaign mode past level 1 this goes to scene 2 to choose continue or new
					// game; otherwise play starts at once with stage and level reset.
					if (Commons.SELECTED_GAME_MODE == 0 && PlayerIstatistics.GetCurrentLevel() > 1) {
						Commons.CURRENT_SCENE = 2;
						Commons.transAlpha = 0;
					} else {
						Commons.SELECTED_SCENE = 6;
						Commons.changeScene = true;
						PlayerIstatistics.ResetStage();
						PlayerIstatistics.ResetLevel(true);
					}
					IsNeedCreateMenu = true;
					SoundManager.playSound(12, 1.0f, 0);
					break;
				case BTN_NEXTSTAGE:
					Commons.SELECTED_STAGE++;
					// Stages wrap within 0 to 2: next from 2 gives 0, and prior from 0 gives 2.
					if (Commons.SELECTED_STAGE > 2)
						Commons.SELECTED_STAGE = 0;
					Commons.transAlpha = 0;
					SoundManager.playSound(12, 1.0f, 0);
					break;
				case BTN_PRIORSTAGE:
					Commons.SELECTED_STAGE--;
					if (Commons.SELECTED_STAGE < 0)
						Commons.SELECTED_STAGE = 2;
					Commons.transAlpha = 0;
					SoundManager.playSound(12, 1.0f, 0);
					break;
				case BTN_CANCEL:
					Commons.transAlpha = 0;
					Commons.CURRENT_SCENE = 1;
					Commons.menuPhysics.IsNeedCreateMenu = true;
					SoundManager.playSound(12, 1.0f, 0);
					break;
				case BTN_NEWGAME:
					Commons.SELECTED_SCENE = 6;
					Commons.changeScene = true;
					PlayerIstatistics.ResetStage();
					PlayerIstatistics.ResetLevel(true);
					SoundManager.playSound(12, 1.0f, 0);
					break;
				case BTN_CONTINUEGAME:
					Commons.SELECTED_SCENE = 6;
					Commons.changeScene = true;
					IsNeedCreateMenu = true;
					PlayerIstatistics.ResetLevel(true);
					Commons.gamePhysics.Reset();
					SoundManager.playSound(12, 1.0f, 0);
					break;
				case BTN_CAMPAIGN:
					Commons.SELECTED_GAME_MODE = 0;
					Commons.CURRENT_SCENE = 3;
					IsNeedCreateMenu = true;
					Commons.transAlpha = 0;
					Commons.SELECTED_STAGE = 0;
					SoundManager.playSound(12, 1.0f, 0);
					break;
				case BTN_SURVIVAL:
					Commons.SELECTED_GAME_MODE = 1;
					Commons.CURRENT_SCENE = 3;
					IsNeedCreateMenu = true;
					Commons.transAlpha = 0;
					Commons.SELECTED_STAGE = 2;
					SoundManager.playSound(12, 1.0f, 0);
					break;
				// SCORELOOP
				case BTN_SCORELOOP:
					Commons.isShowScoreLoop = true;
					SoundManager.playSound(12, 1.0f, 0);
					break;
				case BTN_PAUSE_CONTINUE:
					// Ignored until transAlpha reaches 1; pause type 3 also rebuilds the game
					// world before returning to scene 5.
					if (!(Commons.transAlpha < 1)) {
						KillAllBodies();
						if (Commons.SELECTED_PAUSE_TYPE == 3)
							Commons.gamePhysics.Reset();
						Commons.CURRENT_SCENE = 5;
						if (Commons.isMusicEnabled)
							SoundManager.resumeLongMusic();
						SoundManager.playSound(12, 1.0f, 0);
					}
					break;
				case BTN_PAUSE_HOME:
					ReturnToHomeScene();
					SoundManager.playSound(12, 1.0f, 0);
					break;
				case BTN_PAUSE_RESET:
					if (!(Commons.transAlpha < 1)) {
						// Mode 0 restarts the level and rebuilds the game world; other modes reset
						// the stage instead.
						if (Commons.SELECTED_GAME_MODE == 0) {
							PlayerIstatistics.ResetLevel(true);
							Commons.gamePhysics.Reset();
						} else {
							PlayerIstatistics.ResetStage();
						}
						KillAllBodies();
						Commons.CURRENT_SCENE = 5;
						Commons.isChangeMusicState = true;
						SoundManager.playSound(12, 1.0f, 0);
					}
					break;
				case BTN_SOUND: {
					Commons.isSoundEnabled = !Commons.isSoundEnabled;
					SoundManager.playSound(12, 1.0f, 0);
					break;
				}
				case BTN_MOREGAMES:
					Commons.isShowMoreGames = true;
					SoundManager.playSound(12, 1.0f, 0);
					break;
				case BTN_MUSIC: {
					Commons.isMusicEnabled = !Commons.isMusicEnabled;
					// isChangeMusicState is raised only when music is switched on.
					if (Commons.isMusicEnabled) {
						Commons.isChangeMusicState = true;
					}
					SoundManager.playSound(12, 1.0f, 0);
					break;
				}
				}

			}
		}
		// Returning false stops the query after the first reported fixture, so at most one button
		// reacts to a touch.
		return false;
	}

	public void ReturnToHomeScene() {
		// The ad request flag is set even when the transAlpha guard below drops the press.
		Commons.isRequestNewAd = true;
		if (Commons.transAlpha < 1)
			return;
		// Pause type 1 resets the level before PlayerIstatistics.Save runs.
		if (Commons.SELECTED_PAUSE_TYPE == 1) {
			PlayerIstatistics.ResetLevel(true);
		}
		PlayerIstatistics.Save();
		Commons.SELECTED_SCENE = 1;
		Commons.changeScene = true;
		Commons.menuPhysics.IsNeedCreateMenu = true;
		// A full-screen ad that has already been retrieved is shown once, and its flag is cleared
		// first.
		if (Commons.isAdViewFullRetrieved) {
			Commons.isAdViewFullRetrieved = false;
			Commons.adViewFull.displayRequestedAd();
		}
	}
}

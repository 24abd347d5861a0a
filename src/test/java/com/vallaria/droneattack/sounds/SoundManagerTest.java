/*
 * Drives the whole game through GameHost under Robolectric and checks what SoundManager plays. Its
 * private static soundPool and longMusic are read by reflection and wrapped in Robolectric
 * shadows. Helpers reach the menu with a fixed random seed, walk the menus to a campaign stage by
 * button id, and run frames until a condition holds. The tests cover the click sound, turning
 * sound off and on, the menu and stage music, the pause in bullet time, the music volume slider,
 * and music staying off.
 */
package com.vallaria.droneattack.sounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.vallaria.droneattack.Commons;
import com.vallaria.droneattack.GameHost;
import com.vallaria.droneattack.PlayerIstatistics;
import com.vallaria.droneattack.R;
import com.vallaria.droneattack.models.Gdc;
import com.vallaria.droneattack.physics.MenuPhysics;

import java.lang.reflect.Field;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {
	/**
	 * Any reflection failure becomes an AssertionError, so the test fails with the cause attached.
	 */
	static Object field(String name) {
		try {
			Field f = SoundManager.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static ShadowSoundPool pool() {
		return shadowOf((SoundPool) field("soundPool"));
	}

	/**
	 * Gives null when SoundManager holds no music player, as after music is switched off.
	 */
	static ShadowMediaPlayer music() {
		MediaPlayer p = (MediaPlayer) field("longMusic");
		return p == null ? null : shadowOf(p);
	}

	/**
	 * True only when the current player was loaded from resId and is really playing.
	 */
	static boolean playing(int resId) {
		ShadowMediaPlayer m = music();
		return m != null && m.getSourceResId() == resId && m.isReallyPlaying();
	}

	static GameHost menu() {
		GameHost h = GameHost.start().toMenu();
		// The seeded Random makes the game's random choices repeat from run to run. Clearing the
		// pool's record means only sounds played after this point count.
		Commons.rnd = new Random(5);
		pool().clearPlayed();
		return h;
	}

	/** From the menu: Play, Campaign, the next arrow `stage` times, the stage button, until the game runs. */
	static void game(GameHost h, int stage) {
		h.tapButton(MenuPhysics.BTN_PLAY);
		// Each wait runs frames until the next screen shows the button about to be tapped.
		h.framesUntil("modes", () -> h.buttonIds().contains(MenuPhysics.BTN_CAMPAIGN));
		h.tapButton(MenuPhysics.BTN_CAMPAIGN);
		h.framesUntil("stages", () -> h.buttonIds().contains(MenuPhysics.BTN_NEXTSTAGE));
		// Each arrow tap moves the selection by one stage, so stage 1 is the second stage, which
		// the music test unlocks first.
		for (int i = 0; i < stage; i++)
			h.tapButton(MenuPhysics.BTN_NEXTSTAGE);
		h.tapButton(MenuPhysics.BTN_STAGE);
		// Scene 5 is the running game; the five extra frames come after it appears.
		h.framesUntil("game", () -> Commons.CURRENT_SCENE == 5);
		h.frames(5);
	}

	static void back(GameHost h) {
		// Sends only the key-down of Back.
		h.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	static void fire(GameHost h) {
		h.tap(Gdc.ratio - 0.4f, -0.2f);
	}

	@Test
	public void buttonClickPlaysTheClickSound() {
		GameHost h = menu();
		// Nothing is played before the tap, because menu() cleared the record.
		assertFalse(pool().wasResourcePlayed(R.raw.sndclickbtn));
		h.tapButton(MenuPhysics.BTN_PLAY);
		assertTrue(pool().wasResourcePlayed(R.raw.sndclickbtn));
	}

	@Test
	public void soundOffSilencesTheGameAndOnBringsItBack() {
		GameHost h = menu();
		h.tapButton(MenuPhysics.BTN_SOUND);
		game(h, 0);
		fire(h);
		h.frames(3);
		assertTrue(pool().getResourcePlaybacks(R.raw.sndgunfire).isEmpty());
		// The clicks made while walking the menus were silent too, since sound was already off.
		assertTrue(pool().getResourcePlaybacks(R.raw.sndclickbtn).isEmpty());
		back(h);
		// Waits for the fade to finish and the pause screen to show its sound button before
		// tapping it.
		h.framesUntil("pause", () -> Commons.transAlpha >= 1 && h.buttonIds().contains(MenuPhysics.BTN_SOUND));
		h.tapButton(MenuPhysics.BTN_SOUND);
		h.tapButton(MenuPhysics.BTN_PAUSE_CONTINUE);
		fire(h);
		assertTrue(pool().wasResourcePlayed(R.raw.sndgunfire));
	}

	@Test
	public void menusAndEachStageHaveTheirMusic() {
		GameHost h = menu();
		h.framesUntil("menu music", () -> playing(R.raw.sndmainscreen));
		ShadowMediaPlayer menuMusic = music();
		PlayerIstatistics.isStage2Unlocked = true;
		game(h, 1);
		h.framesUntil("stage 2 music", () -> playing(R.raw.sndstage2));
		// The menu player is in the END state once the stage music plays, which MediaPlayer
		// reaches only after release.
		assertEquals(State.END, menuMusic.getState());
	}

	@Test
	public void bulletTimePausesTheStageMusicAndItResumes() {
		GameHost h = menu();
		game(h, 0);
		h.framesUntil("stage 1 music", () -> playing(R.raw.sndstage1));
		ShadowMediaPlayer stageMusic = music();
		// While bulletTime is above 0 the stage music pauses. It plays again once bulletTime
		// reaches 0, on the same player object rather than a new one.
		Commons.bulletTime = 0.5f;
		h.framesUntil("paused", () -> stageMusic.getState() == State.PAUSED);
		assertTrue(Commons.bulletTime > 0);
		h.framesUntil("resumed", () -> stageMusic.isReallyPlaying());
		assertTrue(Commons.bulletTime <= 0);
		assertEquals(stageMusic, music());
	}

	@Test
	public void musicSliderChangesThePlayingMusicVolume() {
		GameHost h = menu();
		h.framesUntil("menu music", () -> playing(R.raw.sndmainscreen));
		h.tapButton(MenuPhysics.BTN_OPTIONS);
		h.framesUntil("options", () -> h.buttonIds().contains(MenuPhysics.BTN_OK));
		// Pressing at (0, 0.15) and dragging to x -0.3 sets the playing music to volume 0.25.
		// Letting go plays the click, and the music keeps playing.
		h.touch(MotionEvent.ACTION_DOWN, 0.0f, 0.15f);
		h.touch(MotionEvent.ACTION_MOVE, -0.3f, 0.15f);
		assertEquals(0.25f, music().getLeftVolume(), 1e-4f);
		h.touch(MotionEvent.ACTION_UP, -0.3f, 0.15f);
		assertTrue(pool().wasResourcePlayed(R.raw.sndclickbtn));
		assertTrue(playing(R.raw.sndmainscreen));
	}

	@Test
	public void musicOffStaysOffThroughBulletTimeAndContinue() {
		GameHost h = menu();
		game(h, 0);
		h.framesUntil("stage 1 music", () -> playing(R.raw.sndstage1));
		ShadowMediaPlayer stageMusic = music();
		back(h);
		h.framesUntil("pause", () -> Commons.transAlpha >= 1 && h.buttonIds().contains(MenuPhysics.BTN_MUSIC));
		// Music is switched off from the pause screen. Neither continuing nor the end of bullet
		// time starts it again, and the player is gone afterwards.
		h.tapButton(MenuPhysics.BTN_MUSIC);
		h.frames(5);
		assertFalse(stageMusic.isReallyPlaying());
		h.tapButton(MenuPhysics.BTN_PAUSE_CONTINUE);
		Commons.bulletTime = 0.3f;
		h.framesUntil("bullet time over", () -> Commons.bulletTime <= 0);
		h.frames(5);
		assertFalse(stageMusic.isReallyPlaying());
		assertNull(music());
	}
}

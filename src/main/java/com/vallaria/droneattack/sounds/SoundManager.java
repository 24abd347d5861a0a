package com.vallaria.droneattack.sounds;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.vallaria.droneattack.Commons;
import com.vallaria.droneattack.R;

/**
 * Short effects through a SoundPool, by the ids the game uses (1 to 16), and one looping long
 * music through a MediaPlayer. Volumes run from 0 to 1. The GL thread and the UI thread both
 * use the music, so its methods are synchronized.
 */
public class SoundManager {
	public static float				musicVolume			= 1.0f;
	public static float				effectVolume		= 1.0f;
	public static boolean			isLongMusicPaused	= false;

	/** Effect id n plays EFFECTS[n - 1]. */
	private static final int[]		EFFECTS				= { R.raw.sndbullettime, R.raw.sndcombo, R.raw.sndgameover, R.raw.sndstageclear,
			R.raw.sndscoreeffect, R.raw.sndexplosiongrd, R.raw.sndexplosionsmall, R.raw.sndexplosion, R.raw.sndmissile, R.raw.sndbulletimpact,
			R.raw.sndgunload, R.raw.sndclickbtn, R.raw.sndgunfire, R.raw.sndgunfire2, R.raw.sndhealth, R.raw.sndtankfire };
	private static final int[]		STAGE_MUSIC			= { R.raw.sndstage1, R.raw.sndstage2, R.raw.sndstage3 };

	private static Context			context;
	private static SoundPool		soundPool;
	private static int[]			soundIds			= new int[EFFECTS.length];
	private static MediaPlayer		longMusic;

	/** Loads every effect once; later calls keep what is loaded. */
	public static void LoadSounds(Context ctx) {
		if (soundPool != null)
			return;
		context = ctx.getApplicationContext();
		soundPool = new SoundPool.Builder().setMaxStreams(8).build();
		for (int i = 0; i < EFFECTS.length; i++) {
			soundIds[i] = soundPool.load(context, EFFECTS[i], 1);
		}
	}

	public static void playSound(int id, float rate, int loop) {
		if (!Commons.isSoundEnabled || soundPool == null)
			return;
		soundPool.play(soundIds[id - 1], effectVolume, effectVolume, 1, loop, rate);
	}

	/**
	 * Starts the current scene's music: its stage's in the game and on the pause screen (paused
	 * there), the menu music elsewhere. Nothing starts while music is off.
	 */
	public static synchronized void playSceneMusic() {
		stopLongMusic();
		if (!Commons.isMusicEnabled || context == null)
			return;
		boolean inGame = Commons.CURRENT_SCENE == 5 || Commons.CURRENT_SCENE == 4;
		longMusic = MediaPlayer.create(context, inGame ? STAGE_MUSIC[Commons.SELECTED_STAGE] : R.raw.sndmainscreen);
		if (longMusic == null)
			return;
		longMusic.setLooping(true);
		longMusic.setVolume(musicVolume, musicVolume);
		if (Commons.CURRENT_SCENE == 4) {
			isLongMusicPaused = true;
		} else {
			isLongMusicPaused = false;
			longMusic.start();
		}
	}

	public static synchronized void stopLongMusic() {
		if (longMusic != null) {
			longMusic.stop();
			longMusic.release();
			longMusic = null;
		}
	}

	public static synchronized void pauseLongMusic() {
		if (longMusic != null && longMusic.isPlaying())
			longMusic.pause();
		isLongMusicPaused = true;
	}

	public static synchronized void resumeLongMusic() {
		isLongMusicPaused = false;
		if (longMusic != null && Commons.isMusicEnabled)
			longMusic.start();
	}

	public static synchronized void setVolumeOfLongMusic(float volume) {
		musicVolume = volume;
		if (longMusic != null)
			longMusic.setVolume(volume, volume);
	}

	/** Applies to the effects that play from now on. */
	public static void setVolumeOfEffect(float volume) {
		effectVolume = volume;
	}
}

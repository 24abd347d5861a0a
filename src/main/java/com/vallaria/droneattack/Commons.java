/*
 * Holds the game's global state as public static fields with no locking, apart from the atomic
 * WorldIdle. MainActivity fills the shared objects in onCreate and polls the request flags from
 * its loop on the UI thread. It clears each flag before acting on it, so setting a flag once asks
 * for one action. GameplayTest replaces rnd to control every roll.
 */
package com.vallaria.droneattack;

import android.content.SharedPreferences;

import adservice.FullScreenAd;

import com.vallaria.droneattack.physics.GamePhysics;
import com.vallaria.droneattack.physics.MenuPhysics;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Game state shared by every part: scenes, selections, timers, touch state and the flags that
 * MainActivity reads on the UI side.
 */
public final class Commons {
	/**
	 * Scene values used in this code: 0 is the GL splash scene that loads the common data, 1 the
	 * main menu, 4 the pause and result screen, 5 the game.
	 */
	public static int				CURRENT_SCENE			= 0;
	public static int				SELECTED_SCENE			= 0;
	public static int				SELECTED_GAME_MODE		= 0;
	/**
	 * Indexes SoundManager's three stage tracks, so it must stay 0 to 2.
	 */
	public static int				SELECTED_STAGE			= 0;
	public static int				SELECTED_GUNFIRE		= 0;
	public static int				SELECTED_PSBOMB			= 0;
	/**
	 * 0 is a pause from the game, 1 game over, 2 campaign finished and 3 level cleared, as
	 * GameplayTest expects.
	 */
	public static int				SELECTED_PAUSE_TYPE		= 0;
	public static int				PUSHED_BUTTON_ID		= -1;

	/**
	 * A scene load request: MainActivity holds it until isSurfaceCreated is true, then queues the
	 * load on the GL thread.
	 */
	public static boolean			changeScene;
	public static boolean			isChangeMusicState;
	public static boolean			isSurfaceCreated;
	public static boolean			isPaused;
	public static boolean			isSoundEnabled			= true;
	public static boolean			isMusicEnabled			= true;
	public static boolean			isShowScoreLoop;
	public static boolean			isSendScoreToScoreloop;
	public static boolean			isShowMoreGames;
	public static boolean			isRequestNewAd;
	public static boolean			isAdViewFullRetrieved;
	/**
	 * Read only when isSendScoreToScoreloop is polled, so set both of these before raising that
	 * flag.
	 */
	public static int				sendingScore;
	public static int				sendingScoreType;
	public static FullScreenAd		adViewFull;

	public static SharedPreferences	sharedPreferences;
	public static GamePhysics		gamePhysics;
	public static MenuPhysics		menuPhysics;
	/** True while GamePhysics is not inside its update. */
	public static AtomicBoolean		WorldIdle				= new AtomicBoolean(true);
	public static Random			rnd						= new Random();
	public static StringBuilder		sb						= new StringBuilder();

	public static int				screenWidth, screenHeight;
	public static float				scaleWidth, scaleHeight;
	public static boolean			isDown, isJoystick, isFindMoveInx;
	public static float				downX, downY, moveX, moveY;
	public static float				musicVolumeXPos, effectVolumeXPos;

	public static float				frameTime;
	public static int				miliFPS;
	public static float				transAlpha, transDuration;
	public static float				bulletTime, shieldTime;
	public static int				comboCount;
	public static float				comboTime;
	public static boolean			isEarthQuake;
	public static int				earthQuakeStatus;
	public static float				earthQuakeDuration, earthQuakeShiftVal;
	public static boolean			isClusterBombAlive, isClusterBombExplosion;
	public static int				clusterBombCount;
	public static float				ClusterBombXVel;
	public static boolean			isLockedRocketsEnabled, isLockedBodyAvailable;
	public static float				lockedBodyX, lockedBodyY;
	public static boolean			isLevelChanged, isMaxScore;
	public static float				levelChangingDuration;
	public static String			LevelString, LevelDescString;
}

package com.vallaria.droneattack;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import adservice.FullScreenAd;
import leaderboard.Leaderboard;

import com.vallaria.droneattack.models.ResLoader;
import com.vallaria.droneattack.physics.GamePhysics;
import com.vallaria.droneattack.physics.MenuPhysics;
import com.vallaria.droneattack.sounds.SoundManager;

/**
 * Hosts the GL view and joins the parts: touches go to the renderer, and a loop on the UI side
 * loads requested scenes on the GL thread, starts music, counts timed levels down and serves the
 * leaderboard, ad and store requests that the game flags in Commons.
 */
public class MainActivity extends Activity {
	private static final long	LOOP_DELAY	= 50;

	GLSurfaceView				glView;
	MainRenderer				renderer;
	private Leaderboard			leaderboard	= new Leaderboard();
	private final Handler		handler		= new Handler(Looper.getMainLooper());

	private final Runnable		loop		= new Runnable() {
		public void run() {
			CheckRequests();
			handler.postDelayed(this, LOOP_DELAY);
		}
	};

	/** Once a second, a timed campaign level loses one of its seconds while the game runs. */
	private final Runnable		clock		= new Runnable() {
		public void run() {
			if (Commons.CURRENT_SCENE == 5 && Commons.SELECTED_GAME_MODE == 0 && PlayerIstatistics.isTimeOut
					&& PlayerIstatistics.killTimeOut > 0) {
				PlayerIstatistics.killTimeOut--;
			}
			handler.postDelayed(this, 1000);
		}
	};

	private final Runnable		loadScene	= new Runnable() {
		public void run() {
			ResLoader.Get().loadSceneData(MainActivity.this);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);

		Commons.sharedPreferences = getSharedPreferences("droneattack", MODE_PRIVATE);
		PlayerIstatistics.Load();
		SoundManager.LoadSounds(this);

		renderer = new MainRenderer(this);
		glView = (GLSurfaceView) findViewById(R.id.glsurfaceview);
		glView.setEGLContextClientVersion(2);
		glView.setRenderer(renderer);

		Commons.menuPhysics = new MenuPhysics();
		Commons.menuPhysics.create(renderer);
		Commons.gamePhysics = new GamePhysics();
		Commons.gamePhysics.create(renderer);

		Commons.adViewFull = new FullScreenAd(this, new FullScreenAd.Listener() {
			public void onAdRetrieved() {
				Commons.isAdViewFullRetrieved = true;
			}
		});
		Commons.adViewFull.requestAd();

		// Every start begins at the GL splash scene, which loads the common data, on a new surface.
		Commons.isSurfaceCreated = false;
		Commons.isPaused = false;
		Commons.CURRENT_SCENE = 0;
		Commons.SELECTED_SCENE = 0;
		Commons.changeScene = true;
	}

	private void CheckRequests() {
		if (Commons.changeScene && Commons.isSurfaceCreated) {
			Commons.changeScene = false;
			glView.queueEvent(loadScene);
		}
		if (Commons.isChangeMusicState) {
			Commons.isChangeMusicState = false;
			SoundManager.playSceneMusic();
		}
		if (!Commons.isMusicEnabled) {
			SoundManager.stopLongMusic();
		}
		if (Commons.isShowMoreGames) {
			Commons.isShowMoreGames = false;
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_games_url))));
		}
		if (Commons.isShowScoreLoop) {
			Commons.isShowScoreLoop = false;
			leaderboard.show(this);
		}
		if (Commons.isSendScoreToScoreloop) {
			Commons.isSendScoreToScoreloop = false;
			leaderboard.submitScore(Commons.sendingScoreType, Commons.sendingScore);
		}
		if (Commons.isRequestNewAd) {
			Commons.isRequestNewAd = false;
			Commons.adViewFull.requestAd();
		}
	}

	/** Every finger counts, so the joystick and the fire and bomb buttons work together. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int index = event.getActionIndex();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			Commons.isDown = true;
			renderer.OnDownEvent(event.getX(index), event.getY(index));
			break;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < event.getPointerCount(); i++) {
				renderer.OnMoveEvent(event.getX(i), event.getY(i));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			Commons.isDown = false;
			renderer.OnUpEvent(event.getX(index), event.getY(index));
			break;
		}
		return true;
	}

	/** Opens the pause screen when the game runs. */
	private boolean PauseGame() {
		if (Commons.CURRENT_SCENE != 5)
			return false;
		Commons.SELECTED_PAUSE_TYPE = 0;
		Commons.CURRENT_SCENE = 4;
		Commons.menuPhysics.IsNeedCreateMenu = true;
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && PauseGame())
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PauseGame();
		PlayerIstatistics.Save();
		handler.removeCallbacks(loop);
		handler.removeCallbacks(clock);
		glView.onPause();
		SoundManager.pauseLongMusic();
		// The GL context goes with the surface: onSurfaceCreated loads the scene's data again.
		Commons.isPaused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		glView.onResume();
		if (Commons.CURRENT_SCENE != 4)
			SoundManager.resumeLongMusic();
		handler.post(loop);
		handler.postDelayed(clock, 1000);
	}
}

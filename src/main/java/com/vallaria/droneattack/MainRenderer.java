/*
 * Renders each frame and handles touch input, keeping its shared state in the static fields of
 * Commons and Gdc. onSurfaceChanged sets the aspect ratio, projection and pixel scale factors that
 * drawing and touch mapping both use. Each touch handler first maps pixels to view coordinates,
 * with x in [-ratio, ratio] and y in [-1, 1] pointing up. It then acts by scene: scene 5 drives
 * the joystick and fire buttons, scene 8 the volume sliders, and the other scenes the menu
 * physics.
 */
package com.vallaria.droneattack;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;

import com.vallaria.droneattack.models.Gdc;
import com.vallaria.droneattack.models.ResLoader;
import com.vallaria.droneattack.physics.BodyProperties;
import com.vallaria.droneattack.physics.GameLogic;
import com.vallaria.droneattack.rendering.GameSceneRenderer;
import com.vallaria.droneattack.rendering.MenuSceneRenderer;
import com.vallaria.droneattack.shaders.LightingShader;
import com.vallaria.droneattack.shaders.SimpleShader;
import com.vallaria.droneattack.sounds.SoundManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.jbox2d.common.Vec2;

public class MainRenderer implements GLSurfaceView.Renderer {
	/**
	 * Slider chosen by the last down event in scene 8: 0 for music, 1 for effects, -1 for none;
	 * OnUpEvent resets it to -1.
	 */
	private int	selectedVolume	= -1;

	public Context	mContext;

	public MainRenderer(Context context) {
		mContext = context;
	}

	public void onDrawFrame(GL10 glUnused) {
		Commons.miliFPS++;
		GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
		Gdc.zIndex = 0.0f;
		Gdc.zIndex2 = 0.0f;
		{
			// scenes 5 and 4 are rendered by the game renderer, all others by the menu renderer
			if (Commons.CURRENT_SCENE == 5 || Commons.CURRENT_SCENE == 4) {
				GameSceneRenderer.Render();
			} else {
				MenuSceneRenderer.Render();
			}
		}
		GLES20.glFinish();
		GLES20.glFlush();
	}

	public void OnMoveEvent(float x, float y) {
		// On an 800x480 screen, pixel x 400 maps to (400*0.0025-1)*1.667 = 0 and pixel y 480 maps
		// to 0*0.00417-1 = -1, so the left half of the screen has x < 0.
		x = (x * Commons.scaleWidth - 1.0f) * Gdc.ratio;
		y = (Commons.screenHeight - y) * Commons.scaleHeight - 1.0f;

		if (Commons.CURRENT_SCENE == 8) {
			OptionMenuJobs(x, y);
		}

		if (Commons.isJoystick && x < 0.0f) {
			// These are per-axis distances from the down point; the stick point follows the finger
			// only while it stays within 0.4 of that point, and otherwise keeps its last value.
			float dX = (float) Math.sqrt((x - Commons.downX) * (x - Commons.downX));
			float dY = (float) Math.sqrt((y - Commons.downY) * (y - Commons.downY));

			if (dX < 0.4) {
				Commons.moveX = x;
			}
			if (dY < 0.4f) {
				Commons.moveY = y;
			}

			if (Commons.WorldIdle.get()) {
				// Velocity is 7 * 1.4 = 9.8 times the stick offset, so an offset of 0.2 gives
				// 1.96; it is doubled during bulletTime and applied only to a ship in normal
				// status.
				float vX = 7.0f * (Commons.moveX - Commons.downX);
				float vY = 7.0f * (Commons.moveY - Commons.downY);

				vX = vX + (vX * 0.4f);
				vY = vY + (vY * 0.4f);

				if (((BodyProperties) Commons.gamePhysics.shipBody.getUserData()).bodyStatus == BodyProperties.STATUS_NORMAL) {
					if (Commons.bulletTime > 0) {
						Commons.gamePhysics.shipBody.setLinearVelocity(new Vec2(vX * 2.0f, vY * 2.0f));
					} else {
						Commons.gamePhysics.shipBody.setLinearVelocity(new Vec2(vX, vY));
					}
				}
			}
		}
	}

	public void OnDownEvent(float x, float y) {
		x = (x * Commons.scaleWidth - 1.0f) * Gdc.ratio;
		y = (Commons.screenHeight - y) * Commons.scaleHeight - 1.0f;

		if (Commons.CURRENT_SCENE == 5) {
			if (x < 0.0f) {
				Commons.isJoystick = true;
				Commons.downX = x;
				Commons.downY = y;
				Commons.moveX = x;
				Commons.moveY = y;
			} else {
				// The bomb button lies within 0.2 of ratio-0.7 in x, with y in [-0.8, -0.4]; the
				// gun button lies within 0.2 of ratio-0.4, with y in [-0.4, 0]. With ratio 1.667
				// the bomb spans x 0.767 to 1.167.
				if (x >= Gdc.ratio - 0.7f - 0.2f && x <= Gdc.ratio - 0.7f + 0.2f && y <= -0.4f && y >= -0.8f) {
					GameLogic.enableBomb1 = true;
					GameLogic.PlayerShipFireBomb();
				} else if (x >= Gdc.ratio - 0.4f - 0.2f && x <= Gdc.ratio - 0.4f + 0.2f && y <= -0.0f && y >= -0.4f) {
					GameLogic.enableGunFire = true;
					GameLogic.PlayerShipFireGun();
				}
			}

			Commons.isFindMoveInx = false;
		} else if (Commons.CURRENT_SCENE == 8) {
			if (y < 0.2f && y > 0.1f) {
				selectedVolume = 0;
			} else if (y < 0.0f && y > -0.2f) {
				selectedVolume = 1;
			} else {
				selectedVolume = -1;
			}
		} else {
			Commons.menuPhysics.getOneBodyAt(x, y);
		}
	}

	public void OnUpEvent(float x, float y) {
		x = (x * Commons.scaleWidth - 1.0f) * Gdc.ratio;
		y = (Commons.screenHeight - y) * Commons.scaleHeight - 1.0f;

		if (Commons.CURRENT_SCENE == 5) {
			if (x < 0.0f) {
				Commons.isJoystick = false;
			} else {
				Commons.isFindMoveInx = false;
				GameLogic.enableGunFire = false;
				GameLogic.enableBomb1 = false;
			}
		} else {
			Commons.menuPhysics.getOneBodyAt(x, y);
		}

		if (Commons.CURRENT_SCENE == 8 && selectedVolume > -1) {
			SoundManager.playSound(12, 1.0f, 0);
		}

		selectedVolume = -1;
	}

	private void OptionMenuJobs(float x, float y) {
		// slider range [-0.6, 0.6] is mapped to a volume in [0, 1]
		x = Math.min(Math.max(x, -0.6f), 0.6f);

		if (selectedVolume == 0) {
			Commons.musicVolumeXPos = x;
			// Dividing by the 1.2 slider width gives the volume: x = 0 yields 0.5 and x = 0.6
			// yields 1.0.
			SoundManager.setVolumeOfLongMusic(((Commons.musicVolumeXPos + 0.6f) * 0.8333333f));
		} else if (selectedVolume == 1) {
			Commons.effectVolumeXPos = x;
			SoundManager.setVolumeOfEffect(((Commons.effectVolumeXPos + 0.6f) * 0.8333333f));
		}
	}

	public void onSurfaceChanged(GL10 glUnused, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
		Gdc.ratio = (float) width / height;
		// An 800x480 screen gives 1.667 * 1 = 1.667; the value is stored only in landscape.
		Gdc.diffRatio = Gdc.ratio * (Gdc.ratio / (800.0f / 480.0f));
		if (width > height)
			Commons.sharedPreferences.edit().putFloat("diffRatio", Gdc.diffRatio).commit();

		// With the cameras at z = 1 looking at the origin and near/far set to 1 and 12, geometry
		// with z from 0 down to -11 is visible.
		Matrix.orthoM(Gdc.mProjMatrix, 0, -Gdc.ratio, Gdc.ratio, -1, 1, 1, 12);

		Matrix.setLookAtM(Gdc.mCamera0Matrix, 0, 0, 0, 1f, 0, 0, 0, 0f, 1.0f, 0.0f);

		Matrix.setLookAtM(Gdc.mCamera1Matrix, 0, 0, 0, 1f, 0, 0, 0, 0f, 1.0f, 0.0f);

		Matrix.setLookAtM(Gdc.mCamera2Matrix, 0, 0, 0, 1f, 0, 0, 0, 0f, 1.0f, 0.0f);

		Commons.screenWidth = width;
		Commons.screenHeight = height;
		Commons.scaleWidth = 2.0f / width;
		Commons.scaleHeight = 2.0f / height;
	}

	public void onSurfaceCreated(GL10 glUnused, EGLConfig config) {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

		Gdc.lightingShader = new LightingShader();
		Gdc.simpleShader = new SimpleShader();

		GLES20.glEnable(GLES20.GL_DITHER);
		GLES20.glEnable(GLES20.GL_BLEND);
		// Premultiplied-alpha blending, matching Gdc.SetUColor.
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		if (Commons.isPaused == true) {
			Commons.isPaused = false;
			ResLoader.Get().loadSceneData(mContext);
		}
		Log.e("com.oe.droneattack", "onSurfaceCreated occured");
		Commons.isSurfaceCreated = true;
	}

}

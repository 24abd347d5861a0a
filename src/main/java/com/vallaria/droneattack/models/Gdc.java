/*
 * Holds the graphics state shared by the renderers, models and shaders as static fields: vertex
 * layout constants, shader attribute and uniform handles, camera and transform matrices, the color
 * uniform and every loaded model. The helpers reset the model matrix to identity and set the color
 * uniform with alpha premultiplied into RGB, ready for GraphicModel.DrawModel to upload.
 */
package com.vallaria.droneattack.models;

import android.opengl.GLES20;
import android.util.Log;

import com.vallaria.droneattack.models.particleModels.ParticleBaseModel;
import com.vallaria.droneattack.shaders.LightingShader;
import com.vallaria.droneattack.shaders.SimpleShader;

public final class Gdc {
	public final static int FLOAT_SIZE_BYTES				= 4;
	/**
	 * Each vertex holds 8 floats (32 bytes): position at floats 0-2, texture coordinates at 3-4
	 * and normal at 5-7. The offsets below count floats, not bytes.
	 */
	public final static int TRIANGLE_VERTICES_DATA_STRIDE_BYTES	= 8 * FLOAT_SIZE_BYTES;
	public final static int TRIANGLE_VERTICES_DATA_POS_OFFSET	= 0;
	public final static int TRIANGLE_VERTICES_DATA_UV_OFFSET		= 3;
	public final static int TRIANGLE_VERTICES_DATA_NORMAL_OFFSET	= 5;

	public static boolean		calculateLighting;
	public static int			mTextureID;
	public static int			muMVPMatrixHandle;
	public static int			muMNormalMatrixHandle;
	public static int			maPositionHandle;
	public static int			muSpecularHandle;
	public static int			maTextureHandle;
	public static int			maPositionNormalHandle;
	public static int			muColorHandle;

	/**
	 * Depth counters, reset to zero at the start of every frame by MainRenderer.onDrawFrame.
	 */
	public static float			zIndex							= 0.0f;
	public static float			zIndex2						= 0.0f;

	/**
	 * Width over height, set in MainRenderer.onSurfaceChanged; it is also the horizontal
	 * half-extent of the orthographic view.
	 */
	public static float			ratio;
	public static float			diffRatio;

	/**
	 * RGBA color sent to the shader by DrawModel, with RGB kept premultiplied by alpha.
	 */
	public static float[]		muColor						= new float[4];

	public static float[]		mCamera0Matrix					= new float[16];

	public static float[]		mCamera1Matrix					= new float[16];

	public static float[]		mCamera2Matrix					= new float[16];

	public static float[]		modelMatrix					= new float[16];
	public static float[]		mMVPMatrix						= new float[16];
	public static float[]		mNormalMatrix					= new float[16];
	/**
	 * Scratch space for the inverse of modelMatrix, from which DrawModel builds the normal matrix.
	 */
	public static float[]		mInvertedMatrix				= new float[16];

	public static float[]		mProjMatrix					= new float[16];

	public static LightingShader	lightingShader;
	public static SimpleShader	simpleShader;

	// two triangles forming a unit quad, each vertex as x, y, z, u, v
	public static float[]		mRectangleVertice				= new float[] { 1.0f, -1.0f, 0.0f, 0.0f, 0.0f, -1.0f, -1.0f, 0.0f, 1.0f, 0.0f, -1.0f, 1.0f, 0.0f, 1.0f, 1.0f,
			1.0f, -1.0f, 0.0f, 0.0f, 0.0f, -1.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f };

	public static GraphicModel	modelPlayerShip, modelOkBtn, modelRLauncher, modelTank, modelTankBullet, modelContinueBtn, modelCancelBtn, modelSoundOnOffBtn, modelMusicOnOffBtn,
			modelScoreloopBtn, modelMenuBackground, modelLoading, modelSplashScreen, modelLocked, modelLockedStage, modelVolumeBtn, modelLogo, modelPsLogo, modelJoystick,
			modelJoyStickBig, modelHealtBox, modelBomb1, modelMoreGamesBtn, modelHealthBg, modelHealthFg, modelTopPanel, modelStageBtmBackground, modelStageBackground, modelPlayBtn,
			modelOptionsBtn, modelPlayLbl, modelAircraft, modelHeli1, modelHeli2, modelHeli3, modelRocket1, modelRocket2, modelRocket3, modelRocket4, modelGunBox, modelTimeBox, modelShieldBox,
			modelPsBomb1, modelGameButton1, modelGameButton2, modelGameButton3, modelGameButton4, modelGameButton5, modelGameButton6, modelOptionsLbl, modelBullet1, modelBullet2, modelBullet3,
			modelVolumeBar, modelButtonBgWide, modelButtonBg, modelCampaignLbl, modelStageClearLbl, modelGameOverLbl, modelNextStageBtn, modelSelectionLbl, modelStage1Btn, modelStage2Btn,
			modelStage3Btn, modelPriorStageBtn, modelAircraft2, modelAircraft3, modelClusterBomb1, modelClusterBomb2, modelScoreBg, modelEx, modelStartLbl, modelPauseHomeBtn, modelNewGameBtn,
			modelPausedLbl, modelPauseResetBtn, modelPauseContinueBtn, modelSurvivalBtn, modelSurvivalLbl, modelLevelCompleteLbl, modelInGameButtonBg, modelCampaignBtn;

	public static ParticleBaseModel	pmodelExplosion1, pmodelExplosion2, pmodelBurn1, pmodelBurn2, pmodelSmoke1, pmodelSmoke2, pmodelGunfire1, pmodelDmgGround, pmodelImpact1, pmodelGameButton1,
			pmodelGameButton2, pmodelGameButton3, pmodelGameButton4, pmodelGameButton5, pmodelGameButton6;
	public static StringModel		stringModel1;
	public static float			mainRotorAngle, tailRotorAngle;

	public static void checkGlError(String op) {
		int error;
		// The loop body throws on the first pending error, so it runs at most once and any later
		// errors in the queue are left unread.
		while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
			Log.e("com.oe.droneattack", op + ": glError " + error);
			throw new RuntimeException(op + ": glError " + error);
		}
	}

	public static final void initModelMatrix() {
		// Writes all 16 entries in column-major order, giving the identity matrix so each draw
		// starts from no transform.
		modelMatrix[0] = 1.0f;
		modelMatrix[8] = 0.0f;

		modelMatrix[1] = 0.0f;
		modelMatrix[9] = 0.0f;

		modelMatrix[2] = 0.0f;
		modelMatrix[10] = 1.0f;

		modelMatrix[3] = 0.0f;
		modelMatrix[11] = 0.0f;

		modelMatrix[4] = 0.0f;
		modelMatrix[12] = 0.0f;

		modelMatrix[5] = 1.0f;
		modelMatrix[13] = 0.0f;

		modelMatrix[6] = 0.0f;
		modelMatrix[14] = 0.0f;

		modelMatrix[7] = 0.0f;
		modelMatrix[15] = 1.0f;
	}

	public static final void ResetUColor() {
		muColor[0] = 1.0f;
		muColor[1] = 1.0f;
		muColor[2] = 1.0f;
		muColor[3] = 1.0f;
	}

	public static final void SetUColor(float R, float G, float B, float A) {
		// Premultiplies RGB by alpha to match the GL_ONE, GL_ONE_MINUS_SRC_ALPHA blending, so (1,
		// 0.5, 0, 0.5) becomes (0.5, 0.25, 0, 0.5).
		muColor[0] = R * A;
		muColor[1] = G * A;
		muColor[2] = B * A;
		muColor[3] = A;
	}

	public static final void SetUColorAlphaOnly(float A) {
		// Scales the existing RGB, so repeated calls compound: after ResetUColor, two calls with
		// 0.5 give RGB 0.25 with alpha 0.5.
		muColor[0] *= A;
		muColor[1] *= A;
		muColor[2] *= A;
		muColor[3] = A;
	}
}

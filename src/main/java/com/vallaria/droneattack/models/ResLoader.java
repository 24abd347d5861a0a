/*
 * Loads and releases the bitmap-backed graphic and particle models that each scene draws, and
 * stores every one in static fields of Gdc. loadSceneData looks at Commons.SELECTED_SCENE and
 * calls one loader. The splash, menu and game loaders first build the shared set in
 * LoadCommonData, then their own models, and some then release other scenes' assets through the
 * Clear methods. The splash and loading loaders chain to a next scene by rewriting SELECTED_SCENE
 * and raising Commons.changeScene. Each Clear method recycles a model's bitmaps before nulling the
 * field, and ClearAllData runs all five of them.
 */
package com.vallaria.droneattack.models;

import android.content.Context;
import android.opengl.GLES20;

import com.vallaria.droneattack.Commons;
import com.vallaria.droneattack.R;
import com.vallaria.droneattack.sounds.SoundManager;

/**
 * Has no fields of its own: every model it loads or clears lives in Gdc, and all scene numbers and
 * flags live in Commons, so any instance behaves like any other.
 */
public class ResLoader {
	/**
	 * Returns a new instance on each call rather than a shared one; because the class holds no
	 * state, this makes no difference to what the loaders do.
	 */
	public static ResLoader Get() {
        return new ResLoader();
    }
	
	/**
	 * Loads the assets for Commons.SELECTED_SCENE and leaves the models in Gdc and the scene
	 * numbers and flags in Commons; the Context is only passed on to ModelFactory.
	 */
	public void loadSceneData (Context context)
	{
		// Music is stopped before any loading starts, whatever scene is selected, even one that
		// matches no loader.
		SoundManager.stopLongMusic();
		
		// Lowered here so that only a loader that chains onward (splash and loading) leaves it
		// true when this method returns; after a menu or game load it stays false.
		Commons.changeScene = false;
		
		// Scene 0 goes to the splash loader, 6 to the loading loader, 1, 2, 3, 7 and 8 to the menu
		// loader, and 4 and 5 to the game loader. Any other value, such as 9, loads nothing, so
		// only the two flag writes take effect and CURRENT_SCENE keeps its old value.
		if (Commons.SELECTED_SCENE == 0)
			LoadSplashData(context);
		else if(Commons.SELECTED_SCENE == 6)
			LoadLoadingData(context);
		else if (Commons.SELECTED_SCENE == 2 || Commons.SELECTED_SCENE == 3 || Commons.SELECTED_SCENE == 1 || Commons.SELECTED_SCENE == 7  || Commons.SELECTED_SCENE == 8)
			LoadMenuData(context);
		else if (Commons.SELECTED_SCENE == 5 || Commons.SELECTED_SCENE == 4)
			LoadGameData(context);
		
		// Raised on every path, after the chosen loader has already written CURRENT_SCENE and, for
		// the chaining loaders, SELECTED_SCENE.
		Commons.isChangeMusicState = true;
	}
	
	/**
	 * Releases every model this class can load, one group at a time. The splash and menu clears
	 * both handle modelSplashScreen; whichever runs second finds it null and skips it.
	 */
	public void ClearAllData()
	{
		ClearSplashData();
		// ClearMenuData, ClearLoadingData and ClearGameData null separate sets of Gdc fields.
		// ClearGameData reaches into the common models only to empty their particle lists.
		ClearMenuData();
		ClearLoadingData();
		ClearGameData();
		// Cleared last: ClearGameData still uses the particle models
		ClearCommonData();
	}
	
	/*##################################
	 ##
	 ## Common Data
	 *##################################
	*/
	private void ClearCommonData(){
		
		// Covers everything LoadCommonData creates. Each block checks for null first, so a model
		// that was never loaded is skipped, and it recycles the bitmap before dropping the
		// reference. stringModel1 and the textured particle models keep their bitmap in a bitmap
		// field, while graphic models keep it in modelFrames. Each common graphic model got one
		// texture, so only frame 0 is recycled.
		if(Gdc.stringModel1 != null){
			Gdc.stringModel1.bitmap.recycle();
			Gdc.stringModel1 = null;
		}
		
		if(Gdc.modelSoundOnOffBtn != null){
			Gdc.modelSoundOnOffBtn.modelFrames[0].bitmap.recycle();
			Gdc.modelSoundOnOffBtn = null;
		}
		
		if(Gdc.modelMusicOnOffBtn != null){
			Gdc.modelMusicOnOffBtn.modelFrames[0].bitmap.recycle();
			Gdc.modelMusicOnOffBtn = null;
		}
		
		if(Gdc.modelEx != null){
			Gdc.modelEx.modelFrames[0].bitmap.recycle();
			Gdc.modelEx = null;
		}
		
		// The nine particle models that LoadCommonData built from texture resources each go
		// through the same three steps: empty the list, recycle the bitmap, null the field. The
		// order here differs from the load order, which has no effect because each block touches
		// only its own field.
		if(Gdc.pmodelBurn1 != null){
			Gdc.pmodelBurn1.particles.clear();
			Gdc.pmodelBurn1.bitmap.recycle();
			Gdc.pmodelBurn1 = null;
		}
		
		if(Gdc.pmodelSmoke1 != null){
			Gdc.pmodelSmoke1.particles.clear();
			Gdc.pmodelSmoke1.bitmap.recycle();
			Gdc.pmodelSmoke1 = null;
		}
		if(Gdc.pmodelGunfire1 != null){
			Gdc.pmodelGunfire1.particles.clear();
			Gdc.pmodelGunfire1.bitmap.recycle();
			Gdc.pmodelGunfire1 = null;
		}
		if(Gdc.pmodelImpact1 != null){
			Gdc.pmodelImpact1.particles.clear();
			Gdc.pmodelImpact1.bitmap.recycle();
			Gdc.pmodelImpact1 = null;
		}
		if(Gdc.pmodelBurn2 != null){
			Gdc.pmodelBurn2.particles.clear();
			Gdc.pmodelBurn2.bitmap.recycle();
			Gdc.pmodelBurn2 = null;
		}
		if(Gdc.pmodelExplosion1 != null){
			Gdc.pmodelExplosion1.particles.clear();
			Gdc.pmodelExplosion1.bitmap.recycle();
			Gdc.pmodelExplosion1 = null;
		}
		
		if(Gdc.pmodelExplosion2 != null){
			Gdc.pmodelExplosion2.particles.clear();
			Gdc.pmodelExplosion2.bitmap.recycle();
			Gdc.pmodelExplosion2 = null;
		}
		
		if(Gdc.pmodelSmoke2 != null){
			Gdc.pmodelSmoke2.particles.clear();
			Gdc.pmodelSmoke2.bitmap.recycle();
			Gdc.pmodelSmoke2 = null;
		}
		
		// The depth that LoadCommonData writes after loading this model is dropped along with the
		// object, and the next LoadCommonData sets it again.
		if(Gdc.pmodelDmgGround != null){
			Gdc.pmodelDmgGround.particles.clear();
			Gdc.pmodelDmgGround.bitmap.recycle();
			Gdc.pmodelDmgGround = null;
		}		
		
		// The six game button models each got a single texture, so frame 0 is the only bitmap to
		// recycle.
		if(Gdc.modelGameButton1 != null){
			Gdc.modelGameButton1.modelFrames[0].bitmap.recycle();
			Gdc.modelGameButton1 = null;
		}
		
		if(Gdc.modelGameButton2 != null){
			Gdc.modelGameButton2.modelFrames[0].bitmap.recycle();
			Gdc.modelGameButton2 = null;
		}
		
		if(Gdc.modelGameButton3 != null){
			Gdc.modelGameButton3.modelFrames[0].bitmap.recycle();
			Gdc.modelGameButton3 = null;
		}
		
		if(Gdc.modelGameButton4 != null){
			Gdc.modelGameButton4.modelFrames[0].bitmap.recycle();
			Gdc.modelGameButton4 = null;
		}
		
		if(Gdc.modelGameButton5 != null){
			Gdc.modelGameButton5.modelFrames[0].bitmap.recycle();
			Gdc.modelGameButton5 = null;
		}
		
		if(Gdc.modelGameButton6 != null){
			Gdc.modelGameButton6.modelFrames[0].bitmap.recycle();
			Gdc.modelGameButton6 = null;
		}
		
		// These six particle models were built from modelGameButton1 to 6 rather than from a
		// texture resource, so only their particle lists are emptied and no bitmap is recycled
		// here. The source buttons' frame bitmaps were recycled in the blocks above.
		if(Gdc.pmodelGameButton1 != null){
			Gdc.pmodelGameButton1.particles.clear();
			Gdc.pmodelGameButton1 = null;
		}
		
		if(Gdc.pmodelGameButton2 != null){
			Gdc.pmodelGameButton2.particles.clear();
			Gdc.pmodelGameButton2 = null;
		}
		
		if(Gdc.pmodelGameButton3 != null){
			Gdc.pmodelGameButton3.particles.clear();
			Gdc.pmodelGameButton3 = null;
		}
		
		if(Gdc.pmodelGameButton4 != null){
			Gdc.pmodelGameButton4.particles.clear();
			Gdc.pmodelGameButton4 = null;
		}
		
		if(Gdc.pmodelGameButton5 != null){
			Gdc.pmodelGameButton5.particles.clear();
			Gdc.pmodelGameButton5 = null;
		}
		
		if(Gdc.pmodelGameButton6 != null){
			Gdc.pmodelGameButton6.particles.clear();
			Gdc.pmodelGameButton6 = null;
		}
		
		// The options label and volume controls are loaded with the common set, so they are
		// released here and not by ClearMenuData.
		if(Gdc.modelOptionsLbl != null){
			Gdc.modelOptionsLbl.modelFrames[0].bitmap.recycle();
			Gdc.modelOptionsLbl = null;
		}
		
		if(Gdc.modelVolumeBar != null){
			Gdc.modelVolumeBar.modelFrames[0].bitmap.recycle();
			Gdc.modelVolumeBar = null;
		}
		
		if(Gdc.modelVolumeBtn != null){
			Gdc.modelVolumeBtn.modelFrames[0].bitmap.recycle();
			Gdc.modelVolumeBtn = null;
		}
		
	}

	
	/*##################################
	 ##
	 ## Splash Data
	 *##################################
	*/
	private void ClearSplashData(){
		
		// Releases only the splash background. ClearMenuData repeats this block, and the null
		// check turns the second run into a no-op. LoadMenuData calls this after its loads, so the
		// splash image stays in memory until the menu models are ready.
		if(Gdc.modelSplashScreen != null){
			Gdc.modelSplashScreen.modelFrames[0].bitmap.recycle();
			Gdc.modelSplashScreen = null;
		}
		
	}
	
	/*##################################
	 ##
	 ## Loading Data
	 *##################################
	*/
	private void ClearLoadingData(){
		
		// Releases the single loading-screen image. LoadGameData calls this only after its own
		// models are in place, so the loading image stays in memory for the whole game load.
		if(Gdc.modelLoading != null){
			Gdc.modelLoading.modelFrames[0].bitmap.recycle();
			Gdc.modelLoading = null;
		}
	}
	
	/**
	 * Loads the loading-screen image alone, without LoadCommonData, then chains on toward the game
	 * scene.
	 */
	private void LoadLoadingData(Context context){
		
		ModelFactory mf = new ModelFactory();
		
		// Flat images use R.raw.background as the raw resource, with one texture ID and GL_LINEAR
		// in both filter slots. The current field value goes in and the returned model is stored
		// back in the same field, which is the pattern of every load below.
		Gdc.modelLoading = mf.LoadGraphicModel(Gdc.modelLoading, context, R.raw.background, 
				 					   new int[]{MR.loadingtexture},
                					   GLES20.GL_LINEAR,
                					   GLES20.GL_LINEAR);
		
		// loading scene, then on to the game scene
		Commons.CURRENT_SCENE = 6;
		// Rewriting the selection to 5 while raising changeScene means the next loadSceneData call
		// reaches LoadGameData. CURRENT_SCENE 6 then makes LoadGameData set CURRENT_SCENE to 5,
		// since it keeps only 4.
		Commons.SELECTED_SCENE = 5;
		Commons.changeScene = true;
	}

	/**
	 * Loads the splash image and then the common set, so buttons and particle effects exist from
	 * the first scene onward.
	 */
	private void LoadSplashData(Context context){
		
		ModelFactory mf = new ModelFactory();
		
		Gdc.modelSplashScreen = mf.LoadGraphicModel(Gdc.modelSplashScreen, context, R.raw.background, 
				 												    new int[]{MR.splashtexture},
				 												    GLES20.GL_LINEAR, 
				 												    GLES20.GL_LINEAR);
		
		// Common data first appears here, after the splash image. The menu and game loaders load
		// it again when they run, each passing the existing fields to the factory.
		LoadCommonData(context, mf);
		
		// splash scene, then on to the menu
		Commons.CURRENT_SCENE = 0;
		// Selection 1 is in the menu group, so the next loadSceneData call reaches LoadMenuData.
		// Raising changeScene after loadSceneData lowered it leaves the switch pending.
		Commons.SELECTED_SCENE = 1;
		Commons.changeScene = true;
	}
	
	/**
	 * Builds the menu scene for selections 1, 2, 3, 7 and 8. It loads the common set first, then
	 * every menu image, then sets the scene number and menu buttons. Splash and game assets are
	 * released only at the very end.
	 */
	private void LoadMenuData(Context context){
		ModelFactory mf = new ModelFactory();
		LoadCommonData(context, mf);
		
		// Each menu image gets one texture on R.raw.background, which is why ClearMenuData
		// recycles only frame 0 of each.
		Gdc.modelMenuBackground = mf.LoadGraphicModel(Gdc.modelMenuBackground, context, R.raw.background, 
															        new int[]{MR.menubgtexture},
															        GLES20.GL_LINEAR, 
															        GLES20.GL_LINEAR);
		
		Gdc.modelLogo = mf.LoadGraphicModel(Gdc.modelLogo, context, R.raw.background, 
														    new int[]{MR.logotexture},
														    GLES20.GL_LINEAR, 
														    GLES20.GL_LINEAR);
		
		Gdc.modelPsLogo = mf.LoadGraphicModel(Gdc.modelPsLogo, context, R.raw.background, 
														    new int[]{MR.logopstexture},
														    GLES20.GL_LINEAR, 
														    GLES20.GL_LINEAR);
		
		Gdc.modelButtonBg = mf.LoadGraphicModel(Gdc.modelButtonBg, context, R.raw.background, 
			    											new int[]{MR.buttonbgtexture},
			    											GLES20.GL_LINEAR, 
			    											GLES20.GL_LINEAR);
		
		Gdc.modelButtonBgWide = mf.LoadGraphicModel(Gdc.modelButtonBgWide, context, R.raw.background, 
			    											new int[]{MR.buttonbgwidetexture},
			    											GLES20.GL_LINEAR, 
			    											GLES20.GL_LINEAR);
			
		Gdc.modelPlayBtn = mf.LoadGraphicModel(Gdc.modelPlayBtn, context, R.raw.background, 
				   										    new int[]{MR.playbtntexture},
				   										    GLES20.GL_LINEAR, 
				   										    GLES20.GL_LINEAR);
		
		Gdc.modelOptionsBtn = mf.LoadGraphicModel(Gdc.modelOptionsBtn, context, R.raw.background, 
														      new int[]{MR.optionsbtntexture},
														      GLES20.GL_LINEAR, 
														      GLES20.GL_LINEAR);
		
		Gdc.modelOkBtn = mf.LoadGraphicModel(Gdc.modelOkBtn, context, R.raw.background, 
															new int[]{MR.okbtntexture},
															GLES20.GL_LINEAR, 
															GLES20.GL_LINEAR);
		
		Gdc.modelCampaignBtn = mf.LoadGraphicModel(Gdc.modelCampaignBtn, context, R.raw.background, 
														      new int[]{MR.campaignbtntexture},
														      GLES20.GL_LINEAR, 
														      GLES20.GL_LINEAR);
		
		Gdc.modelCancelBtn = mf.LoadGraphicModel(Gdc.modelCancelBtn, context, R.raw.background, 
				  												new int[]{MR.cancelbtntexture},
				  												GLES20.GL_LINEAR, 
				  												GLES20.GL_LINEAR);
		
		Gdc.modelMoreGamesBtn = mf.LoadGraphicModel(Gdc.modelMoreGamesBtn, context, R.raw.background, 
					  												new int[]{MR.moregamestexture},
					  												GLES20.GL_LINEAR, 
					  												GLES20.GL_LINEAR);
		
		Gdc.modelScoreloopBtn = mf.LoadGraphicModel(Gdc.modelScoreloopBtn, context, R.raw.background, 
			  											new int[]{MR.scoreloopbtntexture},
			  											GLES20.GL_LINEAR, 
			  											GLES20.GL_LINEAR);
		
		Gdc.modelSurvivalBtn = mf.LoadGraphicModel(Gdc.modelSurvivalBtn, context, R.raw.background, 
														      new int[]{MR.survivalbtntexture},
														      GLES20.GL_LINEAR, 
														      GLES20.GL_LINEAR);
		
		Gdc.modelNewGameBtn = mf.LoadGraphicModel(Gdc.modelNewGameBtn, context, R.raw.background, 
				  										  new int[]{MR.newgamebtntexture},
				  										  GLES20.GL_LINEAR, 
				  										  GLES20.GL_LINEAR);
		
		Gdc.modelContinueBtn = mf.LoadGraphicModel(Gdc.modelContinueBtn, context, R.raw.background, 
				  										   new int[]{MR.continuebtntexture},
				  										   GLES20.GL_LINEAR, 
				  										   GLES20.GL_LINEAR);
		
		Gdc.modelNextStageBtn = mf.LoadGraphicModel(Gdc.modelNextStageBtn, context, R.raw.background, 
														      new int[]{MR.nextstagebtntexture},
														      GLES20.GL_LINEAR, 
														      GLES20.GL_LINEAR);
		
		Gdc.modelPriorStageBtn = mf.LoadGraphicModel(Gdc.modelPriorStageBtn, context, R.raw.background, 
														     new int[]{MR.priorstagebtntexture},
														     GLES20.GL_LINEAR, 
														     GLES20.GL_LINEAR);
		
		Gdc.modelStage1Btn = mf.LoadGraphicModel(Gdc.modelStage1Btn, context, R.raw.background, 
														    new int[]{MR.stage1btntexture},
														    GLES20.GL_LINEAR, 
														    GLES20.GL_LINEAR);
		
		Gdc.modelStage2Btn = mf.LoadGraphicModel(Gdc.modelStage2Btn, context, R.raw.background, 
														    new int[]{MR.stage2btntexture},
														    GLES20.GL_LINEAR, 
														    GLES20.GL_LINEAR);
		
		Gdc.modelStage3Btn = mf.LoadGraphicModel(Gdc.modelStage3Btn, context, R.raw.background, 
														    new int[]{MR.stage3btntexture},
														    GLES20.GL_LINEAR, 
														    GLES20.GL_LINEAR);
        
		Gdc.modelCampaignLbl = mf.LoadGraphicModel(Gdc.modelCampaignLbl, context, R.raw.background, 
				    								new int[]{MR.campaignlbltexture},
				    								GLES20.GL_LINEAR, 
				    								GLES20.GL_LINEAR);
		
		Gdc.modelSurvivalLbl = mf.LoadGraphicModel(Gdc.modelSurvivalLbl, context, R.raw.background, 
				    								new int[]{MR.survivallbltexture},
				    								GLES20.GL_LINEAR, 
				    								GLES20.GL_LINEAR);
		
		Gdc.modelPlayLbl = mf.LoadGraphicModel(Gdc.modelPlayLbl, context, R.raw.background, 
														    new int[]{MR.playlbltexture},
														    GLES20.GL_LINEAR, 
														    GLES20.GL_LINEAR);
		
		Gdc.modelStartLbl = mf.LoadGraphicModel(Gdc.modelStartLbl, context, R.raw.background, 
														    new int[]{MR.startlbltexture},
														    GLES20.GL_LINEAR, 
														    GLES20.GL_LINEAR);
		
		Gdc.modelSelectionLbl = mf.LoadGraphicModel(Gdc.modelSelectionLbl, context, R.raw.background, 
															       new int[]{MR.selectionlbltexture},
															       GLES20.GL_LINEAR, 
															       GLES20.GL_LINEAR);
		
		Gdc.modelLockedStage = mf.LoadGraphicModel(Gdc.modelLockedStage, context, R.raw.background, 
															       new int[]{MR.levellocktexture},
															       GLES20.GL_LINEAR, 
															       GLES20.GL_LINEAR);
		
		// The menu keeps whichever of its selection numbers led here: selection 7 gives
		// CURRENT_SCENE 7. The splash and loading loaders instead use fixed numbers.
		Commons.CURRENT_SCENE = Commons.SELECTED_SCENE;
		// Buttons are created only after every menu model above has been assigned to its Gdc
		// field.
		Commons.menuPhysics.CreateMenubuttons();
		// The releases come after all loads in this method, so nothing is freed while the menu is
		// still loading.
		ClearSplashData();
		// ClearGameData empties the common particle lists without a null check. That works here
		// because LoadCommonData ran at the top of this method. It then recycles any game models
		// left from an earlier game load.
		ClearGameData();
	}
	
	/**
	 * Loads the models shared by the splash, menu and game scenes: the small string model, the
	 * sound and music toggles, modelEx, nine textured particle models, six game buttons with their
	 * particle models, and the options label and volume controls. The caller's factory is passed
	 * in so one ModelFactory serves both the shared and the scene-specific loads.
	 */
	private void LoadCommonData(Context context, ModelFactory mf)
	{
		// stringModel1 goes through LoadStringModel, which takes a texture ID and two filters but
		// no raw resource or texture array.
		Gdc.stringModel1 = mf.LoadStringModel(Gdc.stringModel1, context, MR.smallstrtexture, 
											  GLES20.GL_LINEAR, 
											  GLES20.GL_LINEAR);
		
		Gdc.modelSoundOnOffBtn = mf.LoadGraphicModel(Gdc.modelSoundOnOffBtn, context, R.raw.background, 
				  										 new int[]{MR.soundonofftexture},
				  										 GLES20.GL_LINEAR, 
				  										 GLES20.GL_LINEAR);
		
		Gdc.modelMusicOnOffBtn = mf.LoadGraphicModel(Gdc.modelMusicOnOffBtn, context, R.raw.background, 
				  											 new int[]{MR.musiconofftexture},
				  											 GLES20.GL_LINEAR, 
				  											 GLES20.GL_LINEAR);
		
		Gdc.modelEx = mf.LoadGraphicModel(Gdc.modelEx, context, R.raw.background, 
											  	  new int[]{MR.extexture},
											  	  GLES20.GL_LINEAR, 
											  	  GLES20.GL_LINEAR);
		
		// In each particle load with three integers, the third equals the product of the first
		// two: 4·4=16 here, 3·2=6 for impact1 and 4·2=8 for explosion2. The two floats after the
		// filters differ per effect, for example 0.00f and 0.01f here against 2.00f and 0.02f for
		// burn2.
		Gdc.pmodelGunfire1 = mf.LoadParticleModel(Gdc.pmodelGunfire1, context, MR.gunfire1texture, 
												  4, 4, 16, 0.10f, 0.05f,
												  GLES20.GL_NEAREST, 
												  GLES20.GL_LINEAR,
												  0.00f, 0.01f);
		
		Gdc.pmodelImpact1 = mf.LoadParticleModel(Gdc.pmodelImpact1, context, MR.impact1texture, 
												  3, 2, 6, 0.07f, 0.07f,
												  GLES20.GL_NEAREST, 
												  GLES20.GL_LINEAR,
												  0.00f, 0.02f);
		
		Gdc.pmodelBurn2 = mf.LoadParticleModel(Gdc.pmodelBurn2, context, MR.burn2texture, 
												  4, 4, 16, 0.10f, 0.10f,
												  GLES20.GL_NEAREST, 
												  GLES20.GL_LINEAR,
												  2.00f, 0.02f);
		
		// explosion1 uses 0.35f for both floats after the counts. The other three-integer particle
		// models use values between 0.05f and 0.15f there.
		Gdc.pmodelExplosion1 = mf.LoadParticleModel(Gdc.pmodelExplosion1, context, MR.explosion1texture, 
												  4, 4, 16, 0.35f, 0.35f,
												  GLES20.GL_NEAREST, 
												  GLES20.GL_LINEAR,
												  0.00f, 0.02f);
		
		Gdc.pmodelExplosion2 = mf.LoadParticleModel(Gdc.pmodelExplosion2, context, MR.explosion2texture, 
												  4, 2, 8, 0.15f, 0.15f,
												  GLES20.GL_NEAREST, 
												  GLES20.GL_LINEAR,
												  0.00f, 0.015f);
		
		// This overload takes no counts: two floats, the two filter constants and two more floats.
		// smoke2 uses GL_LINEAR in both filter slots, while the three-integer models above put
		// GL_NEAREST first.
		Gdc.pmodelSmoke2 = mf.LoadParticleModel(Gdc.pmodelSmoke2, context, MR.smoke2texture, 
				  								0.10f, 0.10f,
				  								GLES20.GL_LINEAR, 
				  								GLES20.GL_LINEAR, 
				  								0.50f, 0.16f);
		
		Gdc.modelGameButton1 = mf.LoadGraphicModel(Gdc.modelGameButton1, context, R.raw.background, 
														     new int[]{MR.gamebtn1texture},
														     GLES20.GL_LINEAR, 
														     GLES20.GL_LINEAR);
		
		Gdc.modelGameButton2 = mf.LoadGraphicModel(Gdc.modelGameButton2, context, R.raw.background, 
				   										 new int[]{MR.gamebtn2texture},
				   										 GLES20.GL_LINEAR, 
				   										 GLES20.GL_LINEAR);
		
		Gdc.modelGameButton3 = mf.LoadGraphicModel(Gdc.modelGameButton3, context, R.raw.background, 
				   										 new int[]{MR.gamebtn3texture},
				   										 GLES20.GL_LINEAR, 
				   										 GLES20.GL_LINEAR);
		
		Gdc.modelGameButton4 = mf.LoadGraphicModel(Gdc.modelGameButton4, context, R.raw.background, 
				   										 new int[]{MR.gamebtn4texture},
				   										 GLES20.GL_LINEAR, 
				   										 GLES20.GL_LINEAR);
		
		Gdc.modelGameButton5 = mf.LoadGraphicModel(Gdc.modelGameButton5, context, R.raw.background, 
				   										 new int[]{MR.gamebtn5texture},
				   										 GLES20.GL_LINEAR, 
				   										 GLES20.GL_LINEAR);
		
		Gdc.modelGameButton6 = mf.LoadGraphicModel(Gdc.modelGameButton6, context, R.raw.background, 
				   										 new int[]{MR.gamebtn6texture},
				   										 GLES20.GL_LINEAR, 
				   										 GLES20.GL_LINEAR);
		
		// This overload builds a particle model from an already loaded graphic model instead of a
		// texture resource, so it must come after the six modelGameButton loads. Moved above them,
		// it would receive whatever the button field held before, or null on the first load.
		Gdc.pmodelGameButton1 = mf.LoadParticleModel(Gdc.pmodelGameButton1, Gdc.modelGameButton1, 0.10f, 0.10f, 0.00f, 0.3f);
		
		Gdc.pmodelGameButton2 = mf.LoadParticleModel(Gdc.pmodelGameButton2, Gdc.modelGameButton2, 0.10f, 0.10f, 0.00f, 0.3f);
		
		Gdc.pmodelGameButton3 = mf.LoadParticleModel(Gdc.pmodelGameButton3, Gdc.modelGameButton3, 0.10f, 0.10f, 0.00f, 0.3f);
		
		Gdc.pmodelGameButton4 = mf.LoadParticleModel(Gdc.pmodelGameButton4, Gdc.modelGameButton4, 0.10f, 0.10f, 0.00f, 0.3f);
		
		Gdc.pmodelGameButton5 = mf.LoadParticleModel(Gdc.pmodelGameButton5, Gdc.modelGameButton5, 0.10f, 0.10f, 0.00f, 0.3f);
		
		Gdc.pmodelGameButton6 = mf.LoadParticleModel(Gdc.pmodelGameButton6, Gdc.modelGameButton6, 0.10f, 0.10f, 0.00f, 0.3f);
		
		// pmodelDmgGround is the only particle model given 3.00f as its last float; the others use
		// values from 0.01f to 0.5f.
		Gdc.pmodelDmgGround = mf.LoadParticleModel(Gdc.pmodelDmgGround, context, MR.dmggroundtexture, 
				  								0.30f, 0.10f,
				  								GLES20.GL_LINEAR, 
				  								GLES20.GL_LINEAR, 
				  								0.00f, 3.00f);
		// depth is written after the call because the factory returns the model. Written before
		// the load, it would go to the previous object, or fail on the first load when the field
		// is still null.
		Gdc.pmodelDmgGround.depth = -9.98f;
		
		Gdc.pmodelBurn1 = mf.LoadParticleModel(Gdc.pmodelBurn1, context, MR.burn1texture, 
				  								0.10f, 0.10f,
				  								GLES20.GL_LINEAR, 
				  								GLES20.GL_LINEAR, 
				  								0.00f, 0.10f);
		
		// smoke1 uses GL_NEAREST in the first filter slot, unlike smoke2 and burn1, which use
		// GL_LINEAR in both.
		Gdc.pmodelSmoke1 = mf.LoadParticleModel(Gdc.pmodelSmoke1, context, MR.smoketexture, 
  								0.10f, 0.10f,
  								GLES20.GL_NEAREST, 
  								GLES20.GL_LINEAR, 
  								0.50f, 0.50f);
		
		// These three are loaded with the common set, so they are present in the menu and game
		// scenes and are released only by ClearCommonData.
		Gdc.modelOptionsLbl = mf.LoadGraphicModel(Gdc.modelOptionsLbl, context, R.raw.background, 
															       new int[]{MR.optionslbltexture},
															       GLES20.GL_LINEAR, 
															       GLES20.GL_LINEAR);
		Gdc.modelVolumeBar = mf.LoadGraphicModel(Gdc.modelVolumeBar, context, R.raw.background, 
				   											  new int[]{MR.volumebartexture},
				   											  GLES20.GL_LINEAR, 
				   											  GLES20.GL_LINEAR);
		Gdc.modelVolumeBtn = mf.LoadGraphicModel(Gdc.modelVolumeBtn, context, R.raw.background, 
				   											  new int[]{MR.volumebtntexture},
				   											  GLES20.GL_LINEAR, 
				   											  GLES20.GL_LINEAR);
	}

	/**
	 * Empties the particle lists of all fifteen common particle models, then recycles and nulls
	 * every game-only model that exists. The first fifteen statements have no null checks, so the
	 * common set must be loaded before this runs; LoadMenuData meets that by calling
	 * LoadCommonData first.
	 */
	private void ClearGameData(){
		Gdc.pmodelBurn1.particles.clear();
		Gdc.pmodelBurn2.particles.clear();
		Gdc.pmodelSmoke1.particles.clear();
		Gdc.pmodelSmoke2.particles.clear();
		Gdc.pmodelImpact1.particles.clear();
		Gdc.pmodelGunfire1.particles.clear();
		Gdc.pmodelDmgGround.particles.clear();
		Gdc.pmodelExplosion1.particles.clear();
		Gdc.pmodelExplosion2.particles.clear();
		Gdc.pmodelGameButton1.particles.clear();
		Gdc.pmodelGameButton2.particles.clear();
		Gdc.pmodelGameButton3.particles.clear();
		Gdc.pmodelGameButton4.particles.clear();
		Gdc.pmodelGameButton5.particles.clear();
		Gdc.pmodelGameButton6.particles.clear();
		
		// The number of frames recycled matches the number of textures each model got in
		// LoadGameData: four for the player ship, three for aircraft2 and each helicopter, two for
		// rocket1, rocket2 and the health background, one for the rest.
		if(Gdc.modelPlayerShip != null){
			Gdc.modelPlayerShip.modelFrames[0].bitmap.recycle();
			Gdc.modelPlayerShip.modelFrames[1].bitmap.recycle();
			Gdc.modelPlayerShip.modelFrames[2].bitmap.recycle();
			Gdc.modelPlayerShip.modelFrames[3].bitmap.recycle();
			Gdc.modelPlayerShip = null;
		}
		
		// Stage backgrounds, heli2 and aircraft2 are assigned only for some SELECTED_STAGE values.
		// When a stage load never set one of them and it was already cleared, its null check skips
		// it here.
		if(Gdc.modelStageBackground != null){
			Gdc.modelStageBackground.modelFrames[0].bitmap.recycle();
			Gdc.modelStageBackground = null;
		}
		
		if(Gdc.modelInGameButtonBg != null){
			Gdc.modelInGameButtonBg.modelFrames[0].bitmap.recycle();
			Gdc.modelInGameButtonBg = null;
		}
		
		if(Gdc.modelStageBtmBackground != null){
			Gdc.modelStageBtmBackground.modelFrames[0].bitmap.recycle();
			Gdc.modelStageBtmBackground = null;
		}
		
		if(Gdc.modelJoystick != null){
			Gdc.modelJoystick.modelFrames[0].bitmap.recycle();
			Gdc.modelJoystick = null;
		}
		
		if(Gdc.modelJoyStickBig != null){
			Gdc.modelJoyStickBig.modelFrames[0].bitmap.recycle();
			Gdc.modelJoyStickBig = null;
		}
		
		if(Gdc.modelTopPanel != null){
			Gdc.modelTopPanel.modelFrames[0].bitmap.recycle();
			Gdc.modelTopPanel = null;
		}
		
		if(Gdc.modelAircraft != null){
			Gdc.modelAircraft.modelFrames[0].bitmap.recycle();
			Gdc.modelAircraft = null;
		}
		
		if(Gdc.modelAircraft3 != null){
			Gdc.modelAircraft3.modelFrames[0].bitmap.recycle();
			Gdc.modelAircraft3 = null;
		}
		
		// aircraft2 got three textures in the stage 2 branch, so frames 0 to 2 are recycled.
		if(Gdc.modelAircraft2 != null){
			Gdc.modelAircraft2.modelFrames[0].bitmap.recycle();
			Gdc.modelAircraft2.modelFrames[1].bitmap.recycle();
			Gdc.modelAircraft2.modelFrames[2].bitmap.recycle();
			Gdc.modelAircraft2 = null;
		}
		
		if(Gdc.modelTank != null){
			Gdc.modelTank.modelFrames[0].bitmap.recycle();
			Gdc.modelTank = null;
		}
		
		if(Gdc.modelRLauncher != null){
			Gdc.modelRLauncher.modelFrames[0].bitmap.recycle();
			Gdc.modelRLauncher = null;
		}
		
		// Each helicopter got three textures, the last two both rotortexture, and all three frame
		// bitmaps are recycled.
		if(Gdc.modelHeli1 != null){
			Gdc.modelHeli1.modelFrames[0].bitmap.recycle();
			Gdc.modelHeli1.modelFrames[1].bitmap.recycle();
			Gdc.modelHeli1.modelFrames[2].bitmap.recycle();
			Gdc.modelHeli1 = null;
		}
		
		if(Gdc.modelHeli2 != null){
			Gdc.modelHeli2.modelFrames[0].bitmap.recycle();
			Gdc.modelHeli2.modelFrames[1].bitmap.recycle();
			Gdc.modelHeli2.modelFrames[2].bitmap.recycle();
			Gdc.modelHeli2 = null;
		}
		
		if(Gdc.modelHeli3 != null){
			Gdc.modelHeli3.modelFrames[0].bitmap.recycle();
			Gdc.modelHeli3.modelFrames[1].bitmap.recycle();
			Gdc.modelHeli3.modelFrames[2].bitmap.recycle();
			Gdc.modelHeli3 = null;
		}
		
		if(Gdc.modelBullet1 != null){
			Gdc.modelBullet1.modelFrames[0].bitmap.recycle();
			Gdc.modelBullet1 = null;
		}
		
		if(Gdc.modelBullet2 != null){
			Gdc.modelBullet2.modelFrames[0].bitmap.recycle();
			Gdc.modelBullet2 = null;
		}

		if(Gdc.modelBullet3 != null){
			Gdc.modelBullet3.modelFrames[0].bitmap.recycle();
			Gdc.modelBullet3 = null;
		}
		
		if(Gdc.modelTankBullet != null){
			Gdc.modelTankBullet.modelFrames[0].bitmap.recycle();
			Gdc.modelTankBullet = null;
		}
		
		// rocket1 and rocket2 each got two textures on R.raw.rocket1bg, hence two frames each;
		// rocket3 and rocket4 have one.
		if(Gdc.modelRocket1 != null){
			Gdc.modelRocket1.modelFrames[0].bitmap.recycle();
			Gdc.modelRocket1.modelFrames[1].bitmap.recycle();
			Gdc.modelRocket1 = null;
		}
		
		if(Gdc.modelRocket2 != null){
			Gdc.modelRocket2.modelFrames[0].bitmap.recycle();
			Gdc.modelRocket2.modelFrames[1].bitmap.recycle();
			Gdc.modelRocket2 = null;
		}

		if(Gdc.modelRocket3 != null){
			Gdc.modelRocket3.modelFrames[0].bitmap.recycle();
			Gdc.modelRocket3 = null;
		}
		
		if(Gdc.modelRocket4 != null){
			Gdc.modelRocket4.modelFrames[0].bitmap.recycle();
			Gdc.modelRocket4 = null;
		}
		
		if(Gdc.modelLocked != null){
			Gdc.modelLocked.modelFrames[0].bitmap.recycle();
			Gdc.modelLocked = null;
		}
		
		if(Gdc.modelPsBomb1 != null){
			Gdc.modelPsBomb1.modelFrames[0].bitmap.recycle();
			Gdc.modelPsBomb1 = null;
		}
		
		if(Gdc.modelBomb1 != null){
			Gdc.modelBomb1.modelFrames[0].bitmap.recycle();
			Gdc.modelBomb1 = null;
		}
		
		if(Gdc.modelClusterBomb1 != null){
			Gdc.modelClusterBomb1.modelFrames[0].bitmap.recycle();
			Gdc.modelClusterBomb1 = null;
		}

		if(Gdc.modelClusterBomb2 != null){
			Gdc.modelClusterBomb2.modelFrames[0].bitmap.recycle();
			Gdc.modelClusterBomb2 = null;
		}
		
		if(Gdc.modelPauseContinueBtn != null){
			Gdc.modelPauseContinueBtn.modelFrames[0].bitmap.recycle();
			Gdc.modelPauseContinueBtn = null;
		}
		
		if(Gdc.modelPauseResetBtn != null){
			Gdc.modelPauseResetBtn.modelFrames[0].bitmap.recycle();
			Gdc.modelPauseResetBtn = null;
		}
		
		if(Gdc.modelPauseHomeBtn != null){
			Gdc.modelPauseHomeBtn.modelFrames[0].bitmap.recycle();
			Gdc.modelPauseHomeBtn = null;
		}
		
		if(Gdc.modelPausedLbl != null){
			Gdc.modelPausedLbl.modelFrames[0].bitmap.recycle();
			Gdc.modelPausedLbl = null;
		}
		
		if(Gdc.modelGameOverLbl != null){
			Gdc.modelGameOverLbl.modelFrames[0].bitmap.recycle();
			Gdc.modelGameOverLbl = null;
		}
		
		if(Gdc.modelStageClearLbl != null){
			Gdc.modelStageClearLbl.modelFrames[0].bitmap.recycle();
			Gdc.modelStageClearLbl = null;
		}
		
		if(Gdc.modelLevelCompleteLbl != null){
			Gdc.modelLevelCompleteLbl.modelFrames[0].bitmap.recycle();
			Gdc.modelLevelCompleteLbl = null;
		}
		
		if(Gdc.modelScoreBg != null){
			Gdc.modelScoreBg.modelFrames[0].bitmap.recycle();
			Gdc.modelScoreBg = null;
		}
		
		// The health background is the other two-texture model on R.raw.rocket1bg, with its two
		// textures in frames 0 and 1.
		if(Gdc.modelHealthBg != null){
			Gdc.modelHealthBg.modelFrames[0].bitmap.recycle();
			Gdc.modelHealthBg.modelFrames[1].bitmap.recycle();
			Gdc.modelHealthBg = null;
		}
		
		if(Gdc.modelHealthFg != null){
			Gdc.modelHealthFg.modelFrames[0].bitmap.recycle();
			Gdc.modelHealthFg = null;
		}
		
		if(Gdc.modelGunBox != null){
			Gdc.modelGunBox.modelFrames[0].bitmap.recycle();
			Gdc.modelGunBox = null;
		}
		
		if(Gdc.modelTimeBox != null){
			Gdc.modelTimeBox.modelFrames[0].bitmap.recycle();
			Gdc.modelTimeBox = null;
		}
		
		if(Gdc.modelShieldBox != null){
			Gdc.modelShieldBox.modelFrames[0].bitmap.recycle();
			Gdc.modelShieldBox = null;
		}
		
		if(Gdc.modelHealtBox != null){
			Gdc.modelHealtBox.modelFrames[0].bitmap.recycle();
			Gdc.modelHealtBox = null;
		}
	}
	
	/**
	 * Releases the menu-only images plus the splash image. LoadGameData calls this after its
	 * loads, so menu images stay in memory until the game models are ready.
	 */
	private void ClearMenuData(){

		// This is the same block as in ClearSplashData; whichever clear runs later finds null and
		// does nothing.
		if(Gdc.modelSplashScreen != null){
			Gdc.modelSplashScreen.modelFrames[0].bitmap.recycle();
			Gdc.modelSplashScreen = null;
		}
		
		if(Gdc.modelMenuBackground != null){
			Gdc.modelMenuBackground.modelFrames[0].bitmap.recycle();
			Gdc.modelMenuBackground = null;
		}
		
		if(Gdc.modelLogo != null){
			Gdc.modelLogo.modelFrames[0].bitmap.recycle();
			Gdc.modelLogo = null;
		}
		
		if(Gdc.modelPsLogo != null){
			Gdc.modelPsLogo.modelFrames[0].bitmap.recycle();
			Gdc.modelPsLogo = null;
		}
		
		if(Gdc.modelCampaignBtn != null){
			Gdc.modelCampaignBtn.modelFrames[0].bitmap.recycle();
			Gdc.modelCampaignBtn = null;
		}
		
		if(Gdc.modelPlayBtn != null){
			Gdc.modelPlayBtn.modelFrames[0].bitmap.recycle();
			Gdc.modelPlayBtn = null;
		}
		
		if(Gdc.modelOkBtn != null){
			Gdc.modelOkBtn.modelFrames[0].bitmap.recycle();
			Gdc.modelOkBtn = null;
		}
		
		if(Gdc.modelOptionsBtn != null){
			Gdc.modelOptionsBtn.modelFrames[0].bitmap.recycle();
			Gdc.modelOptionsBtn = null;
		}
	
		if(Gdc.modelCancelBtn != null){
			Gdc.modelCancelBtn.modelFrames[0].bitmap.recycle();
			Gdc.modelCancelBtn = null;
		}
		
		if(Gdc.modelMoreGamesBtn != null){
			Gdc.modelMoreGamesBtn.modelFrames[0].bitmap.recycle();
			Gdc.modelMoreGamesBtn = null;
		}

		if(Gdc.modelScoreloopBtn != null){
			Gdc.modelScoreloopBtn.modelFrames[0].bitmap.recycle();
			Gdc.modelScoreloopBtn = null;
		}
		
		if(Gdc.modelSurvivalBtn != null){
			Gdc.modelSurvivalBtn.modelFrames[0].bitmap.recycle();
			Gdc.modelSurvivalBtn = null;
		}
		
		if(Gdc.modelNewGameBtn != null){
			Gdc.modelNewGameBtn.modelFrames[0].bitmap.recycle();
			Gdc.modelNewGameBtn = null;
		}
		
		if(Gdc.modelContinueBtn != null){
			Gdc.modelContinueBtn.modelFrames[0].bitmap.recycle();
			Gdc.modelContinueBtn = null;
		}
		
		if(Gdc.modelNextStageBtn != null){
			Gdc.modelNextStageBtn.modelFrames[0].bitmap.recycle();
			Gdc.modelNextStageBtn = null;
		}

		if(Gdc.modelPriorStageBtn != null){
			Gdc.modelPriorStageBtn.modelFrames[0].bitmap.recycle();
			Gdc.modelPriorStageBtn = null;
		}
		
		if(Gdc.modelStage1Btn != null){
			Gdc.modelStage1Btn.modelFrames[0].bitmap.recycle();
			Gdc.modelStage1Btn = null;
		}

		if(Gdc.modelStage2Btn != null){
			Gdc.modelStage2Btn.modelFrames[0].bitmap.recycle();
			Gdc.modelStage2Btn = null;
		}
		
		if(Gdc.modelStage3Btn != null){
			Gdc.modelStage3Btn.modelFrames[0].bitmap.recycle();
			Gdc.modelStage3Btn = null;
		}

		// Button backgrounds and labels are released after the buttons. The order has no effect,
		// since each block frees only its own field.
		if(Gdc.modelButtonBg != null){
			Gdc.modelButtonBg.modelFrames[0].bitmap.recycle();
			Gdc.modelButtonBg = null;
		}
		
		if(Gdc.modelButtonBgWide != null){
			Gdc.modelButtonBgWide.modelFrames[0].bitmap.recycle();
			Gdc.modelButtonBgWide = null;
		}

		if(Gdc.modelCampaignLbl != null){
			Gdc.modelCampaignLbl.modelFrames[0].bitmap.recycle();
			Gdc.modelCampaignLbl = null;
		}
		
		if(Gdc.modelSelectionLbl != null){
			Gdc.modelSelectionLbl.modelFrames[0].bitmap.recycle();
			Gdc.modelSelectionLbl = null;
		}

		if(Gdc.modelSurvivalLbl != null){
			Gdc.modelSurvivalLbl.modelFrames[0].bitmap.recycle();
			Gdc.modelSurvivalLbl = null;
		}
		
		if(Gdc.modelPlayLbl != null){
			Gdc.modelPlayLbl.modelFrames[0].bitmap.recycle();
			Gdc.modelPlayLbl = null;
		}

		if(Gdc.modelStartLbl != null){
			Gdc.modelStartLbl.modelFrames[0].bitmap.recycle();
			Gdc.modelStartLbl = null;
		}
		
		if(Gdc.modelLockedStage != null){
			Gdc.modelLockedStage.modelFrames[0].bitmap.recycle();
			Gdc.modelLockedStage = null;
		}
	}
	
	/**
	 * Builds the game scene for selections 4 and 5. It loads the common set, the player ship, the
	 * controls and pause buttons, then the stage-dependent backgrounds and enemies, then the
	 * enemies, projectiles, labels and pickups used on every stage. The scene number is set, and
	 * menu and loading images are released, only after all of that has loaded.
	 */
	private void LoadGameData(Context context){
		
		ModelFactory mf = new ModelFactory();
		
		LoadCommonData(context, mf);
		
		// The player ship is the only model with four textures, and ClearGameData recycles frames
		// 0 to 3 to match.
		Gdc.modelPlayerShip = mf.LoadGraphicModel(Gdc.modelPlayerShip, context, R.raw.playership,
												  new int[]{MR.pshiptexture, MR.pshipmotortexture, MR.pshipext1texture, MR.guardtexture},
												  GLES20.GL_LINEAR, 
												  GLES20.GL_LINEAR);
		
		Gdc.modelJoystick = mf.LoadGraphicModel(Gdc.modelJoystick, context, R.raw.background, 
												new int[]{MR.joysticktexture},
												GLES20.GL_LINEAR, 
												GLES20.GL_LINEAR);

		Gdc.modelJoyStickBig = mf.LoadGraphicModel(Gdc.modelJoyStickBig, context, R.raw.background, 
												new int[]{MR.joystickbigtexture},
												GLES20.GL_LINEAR, 
												GLES20.GL_LINEAR);
		
		Gdc.modelInGameButtonBg = mf.LoadGraphicModel(Gdc.modelInGameButtonBg, context, R.raw.background, 
												new int[]{MR.ingamebtnbgtexture},
												GLES20.GL_LINEAR, 
												GLES20.GL_LINEAR);
		
		Gdc.modelPauseContinueBtn = mf.LoadGraphicModel(Gdc.modelPauseContinueBtn, context, R.raw.background, 
				    									new int[]{MR.pausecontibtntexture},
				    									GLES20.GL_LINEAR, 
				    									GLES20.GL_LINEAR);
		
		Gdc.modelPauseResetBtn = mf.LoadGraphicModel(Gdc.modelPauseResetBtn, context, R.raw.background,
				    									new int[]{MR.pauseresetbtntexture},
				    									GLES20.GL_LINEAR, 
				    									GLES20.GL_LINEAR);
		
		Gdc.modelPauseHomeBtn = mf.LoadGraphicModel(Gdc.modelPauseHomeBtn, context, R.raw.background, 
				    									new int[]{MR.pausehomebtntexture},
				    									GLES20.GL_LINEAR, 
				    									GLES20.GL_LINEAR);
		
		// Stage 0 loads its two backgrounds, stage 1 adds modelHeli2, and stage 2 adds both
		// modelHeli2 and modelAircraft2. Any other stage value matches no case, so no background
		// field is assigned here and each keeps whatever it held.
		switch(Commons.SELECTED_STAGE){
		case 0:
			Gdc.modelStageBackground = mf.LoadGraphicModel(Gdc.modelStageBackground, context, R.raw.background, 
					   			   				    new int[]{MR.stage1bgtexture},
					   			   				    GLES20.GL_LINEAR, 
					   			   				    GLES20.GL_LINEAR);
			
			Gdc.modelStageBtmBackground = mf.LoadGraphicModel(Gdc.modelStageBtmBackground, context, R.raw.background, 
                    new int[]{MR.stage1bgbtmtexture},
                    GLES20.GL_LINEAR, 
                    GLES20.GL_LINEAR);
			break;
			
		case 1:
			Gdc.modelStageBackground = mf.LoadGraphicModel(Gdc.modelStageBackground, context, R.raw.background, 
		   			   				    new int[]{MR.stage2bgtexture},
		   			   				    GLES20.GL_LINEAR, 
		   			   				    GLES20.GL_LINEAR);
	
			Gdc.modelStageBtmBackground = mf.LoadGraphicModel(Gdc.modelStageBtmBackground, context, R.raw.background, 
												new int[]{MR.stage2bgbtmtexture},
												GLES20.GL_LINEAR, 
												GLES20.GL_LINEAR);
			
			// heli2 is loaded only in the stage 1 and stage 2 branches; stage 0 leaves the field
			// untouched.
			Gdc.modelHeli2 = mf.LoadGraphicModel(Gdc.modelHeli2, context, R.raw.heli2,
											 new int[]{MR.heli2texture, MR.rotortexture, MR.rotortexture},
									 		 GLES20.GL_LINEAR, 
									 		 GLES20.GL_LINEAR);
			break;
			
		case 2:
			
			Gdc.modelStageBackground = mf.LoadGraphicModel(Gdc.modelStageBackground, context, R.raw.background, 
		   			   				new int[]{MR.stage3bgtexture},
		   			   				GLES20.GL_LINEAR, 
		   			   				GLES20.GL_LINEAR);
		
			Gdc.modelStageBtmBackground = mf.LoadGraphicModel(Gdc.modelStageBtmBackground, context, R.raw.background, 
				   										new int[]{MR.stage3bgbtmtexture},
				   										GLES20.GL_LINEAR, 
				   										GLES20.GL_LINEAR);
			
			Gdc.modelHeli2 = mf.LoadGraphicModel(Gdc.modelHeli2, context, R.raw.heli2,
						 					 new int[]{MR.heli2texture, MR.rotortexture, MR.rotortexture},
						 					 GLES20.GL_LINEAR, 
						 					 GLES20.GL_LINEAR);
			
			// aircraft2 takes three textures on its own raw resource and is loaded only for stage
			// 2.
			Gdc.modelAircraft2 = mf.LoadGraphicModel(Gdc.modelAircraft2, context, R.raw.aircraft2,
					  								 new int[]{MR.aircraft2texture, MR.aircraft2mtr1texture, MR.aircraft2mtr2texture},
					  								 GLES20.GL_LINEAR, 
					  								 GLES20.GL_LINEAR);
			break;
		}
		
		// From here on, every model is loaded whatever the stage.
		Gdc.modelTopPanel = mf.LoadGraphicModel(Gdc.modelTopPanel, context, R.raw.background,
												new int[]{MR.toppaneltexture},
												GLES20.GL_LINEAR, 
												GLES20.GL_LINEAR);
		
		Gdc.modelAircraft = mf.LoadGraphicModel(Gdc.modelAircraft, context, R.raw.aircraft1,
				 								new int[]{MR.aircraft1texture},
				 								GLES20.GL_LINEAR, 
				 								GLES20.GL_LINEAR);
		
		Gdc.modelAircraft3 = mf.LoadGraphicModel(Gdc.modelAircraft3, context, R.raw.aircraft3,
												 new int[]{MR.aircraft3texture},
												 GLES20.GL_LINEAR, 
												 GLES20.GL_LINEAR);
		
		Gdc.modelTank = mf.LoadGraphicModel(Gdc.modelTank, context, R.raw.tank,
				 							new int[]{MR.tanktexture},
				 							GLES20.GL_LINEAR, 
				 							GLES20.GL_LINEAR);
		
		Gdc.modelHeli1 = mf.LoadGraphicModel(Gdc.modelHeli1, context, R.raw.heli1,
				 							 new int[]{MR.heli1texture, MR.rotortexture, MR.rotortexture},
				 							 GLES20.GL_LINEAR, 
				 							 GLES20.GL_LINEAR);
		
		Gdc.modelHeli3 = mf.LoadGraphicModel(Gdc.modelHeli3, context, R.raw.heli3,
				 							 new int[]{MR.heli3texture, MR.rotortexture, MR.rotortexture},
				 							 GLES20.GL_LINEAR, 
				 							 GLES20.GL_LINEAR);
		
		Gdc.modelRLauncher = mf.LoadGraphicModel(Gdc.modelRLauncher, context, R.raw.rlauncher,
				  								 new int[]{MR.rlaunchertexture},
				  								 GLES20.GL_LINEAR, 
				  								 GLES20.GL_LINEAR);
		
		Gdc.modelBullet1 = mf.LoadGraphicModel(Gdc.modelBullet1, context, R.raw.background,
											   new int[]{MR.bullet1texture},
											   GLES20.GL_LINEAR, 
											   GLES20.GL_LINEAR);
		
		Gdc.modelBullet2 = mf.LoadGraphicModel(Gdc.modelBullet2, context, R.raw.background,
												new int[]{MR.bullet2texture},
												GLES20.GL_LINEAR, 
												GLES20.GL_LINEAR);
		
		Gdc.modelBullet3 = mf.LoadGraphicModel(Gdc.modelBullet3, context, R.raw.background,
												new int[]{MR.bullet3texture},
												GLES20.GL_LINEAR, 
												GLES20.GL_LINEAR);
		
		Gdc.modelTankBullet = mf.LoadGraphicModel(Gdc.modelTankBullet, context, R.raw.background,
												new int[]{MR.tankbullettexture},
												GLES20.GL_LINEAR, 
												GLES20.GL_LINEAR);
		
		// rocket1 and rocket2 share R.raw.rocket1bg, each with two textures; modelHealthBg uses
		// the same raw resource further down.
		Gdc.modelRocket1 = mf.LoadGraphicModel(Gdc.modelRocket1, context, R.raw.rocket1bg,
												new int[]{MR.rocket1_1texture, MR.rocket1_2texture},
												GLES20.GL_LINEAR, 
												GLES20.GL_LINEAR);
		
		Gdc.modelRocket2 = mf.LoadGraphicModel(Gdc.modelRocket2, context, R.raw.rocket1bg,
												new int[]{MR.rocket2_1texture, MR.rocket2_2texture},
												GLES20.GL_LINEAR, 
												GLES20.GL_LINEAR);
		
		Gdc.modelRocket3 = mf.LoadGraphicModel(Gdc.modelRocket3, context, R.raw.background,
												new int[]{MR.rocket3texture},
												GLES20.GL_LINEAR, 
												GLES20.GL_LINEAR);
		
		Gdc.modelRocket4 = mf.LoadGraphicModel(Gdc.modelRocket4, context, R.raw.background,
												new int[]{MR.rocket4texture},
												GLES20.GL_LINEAR, 
												GLES20.GL_LINEAR);
		
		Gdc.modelPsBomb1 = mf.LoadGraphicModel(Gdc.modelPsBomb1, context, R.raw.background,
				   								new int[]{MR.psbomb1texture},
				   								GLES20.GL_LINEAR, 
				   								GLES20.GL_LINEAR);
		
		Gdc.modelBomb1 = mf.LoadGraphicModel(Gdc.modelBomb1, context, R.raw.background,
				   								new int[]{MR.bomb1texture},
				   								GLES20.GL_LINEAR, 
				   								GLES20.GL_LINEAR);
		
		Gdc.modelClusterBomb1 = mf.LoadGraphicModel(Gdc.modelClusterBomb1, context, R.raw.background,
				  									new int[]{MR.clusterbomb1texture},
				  									GLES20.GL_LINEAR, 
				  									GLES20.GL_LINEAR);
		
		Gdc.modelClusterBomb2 = mf.LoadGraphicModel(Gdc.modelClusterBomb2, context, R.raw.background,
				  									new int[]{MR.clusterbomb2texture},
				  									GLES20.GL_LINEAR, 
				  									GLES20.GL_LINEAR);
		
		Gdc.modelLocked = mf.LoadGraphicModel(Gdc.modelLocked, context, R.raw.background,
												new int[]{MR.lockedtexture},
												GLES20.GL_LINEAR, 
												GLES20.GL_LINEAR);
		
		Gdc.modelPausedLbl = mf.LoadGraphicModel(Gdc.modelPausedLbl, context, R.raw.background,
				  								new int[]{MR.pausedlbltexture},
				  								GLES20.GL_LINEAR, 
				  								GLES20.GL_LINEAR);
		
		Gdc.modelGameOverLbl = mf.LoadGraphicModel(Gdc.modelGameOverLbl, context, R.raw.background,
				  									new int[]{MR.gameoverlbltexture},
				  									GLES20.GL_LINEAR, 
				  									GLES20.GL_LINEAR);
		
		Gdc.modelStageClearLbl = mf.LoadGraphicModel(Gdc.modelStageClearLbl, context, R.raw.background,
				  									new int[]{MR.stageclearlbltexture},
				  									GLES20.GL_LINEAR, 
				  									GLES20.GL_LINEAR);
		
		Gdc.modelLevelCompleteLbl = mf.LoadGraphicModel(Gdc.modelLevelCompleteLbl, context, R.raw.background,
				  									new int[]{MR.levelcompletelbltexture},
				  									GLES20.GL_LINEAR, 
				  									GLES20.GL_LINEAR);
		
		Gdc.modelScoreBg = mf.LoadGraphicModel(Gdc.modelScoreBg, context, R.raw.background, 
  											    new int[]{MR.scorebgtexture},
  											    GLES20.GL_LINEAR, 
  											    GLES20.GL_LINEAR);
		
		Gdc.modelHealthBg = mf.LoadGraphicModel(Gdc.modelHealthBg, context, R.raw.rocket1bg, 
				    							new int[]{MR.healtbgtexture, MR.healtlowbgtexture},
				    							GLES20.GL_LINEAR, 
				    							GLES20.GL_LINEAR);

		Gdc.modelHealthFg = mf.LoadGraphicModel(Gdc.modelHealthFg, context, R.raw.background, 
				    							new int[]{MR.healtfgtexture},
				    							GLES20.GL_LINEAR, 
				    							GLES20.GL_LINEAR);
		
		// The gun, time and shield boxes share R.raw.gunbox and differ only in texture, while the
		// health box uses its own raw resource.
		Gdc.modelGunBox = mf.LoadGraphicModel(Gdc.modelGunBox, context, R.raw.gunbox, 
				    							new int[]{MR.gunboxtexture},
				    							GLES20.GL_LINEAR, 
				    							GLES20.GL_LINEAR);

		Gdc.modelTimeBox = mf.LoadGraphicModel(Gdc.modelTimeBox, context, R.raw.gunbox, 
				    							new int[]{MR.timeboxtexture},
				    							GLES20.GL_LINEAR, 
				    							GLES20.GL_LINEAR);
		
		Gdc.modelShieldBox = mf.LoadGraphicModel(Gdc.modelShieldBox, context, R.raw.gunbox, 
				    							new int[]{MR.shieldboxtexture},
				    							GLES20.GL_LINEAR, 
				    							GLES20.GL_LINEAR);
		
		Gdc.modelHealtBox = mf.LoadGraphicModel(Gdc.modelHealtBox, context, R.raw.healtbox, 
				    							new int[]{MR.healthboxtexture},
				    							GLES20.GL_LINEAR, 
				    							GLES20.GL_LINEAR);
		
		// Scene 4 is kept if it is already current, and any other current scene becomes 5. Coming
		// from the loading scene, CURRENT_SCENE is 6 and becomes 5. Selection 4 reached from scene
		// 2 also ends with CURRENT_SCENE 5.
		if(Commons.CURRENT_SCENE != 4)
			Commons.CURRENT_SCENE = 5;
		// Menu and loading images are released only now, after every game model is in place;
		// ClearMenuData also drops the splash image if it is still held.
		ClearMenuData();
		ClearLoadingData();
		
		// transAlpha is reset to 0 at the end of every game load; nothing in this class reads it.
		Commons.transAlpha = 0.0f;
	}
}

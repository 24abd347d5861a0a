/*
 * Draws the splash, loading and menu scenes each frame with shared state held in Gdc and Commons.
 * Render resets the uniform color and binds the simple shader, then picks the splash or the menu
 * path from Commons.CURRENT_SCENE. The menu path steps the menu physics first, then draws the
 * background, a panel and a per-scene label. It then walks every physics body and draws the button
 * model named by the body's integer user data at that body's position. Every draw runs
 * SelectModelForDraw, then translate and scale of Gdc.modelMatrix, then DrawModel, in that order.
 */
package com.vallaria.droneattack.rendering;

import android.opengl.Matrix;

import com.vallaria.droneattack.Commons;
import com.vallaria.droneattack.PlayerIstatistics;
import com.vallaria.droneattack.models.Gdc;
import com.vallaria.droneattack.physics.MenuPhysics;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;

public class MenuSceneRenderer {
	
	/**
	 * Entry point called once per frame; scene 0 goes to the splash and every other scene value
	 * goes to RenderMenu.
	 */
	public static void Render(){
		Gdc.ResetUColor();
		Gdc.simpleShader.UseThisShader();

		// scene 0 is the splash screen
		if (Commons.CURRENT_SCENE == 0)
			RenderSplash();
		else {
			RenderMenu();
		}
	}
	
	/**
	 * The splash draw is skipped entirely while modelSplashScreen is null, so nothing appears
	 * until that model exists.
	 */
	private static void RenderSplash() {
		if (Gdc.modelSplashScreen != null) {
			Gdc.modelSplashScreen.SelectModelForDraw();
			// Pushes the quad to z -10 and stretches it 2 in x with z scale 0, the same
			// full-screen placement that the loading screen and menu background use.
			Matrix.translateM(Gdc.modelMatrix, 0, 0, 0, -10f);
			Matrix.scaleM(Gdc.modelMatrix, 0, 2f, 1, 0);
			Gdc.modelSplashScreen.DrawModel(false, 0);
		}	
	}
	
	
	/**
	 * The whole menu, including the physics step, is gated on modelMenuBackground being non-null.
	 */
	private static void RenderMenu(){
		if (Gdc.modelMenuBackground != null) {
			if (Commons.menuPhysics != null) {
				// Physics is stepped before any drawing, so the body positions read in the button
				// loop below are this frame's positions.
				Commons.menuPhysics.update();
			}

			// scene 6 is the loading screen
			if (Commons.CURRENT_SCENE == 6) {
				Gdc.modelLoading.SelectModelForDraw();
				Matrix.translateM(Gdc.modelMatrix, 0, 0, 0, -10f);
				Matrix.scaleM(Gdc.modelMatrix, 0, 2f, 1, 0);
				Gdc.modelLoading.DrawModel(false, 0);
			} else {
				Gdc.modelMenuBackground.SelectModelForDraw();
				Matrix.translateM(Gdc.modelMatrix, 0, 0, 0, -10f);
				Matrix.scaleM(Gdc.modelMatrix, 0, 2f, 1, 0);

				Gdc.modelMenuBackground.DrawModel(false, 0);

				// The fade alpha is set only after the background is drawn, so the panel, labels
				// and buttons fade in while the background is drawn with the color left by
				// ResetUColor.
				Gdc.muColor[3] = Commons.transAlpha;

				// fade the menu in
				if(Commons.transAlpha < 1.f){
					// Frame time accumulates until it passes 0.01, and then alpha rises by 0.025
					// and the accumulator is zeroed rather than carrying the remainder. Alpha
					// therefore rises by at most one step per frame. Starting from 0, it takes 40
					// such steps to reach 1.
					Commons.transDuration += Commons.frameTime;

					if(Commons.transDuration > 0.01f){
						Commons.transDuration = 0f;
						Commons.transAlpha += 0.025f;
					}
				}

				// Scenes 1, 2 and 7 get the narrow panel. Every other scene gets the wide panel,
				// except scene 3 in game mode 1, which also uses the narrow one.
				if (Commons.CURRENT_SCENE != 1
						&& Commons.CURRENT_SCENE != 7
						&& Commons.CURRENT_SCENE != 2) {
					if (Commons.CURRENT_SCENE == 3 && Commons.SELECTED_GAME_MODE == 1) {
						Gdc.modelButtonBg.SelectModelForDraw();
						Matrix.translateM(Gdc.modelMatrix, 0, 0, -0.2f, -2f);
						Matrix.scaleM(Gdc.modelMatrix, 0, 1f, 1f, 0);

						Gdc.modelButtonBg.DrawModel(false, 0);
					}
					else {
						Gdc.modelButtonBgWide.SelectModelForDraw();
						Matrix.translateM(Gdc.modelMatrix, 0, 0, -0.2f, -2f);
						Matrix.scaleM(Gdc.modelMatrix, 0, 1f, 1f, 0);

						Gdc.modelButtonBgWide.DrawModel(false, 0);
					}

				} else {
					Gdc.modelButtonBg.SelectModelForDraw();
					if(Commons.CURRENT_SCENE == 1){
						// In scene 1 the panel shifts right by half of diffRatio, while the two
						// logos below shift left by the same amount, so they sit side by side.
						Matrix.translateM(Gdc.modelMatrix, 0, Gdc.diffRatio/2, -0.2f, -2f);
					}else{
						Matrix.translateM(Gdc.modelMatrix, 0, 0, -0.2f, -2f);
					}

					Matrix.scaleM(Gdc.modelMatrix, 0, 1f, 1f, 0);

					Gdc.modelButtonBg.DrawModel(false, 0);
				}

				// Scene label and extras; scenes with no case here draw no label but still get the
				// panel and buttons.
				switch (Commons.CURRENT_SCENE) {
				case 2:
					Gdc.modelPlayLbl.SelectModelForDraw();
					Matrix.translateM(Gdc.modelMatrix, 0, 0, 0.5f, -1.9f);
					Matrix.scaleM(Gdc.modelMatrix, 0, 0.25f, 0.0625f, 0);

					Gdc.modelPlayLbl.DrawModel(false, 0);
					break;
				case 1:
					Gdc.modelLogo.SelectModelForDraw();
					Matrix.translateM(Gdc.modelMatrix, 0, -Gdc.diffRatio/2, 0.15f, -1.9f);
					Matrix.scaleM(Gdc.modelMatrix, 0, 0.7f, 0.35f, 0);

					Gdc.modelLogo.DrawModel(false, 0);

					Gdc.modelPsLogo.SelectModelForDraw();
					Matrix.translateM(Gdc.modelMatrix, 0, -Gdc.diffRatio/2, -0.45f, -1.8f);
					Matrix.scaleM(Gdc.modelMatrix, 0, 0.8f, 0.4f, 0);

					Gdc.modelPsLogo.DrawModel(false, 0);

					Gdc.modelStartLbl.SelectModelForDraw();
					Matrix.translateM(Gdc.modelMatrix, 0, Gdc.diffRatio/2, 0.5f, -1.9f);
					Matrix.scaleM(Gdc.modelMatrix, 0, 0.5f, 0.125f, 0);

					Gdc.modelStartLbl.DrawModel(false, 0);

					break;
				case 8:
					Gdc.modelOptionsLbl.SelectModelForDraw();
					Matrix.translateM(Gdc.modelMatrix, 0, 0, 0.5f, -1.9f);
					Matrix.scaleM(Gdc.modelMatrix, 0, 0.5f, 0.125f, 0);

					Gdc.modelOptionsLbl.DrawModel(false, 0);

					// slider position mapped to a 0..100 percentage
					int val = Math.round(100 * (((Commons.musicVolumeXPos + 0.6f) * 0.8333333f)));
					int valS = Math.round(100 * (((Commons.effectVolumeXPos + 0.6f) * 0.8333333f)));

					Gdc.stringModel1.DrawString("Music Volume %" + val, -0.6f, 0.3f, -1.9f, 0.05f, 0, 0);

					Gdc.modelVolumeBar.SelectModelForDraw();
					Matrix.translateM(Gdc.modelMatrix, 0, 0, 0.175f, -1.9f);
					Matrix.scaleM(Gdc.modelMatrix, 0, 1f, 0.02f, 0);

					Gdc.modelVolumeBar.DrawModel(false, 0);

					Gdc.stringModel1.DrawString("Sound Volume %" + valS, -0.6f, 0, -1.9f, 0.05f, 0, 0);

					Gdc.modelVolumeBar.SelectModelForDraw();
					Matrix.translateM(Gdc.modelMatrix, 0, 0, -0.125f, -1.9f);
					Matrix.scaleM(Gdc.modelMatrix, 0, 1f, 0.02f, 0);

					Gdc.modelVolumeBar.DrawModel(false, 0);

					// The knobs sit at z -1.8, in front of the bars at -1.9, and use the same
					// stored x positions that fed the percentages, so the text and knob always
					// agree.
					Gdc.modelVolumeBtn.SelectModelForDraw();
					Matrix.translateM(Gdc.modelMatrix, 0, Commons.musicVolumeXPos, 0.175f, -1.8f);
					Matrix.scaleM(Gdc.modelMatrix, 0, 0.065f, 0.065f, 0);

					Gdc.modelVolumeBtn.DrawModel(false, 0);

					Gdc.modelVolumeBtn.SelectModelForDraw();
					Matrix.translateM(Gdc.modelMatrix, 0, Commons.effectVolumeXPos, -0.125f, -1.8f);
					Matrix.scaleM(Gdc.modelMatrix, 0, 0.065f, 0.065f, 0);

					Gdc.modelVolumeBtn.DrawModel(false, 0);

					break;
				case 3:
					// Mode 0 shows the campaign label; any other mode value shows the survival
					// label.
					if(Commons.SELECTED_GAME_MODE == 0) {
						Gdc.modelCampaignLbl.SelectModelForDraw();
						Matrix.translateM(Gdc.modelMatrix, 0, 0, 0.5f, -1.9f);
						Matrix.scaleM(Gdc.modelMatrix, 0, 0.5f, 0.125f, 0);

						Gdc.modelCampaignLbl.DrawModel(false, 0);
					}
					else{
						Gdc.modelSurvivalLbl.SelectModelForDraw();
						Matrix.translateM(Gdc.modelMatrix, 0, 0, 0.5f, -1.9f);
						Matrix.scaleM(Gdc.modelMatrix, 0, 0.5f, 0.125f, 0);

						Gdc.modelSurvivalLbl.DrawModel(false, 0);
					}
					break;
				case 7:
					Gdc.modelSelectionLbl.SelectModelForDraw();
					Matrix.translateM(Gdc.modelMatrix, 0, 0, 0.5f, -1.9f);
					Matrix.scaleM(Gdc.modelMatrix, 0, 0.5f, 0.125f, 0);

					Gdc.modelSelectionLbl.DrawModel(false, 0);
					break;
				}
				
				// each physics body carrying a button id is drawn as that button
				for(Body body = Commons.menuPhysics.world.getBodyList(); body != null; body = body.getNext())
				{
					if(body.getUserData() != null){
						int btnId = (Integer) body.getUserData();
						Vec2 pos = body.getPosition();
						
						// darken the button while it is held down
						if(btnId == Commons.PUSHED_BUTTON_ID && Commons.isDown){
							Gdc.muColor[0] = 0.5f;
							Gdc.muColor[1] = 0.5f;
							Gdc.muColor[2] = 0.5f;
						}
						
						// Ids without a case here draw nothing, but the color is still reset
						// below.
						switch(btnId){

							case MenuPhysics.BTN_NEWGAME:
								Gdc.modelNewGameBtn.SelectModelForDraw();
								Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -1.8f);
								Matrix.scaleM(Gdc.modelMatrix, 0, 0.5f, 0.125f, 0);

								Gdc.modelNewGameBtn.DrawModel(false, 0);
								break;
				
							case MenuPhysics.BTN_NEXTSTAGE:
								Gdc.modelNextStageBtn.SelectModelForDraw();
								Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -1.8f);
								Matrix.scaleM(Gdc.modelMatrix, 0, 0.2f, 0.2f, 0);

								Gdc.modelNextStageBtn.DrawModel(false, 0);
								break;
							case MenuPhysics.BTN_OK:
									Gdc.modelOkBtn.SelectModelForDraw();
									Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -1.8f);
									Matrix.scaleM(Gdc.modelMatrix, 0, 0.5f, 0.125f, 0);

									Gdc.modelOkBtn.DrawModel(false, 0);

									break;
							case MenuPhysics.BTN_CONTINUEGAME:
								Gdc.modelContinueBtn.SelectModelForDraw();
								Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -1.8f);
								Matrix.scaleM(Gdc.modelMatrix, 0, 0.5f, 0.125f, 0);

								Gdc.modelContinueBtn.DrawModel(false, 0);
								break;
							case MenuPhysics.BTN_PRIORSTAGE:
								Gdc.modelPriorStageBtn.SelectModelForDraw();
								Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -1.8f);
								Matrix.scaleM(Gdc.modelMatrix, 0, 0.2f, 0.2f, 0);

								Gdc.modelPriorStageBtn.DrawModel(false, 0);
								break;
							case MenuPhysics.BTN_MOREGAMES:
								Gdc.modelMoreGamesBtn.SelectModelForDraw();
								Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -1.8f);
								Matrix.scaleM(Gdc.modelMatrix, 0, 0.5f, 0.125f, 0);

								Gdc.modelMoreGamesBtn.DrawModel(false, 0);
								break;
							
							case MenuPhysics.BTN_CANCEL:
								Gdc.modelCancelBtn.SelectModelForDraw();
								Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -1.8f);
								Matrix.scaleM(Gdc.modelMatrix, 0, 0.5f, 0.125f, 0);

								Gdc.modelCancelBtn.DrawModel(false, 0);
								break;
							
							case MenuPhysics.BTN_MUSIC:
								Gdc.modelMusicOnOffBtn.SelectModelForDraw();
								// The on/off buttons sit at z -1.7 and the cross overlay at -1.6,
								// so the cross is drawn in front when the feature is disabled.
								Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -1.7f);
								Matrix.scaleM(Gdc.modelMatrix, 0, 0.15f, 0.15f, 0);

								Gdc.modelMusicOnOffBtn.DrawModel(false, 0);
								
								if(!Commons.isMusicEnabled){
									Gdc.modelEx.SelectModelForDraw();
									Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -1.6f);
									Matrix.scaleM(Gdc.modelMatrix, 0, 0.05f, 0.05f, 0);

									Gdc.modelEx.DrawModel(false, 0);
								}
								
								break;
								
							
							case MenuPhysics.BTN_SOUND:
								Gdc.modelSoundOnOffBtn.SelectModelForDraw();
								Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -1.7f);
								Matrix.scaleM(Gdc.modelMatrix, 0, 0.15f, 0.15f, 0);

								Gdc.modelSoundOnOffBtn.DrawModel(false, 0);
								
								if(!Commons.isSoundEnabled){
									Gdc.modelEx.SelectModelForDraw();
									Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -1.6f);
									Matrix.scaleM(Gdc.modelMatrix, 0, 0.05f, 0.05f, 0);

									Gdc.modelEx.DrawModel(false, 0);
								}
								
								break;
								
							case MenuPhysics.BTN_PLAY:
								Gdc.modelPlayBtn.SelectModelForDraw();
								Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -1.8f);
								Matrix.scaleM(Gdc.modelMatrix, 0, 0.5f, 0.125f, 0);

								Gdc.modelPlayBtn.DrawModel(false, 0);
								break;

							case MenuPhysics.BTN_OPTIONS:
								Gdc.modelOptionsBtn.SelectModelForDraw();
								Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -1.8f);
								Matrix.scaleM(Gdc.modelMatrix, 0, 0.5f, 0.125f, 0);

								Gdc.modelOptionsBtn.DrawModel(false, 0);
								break;

							case MenuPhysics.BTN_CAMPAIGN:
								Gdc.modelCampaignBtn.SelectModelForDraw();
								Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -1.8f);
								Matrix.scaleM(Gdc.modelMatrix, 0, 0.5f, 0.125f, 0);

								Gdc.modelCampaignBtn.DrawModel(false, 0);
								break;
							case MenuPhysics.BTN_SURVIVAL:
								Gdc.modelSurvivalBtn.SelectModelForDraw();
								Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -1.8f);
								Matrix.scaleM(Gdc.modelMatrix, 0, 0.5f, 0.125f, 0);

								Gdc.modelSurvivalBtn.DrawModel(false, 0);
								break;
							case MenuPhysics.BTN_SCORELOOP:
								Gdc.modelScoreloopBtn.SelectModelForDraw();
								Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -1.8f);
								Matrix.scaleM(Gdc.modelMatrix, 0, 0.5f, 0.125f, 0);

								Gdc.modelScoreloopBtn.DrawModel(false, 0);
								break;
							case MenuPhysics.BTN_STAGE:
								// stage button shows the currently selected stage
								switch(Commons.SELECTED_STAGE){
									case 0:
										Gdc.modelStage1Btn.SelectModelForDraw();
										Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -1.8f);
										Matrix.scaleM(Gdc.modelMatrix, 0, 0.5f, 0.5f, 0);

										Gdc.modelStage1Btn.DrawModel(false, 0);
										break;

									case 1:
										Gdc.modelStage2Btn.SelectModelForDraw();
										Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -1.8f);
										Matrix.scaleM(Gdc.modelMatrix, 0, 0.5f, 0.5f, 0);

										Gdc.modelStage2Btn.DrawModel(false, 0);

										// The stage 2 lock overlay shows in any game mode whenever
										// stage 2 is not unlocked.
										if(!PlayerIstatistics.isStage2Unlocked){
											Gdc.modelLockedStage.SelectModelForDraw();

											Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -1.7f);
											Matrix.scaleM(Gdc.modelMatrix, 0, 0.35f, 0.35f, 0);

											Gdc.modelLockedStage.DrawModel(false, 0);
										}

										break;

									case 2:
										Gdc.modelStage3Btn.SelectModelForDraw();
										Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -1.8f);
										Matrix.scaleM(Gdc.modelMatrix, 0, 0.5f, 0.5f, 0);

										Gdc.modelStage3Btn.DrawModel(false, 0);

										// The stage 3 lock overlay shows only in game mode 0, the
										// mode whose label is the campaign label, so other modes
										// never see it.
										if(!PlayerIstatistics.isStage3Unlocked && Commons.SELECTED_GAME_MODE == 0){
											Gdc.modelLockedStage.SelectModelForDraw();

											Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -1.7f);
											Matrix.scaleM(Gdc.modelMatrix, 0, 0.35f, 0.35f, 0);

											Gdc.modelLockedStage.DrawModel(false, 0);
										}

										break;
								}

								// The max score text is drawn under the stage button for every
								// SELECTED_STAGE value.
								Gdc.stringModel1.DrawString("M.Score " + PlayerIstatistics.GetCurrentMaxScore(), 0, -0.5f, -1.6f, 0.05f, 1, 0);
								break;
						}

						// The color is reset after each body so a pressed-button darkening cannot
						// carry over to later buttons. The fade alpha is then reapplied so later
						// buttons keep fading with the panel and labels.
						Gdc.ResetUColor();
						Gdc.muColor[3] = Commons.transAlpha;
					}
				}
			}
		}
	}
}

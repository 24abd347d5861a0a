/*
 * Draws each frame of the play and pause scenes with OpenGL ES and, during play, also advances
 * per-body behaviour such as lifetimes, steering and gravity for the JBox2D bodies. Render is the
 * only public method: it resets the shared colour, snapshots the ship's position and velocity, and
 * draws the background. It then either steps the game world and draws the ship, bodies, particles,
 * floating strings and HUD, or steps the menu world and draws the pause overlay. State is shared
 * through static fields here and in Commons, Gdc, ModelRenderer and PlayerIstatistics. Most timed
 * effects add Commons.frameTime to a counter and act at most once per frame when it passes a
 * threshold, so their real rate depends on the frame rate.
 */
package com.vallaria.droneattack.rendering;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.vallaria.droneattack.Commons;
import com.vallaria.droneattack.PlayerIstatistics;
import com.vallaria.droneattack.models.Gdc;
import com.vallaria.droneattack.models.particleModels.ExplosionModel;
import com.vallaria.droneattack.models.particleModels.StringParticleModel;
import com.vallaria.droneattack.physics.BodyProperties;
import com.vallaria.droneattack.physics.GameLogic;
import com.vallaria.droneattack.physics.MenuPhysics;
import com.vallaria.droneattack.sounds.SoundManager;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;

/**
 * Everything is static, so the timers and values below carry over from frame to frame and from
 * scene to scene until code resets them.
 */
public class GameSceneRenderer {

    /**
     * Refreshed from the ship body at the start of each Render; RenderBodies uses it for culling
     * and homing, and RenderPlayerShip uses it for the cameras and drawing.
     */
    public static Vec2 playerShipPosition;
    /**
     * RenderPlayerShip damps this value and writes it back to the body when the joystick is off;
     * its x sign also drives the ship's turn and the type 9 bomb tilt.
     */
    public static Vec2 playerShipVelocity;
    /**
     * Ship yaw in degrees about y; the turn logic moves it between 0 and 180 in 10° steps, burning
     * at zero health adds 5° per tick, and game over resets it to 0.
     */
    public static float playerShipZangle = 0.0f;
    /**
     * Latched when the ship starts moving faster than 1 against its facing, and cleared only when
     * the turn logic has nothing left to do, so a turn completes even if speed drops below 1.
     */
    public static boolean changeShipDirection = false;
    /**
     * Reused for the top-panel kill text and cleared with setLength(0) before each message is
     * built.
     */
    private static StringBuilder sb = new StringBuilder();
    /**
     * bgBtTime times the 0.01 s steps that move bgBtVal, the darkening applied to the background
     * during bullet time.
     */
    private static float bgBtTime = 0;
    private static float bgBtVal = 0;
    /**
     * The lock marker's size; RenderBodies shrinks LockedScale by 0.05 per 0.01 s tick, timed by
     * lockedScaleDuration, until it is about 0.05.
     */
    public static float lockedScaleDuration = 0.0f;
    public static float LockedScale = 0.1f;
    /**
     * Shield brightness and scale; set to 2 while shieldTime is at least 10, then lowered by 0.1
     * per 0.01 s tick down to about 1.
     */
    private static float shieldColor = 0.0f;
    private static float shieldColorDuration = 0.0f;
    /**
     * Times the 0.02 s velocity-damping steps used when the joystick is not active.
     */
    private static float gearDuration = 0.0f;

    /**
     * Each frame's order matters: the colour is reset so no tint leaks from the previous frame,
     * and the ship snapshot must precede the background and scene code that read it.
     */
    public static void Render() {
        Gdc.ResetUColor();
        // This runs before the scene switch, so Commons.gamePhysics and its ship body must exist
        // even while the pause scene (4) is shown.
        playerShipPosition = Commons.gamePhysics.shipBody.getPosition();
        playerShipVelocity = Commons.gamePhysics.shipBody.getLinearVelocity();
        // The background is drawn in every scene; in scene 4 it is the only game content under the
        // overlay, and any other CURRENT_SCENE value gets the background alone.
        RenderBackround();
        switch (Commons.CURRENT_SCENE) {
            case 5:
                // The game world steps only in scene 5, so switching to scene 4 freezes every
                // body; there the menu world is stepped instead.
                Commons.gamePhysics.update();
                // RenderPlayerShip rebuilds both camera matrices and may switch CURRENT_SCENE to 4
                // on game over; the rest of this case still finishes this frame, and the overlay
                // appears from the next Render.
                RenderPlayerShip();
                RenderBodies();
                RenderParticles();
                StringParticleModel.DrawStrings();
                RenderTopPanel();
                RenderJoyStick();
                break;
            case 4:
                Commons.menuPhysics.update();
                RenderPauseMenu();
                break;
        }
    }

    /**
     * Draws the overlay for pause (type 0), game over (1), stage clear (2) and level complete (3):
     * a fading panel, score rows, a title label chosen by Commons.SELECTED_PAUSE_TYPE, and one
     * button per menu-world body.
     */
    private static void RenderPauseMenu() {
        // The fade alpha applies to everything drawn in this method; the button loop restores it
        // after each button.
        Gdc.muColor[3] = Commons.transAlpha;

        // Each time transDuration passes 0.01 s, transAlpha rises by 0.025, at most once per
        // frame. From 0 it needs 40 steps to reach 1; at 60 fps that is one step per frame,
        // roughly 0.67 s.
        if (Commons.transAlpha < 1) {
            Commons.transDuration += Commons.frameTime;
            if (Commons.transDuration > 0.01f) {
                Commons.transDuration = 0.0f;
                Commons.transAlpha += 0.025f;
            }
        }

        Gdc.modelInGameButtonBg.SelectModelForDraw();
        // The panel sits at z -9, behind the labels at -8.9 and the buttons at -8.0; type 3 is
        // 0.65 high because it shows only the score row.
        Matrix.translateM(Gdc.modelMatrix, 0, 0.0f, 0.0f, -9.0f);
        if (Commons.SELECTED_PAUSE_TYPE == 3) {
            Matrix.scaleM(Gdc.modelMatrix, 0, 1.0f, 0.65f, 0.0f);
        } else {
            Matrix.scaleM(Gdc.modelMatrix, 0, 1.0f, 1.0f, 0.0f);
        }
        Gdc.modelInGameButtonBg.DrawModel(false, 0);

        // Count the displayed score up towards the current score
        if (MenuPhysics.scoreAnimVal < PlayerIstatistics.GetCurrentScore() && Commons.SELECTED_PAUSE_TYPE != 0) {
            // Counting starts only after the fade completes. Each 0.02 s step adds 100 while the
            // gap is over 1000, 25 while over 100, 10 while over 10, else 1, and plays sound 5.
            // Example toward 1234 from 0: 100, 200, 300 (gap 934), then 325, 350 and on by 25 to
            // 1150, then 1160 to 1230 by tens, then ones.
            if (Commons.transAlpha >= 1.0f) {
                MenuPhysics.scoreAnimDuration += Commons.frameTime;
                if (MenuPhysics.scoreAnimDuration >= 0.02f) {
                    MenuPhysics.scoreAnimDuration = 0.0f;
                    if (PlayerIstatistics.GetCurrentScore() - MenuPhysics.scoreAnimVal > 1000) {
                        MenuPhysics.scoreAnimVal += 100;
                    } else if (PlayerIstatistics.GetCurrentScore() - MenuPhysics.scoreAnimVal > 100) {
                        MenuPhysics.scoreAnimVal += 25;
                    } else if (PlayerIstatistics.GetCurrentScore() - MenuPhysics.scoreAnimVal > 10) {
                        MenuPhysics.scoreAnimVal += 10;
                    } else {
                        MenuPhysics.scoreAnimVal++;
                    }
                    SoundManager.playSound(5, 1.0f, 0);
                }
            }
        } else {
            // Reached when the target is hit, and always for pause type 0, which shows the score
            // at once; it also snaps the shown value down if the score is below it, since the
            // counting branch only adds.
            MenuPhysics.scoreAnimVal = PlayerIstatistics.GetCurrentScore();
        }

        // Level mode (0) has a Level row at y 0.2 with Score at 0; other modes lift Score and
        // Max.Score by 0.1, to y 0.1 and -0.1 instead of 0 and -0.2.
        float shiftY = 0.0f;

        if (Commons.SELECTED_PAUSE_TYPE != 3) {
            if (Commons.SELECTED_GAME_MODE == 0) {
                Gdc.stringModel1.DrawString("Level", -0.7f, 0.2f, -8.9f, 0.075f, 0, 0);
                // The displayed level is capped at 20.
                Gdc.stringModel1.DrawString("" + Math.min(PlayerIstatistics.GetCurrentLevel(), 20), 0.7f, 0.2f, -8.9f, 0.075f, 2, 0);
            } else {
                shiftY = 0.1f;
            }
            Gdc.stringModel1.DrawString("Score", -0.7f, shiftY, -8.9f, 0.075f, 0, 0);
            Gdc.stringModel1.DrawString("" + MenuPhysics.scoreAnimVal, 0.7f, shiftY, -8.9f, 0.075f, 2, 0);
            Gdc.stringModel1.DrawString("Max.Score", -0.67f, 0.0f - 0.2f + shiftY, -8.9f, 0.075f, 0, 0);
            Gdc.stringModel1.DrawString("" + PlayerIstatistics.GetCurrentMaxScore(), 0.7f, 0.0f - 0.2f + shiftY, -8.9f, 0.075f, 2, 0);
        } else {
            Gdc.stringModel1.DrawString("Score", -0.7f, shiftY, -8.9f, 0.075f, 0, 0);
            Gdc.stringModel1.DrawString("" + MenuPhysics.scoreAnimVal, 0.7f, shiftY, -8.9f, 0.075f, 2, 0);
        }

        // Labels are centred at x 0, z -8.9. Types 1 to 3 use a 1.0 by 0.5 label, type 0 a 0.5 by
        // 0.25 one; type 3 sits at y 0.25 to fit its shorter panel. Other values draw no label.
        switch (Commons.SELECTED_PAUSE_TYPE) {
            case 0:
                Gdc.modelPausedLbl.SelectModelForDraw();
                Matrix.translateM(Gdc.modelMatrix, 0, 0.0f, 0.5f, -8.9f);
                Matrix.scaleM(Gdc.modelMatrix, 0, 0.5f, 0.25f, 0.0f);
                Gdc.modelPausedLbl.DrawModel(false, 0);
                break;
            case 1:
                Gdc.modelGameOverLbl.SelectModelForDraw();
                Matrix.translateM(Gdc.modelMatrix, 0, 0.0f, 0.5f, -8.9f);
                Matrix.scaleM(Gdc.modelMatrix, 0, 1.0f, 0.5f, 0.0f);
                Gdc.modelGameOverLbl.DrawModel(false, 0);
                break;
            case 2:
                Gdc.modelStageClearLbl.SelectModelForDraw();
                Matrix.translateM(Gdc.modelMatrix, 0, 0.0f, 0.5f, -8.9f);
                Matrix.scaleM(Gdc.modelMatrix, 0, 1.0f, 0.5f, 0.0f);
                Gdc.modelStageClearLbl.DrawModel(false, 0);
                break;
            case 3:
                Gdc.modelLevelCompleteLbl.SelectModelForDraw();
                Matrix.translateM(Gdc.modelMatrix, 0, 0.0f, 0.25f, -8.9f);
                Matrix.scaleM(Gdc.modelMatrix, 0, 1.0f, 0.5f, 0.0f);
                Gdc.modelLevelCompleteLbl.DrawModel(false, 0);
                break;
        }

        // Each menu body with non-null user data is unboxed to an int button id, so that data must
        // be an Integer or the cast throws. Bodies without user data are skipped; ids not listed
        // below still get the colour reset.
        Body currentBody = Commons.menuPhysics.world.getBodyList();
        int btnId;
        Vec2 pos;
        while (currentBody != null) {
            if (currentBody.getUserData() != null) {
                btnId = (int) currentBody.getUserData();
                pos = currentBody.getPosition();

                // The pressed button is drawn at 50% grey. The colour is reset to the fade alpha
                // after each body, so the dimming affects only that button.
                if (btnId == Commons.PUSHED_BUTTON_ID && Commons.isDown) {
                    Gdc.muColor[0] = 0.5f;
                    Gdc.muColor[1] = 0.5f;
                    Gdc.muColor[2] = 0.5f;
                    Gdc.muColor[3] = Commons.transAlpha;
                }

                // Buttons are centred on their body positions at z -8.0, so moving a body in
                // MenuPhysics moves its button; the sound and music toggles are 0.15 in size, the
                // rest 0.2.
                switch (btnId) {
                    case MenuPhysics.BTN_PAUSE_CONTINUE:
                        Gdc.modelPauseContinueBtn.SelectModelForDraw();
                        Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -8.0f);
                        Matrix.scaleM(Gdc.modelMatrix, 0, 0.2f, 0.2f, 0.0f);
                        Gdc.modelPauseContinueBtn.DrawModel(false, 0);
                        break;
                    case MenuPhysics.BTN_PAUSE_HOME:
                        Gdc.modelPauseHomeBtn.SelectModelForDraw();
                        Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -8.0f);
                        Matrix.scaleM(Gdc.modelMatrix, 0, 0.2f, 0.2f, 0.0f);
                        Gdc.modelPauseHomeBtn.DrawModel(false, 0);
                        break;
                    case MenuPhysics.BTN_PAUSE_RESET:
                        Gdc.modelPauseResetBtn.SelectModelForDraw();
                        Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -8.0f);
                        Matrix.scaleM(Gdc.modelMatrix, 0, 0.2f, 0.2f, 0.0f);
                        Gdc.modelPauseResetBtn.DrawModel(false, 0);
                        break;
                    case MenuPhysics.BTN_SOUND:
                        Gdc.modelSoundOnOffBtn.SelectModelForDraw();
                        Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -8.0f);
                        Matrix.scaleM(Gdc.modelMatrix, 0, 0.15f, 0.15f, 0.0f);
                        Gdc.modelSoundOnOffBtn.DrawModel(false, 0);

                        // When sound is off, a 0.05 mark is drawn over the toggle at z -7.9; the
                        // music toggle below works the same way.
                        if (!Commons.isSoundEnabled) {
                            Gdc.modelEx.SelectModelForDraw();
                            Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -7.9f);
                            Matrix.scaleM(Gdc.modelMatrix, 0, 0.05f, 0.05f, 0.0f);
                            Gdc.modelEx.DrawModel(false, 0);
                        }
                        break;
                    case MenuPhysics.BTN_MUSIC:
                        Gdc.modelMusicOnOffBtn.SelectModelForDraw();
                        Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -8.0f);
                        Matrix.scaleM(Gdc.modelMatrix, 0, 0.15f, 0.15f, 0.0f);
                        Gdc.modelMusicOnOffBtn.DrawModel(false, 0);

                        if (!Commons.isMusicEnabled) {
                            Gdc.modelEx.SelectModelForDraw();
                            Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -7.9f);
                            Matrix.scaleM(Gdc.modelMatrix, 0, 0.05f, 0.05f, 0.0f);
                            Gdc.modelEx.DrawModel(false, 0);
                        }
                        break;
                }
                // Runs after every body with user data, so a pressed button's grey never carries
                // over to the next button.
                Gdc.ResetUColor();
                Gdc.muColor[3] = Commons.transAlpha;
            }
            currentBody = currentBody.getNext();
        }
    }

    /**
     * Explosions draw with whatever shader ExplosionModel selects; the simple shader is then set
     * once and every particle pool draws in this fixed order.
     */
    private static void RenderParticles() {
        ExplosionModel.DrawExplosions();

        Gdc.simpleShader.UseThisShader();
        Gdc.pmodelGunfire1.DrawParticle(1);

        Gdc.pmodelImpact1.DrawParticle(1);

        Gdc.pmodelSmoke1.DrawParticle(1);
        Gdc.pmodelBurn1.DrawParticle(1);

        Gdc.pmodelSmoke2.DrawParticle(1);
        Gdc.pmodelBurn2.DrawParticle(1);

        Gdc.pmodelExplosion1.DrawParticle(1);
        Gdc.pmodelExplosion2.DrawParticle(1);

        Gdc.pmodelGameButton1.DrawParticle(1);
        Gdc.pmodelGameButton2.DrawParticle(1);

        Gdc.pmodelGameButton3.DrawParticle(1);
        Gdc.pmodelGameButton4.DrawParticle(1);

        Gdc.pmodelGameButton5.DrawParticle(1);
        Gdc.pmodelGameButton6.DrawParticle(1);
    }

    /**
     * Walks every game-world body once per frame. A body with BodyProperties is removed if out of
     * bounds or already marked dead; otherwise its per-type behaviour runs and it is drawn if near
     * the ship. Lockable enemies can get a locked rocket and a marker. Afterwards the marker
     * shrinks, lock availability is published and the rocket request is cleared. The GameLogic
     * counters are only incremented here.
     */
    private static void RenderBodies() {
        // Lighting is the default shader for this pass; each case that switches to the simple
        // shader switches back after drawing.
        Gdc.lightingShader.UseThisShader();
        boolean needDrawToScene;
        // One random value per frame is shared by every body and particle angle in this pass, and
        // RenderPlayerShip reads the same field in the next frame.
        ModelRenderer.randomVal = Commons.rnd.nextFloat();
        Body currentBody;

        // Rotor angles advance per frame, not per second, and wrap to 0 rather than to the
        // remainder: the main rotor goes 300, 350, then 400 becomes 0; the tail rotor's 360
        // becomes 0.
        Gdc.mainRotorAngle += 50.0f;
        if (Gdc.mainRotorAngle >= 360.0f) {
            Gdc.mainRotorAngle = 0.0f;
        }

        Gdc.tailRotorAngle += 10.0f;
        if (Gdc.tailRotorAngle >= 360.0f) {
            Gdc.tailRotorAngle = 0.0f;
        }

        Vec2 pos;
        Vec2 vel;
        BodyProperties bp;

        // Visibility half-width around the ship: 2.0 while |ship.x| is at most 2, else |ship.x| -
        // 0.3. Example: ship at x 3 gives 2.7, so a body at 0.4 (2.6 away) is drawn and one at 0.2
        // is not. Just past 2 it is smaller: ship at 2.1 gives 1.8.
        float shiftX = Math.abs(playerShipPosition.x) - 2.0f;
        if (shiftX > 0.0f) {
            shiftX += 1.7f;
        } else {
            shiftX = 2.0f;
        }

        boolean isLockable;
        boolean isLockedFound = false;

        // Cleared before the walk and set again by any type 18 body, so afterwards it tells
        // whether one existed this frame.
        Commons.isClusterBombAlive = false;

        for (currentBody = Commons.gamePhysics.world.getBodyList(); currentBody != null; currentBody = currentBody.getNext()) {
            // Bodies with no user data, or with data of another type, are neither drawn nor
            // removed here.
            if (currentBody.getUserData() != null) {
                if (currentBody.getUserData() instanceof BodyProperties) {
                    pos = currentBody.getPosition();
                    vel = currentBody.getLinearVelocity();
                    isLockable = false;

                    // Visibility gates only drawing and most particle spawns; lifetimes, steering
                    // and gravity keep running off screen.
                    if (Math.abs(pos.x - playerShipPosition.x) > shiftX) {
                        needDrawToScene = false;
                    } else {
                        needDrawToScene = true;
                    }

                    bp = (BodyProperties) currentBody.getUserData();

                    // A body marked setKill in an earlier frame reaches the final else and goes to
                    // KillBody. One marked during this frame's switch is still drawn, and can
                    // still get its marker, before removal on the next pass.
                    if (!bp.setKill) {
                        // Bodies past |x| 4.6 or above y 1.0 are removed at once and skip the rest
                        // of the loop, so they are not counted or drawn.
                        if (Math.abs(pos.x) > 4.6f || pos.y > 1.0f) {
                            Commons.gamePhysics.bodyRepository.KillBody(currentBody);
                            continue;
                        }

                        // Types 2, 12, 13, 3, 4, 5, 10 and 15 are drawn by ModelRenderer and
                        // marked lockable; the counters merge types, so 13 counts as aircraft1, 4
                        // as tank and 15 as heli1. The other types are handled inline.
                        switch (bp.bodyType) {
                            case 2:
                                GameLogic.aircraft1Count++;
                                ModelRenderer.AirCraft1Render(needDrawToScene, currentBody, bp, pos, vel);
                                isLockable = true;
                                break;
                            case 12:
                                GameLogic.aircraft2Count++;
                                ModelRenderer.AirCraft2Render(needDrawToScene, currentBody, bp, pos, vel);
                                isLockable = true;
                                break;
                            case 13:
                                GameLogic.aircraft1Count++;
                                ModelRenderer.AirCraft3Render(needDrawToScene, currentBody, bp, pos, vel);
                                isLockable = true;
                                break;
                            case 3:
                                GameLogic.tankCount++;
                                ModelRenderer.TankRender(needDrawToScene, currentBody, bp, pos, vel);
                                isLockable = true;
                                break;
                            case 4:
                                GameLogic.tankCount++;
                                ModelRenderer.RLauncherRender(needDrawToScene, currentBody, bp, pos, vel);
                                isLockable = true;
                                break;
                            case 5:
                                GameLogic.heli1Count++;
                                ModelRenderer.Heli1Render(needDrawToScene, currentBody, bp, pos, vel);
                                isLockable = true;
                                break;
                            case 10:
                                GameLogic.heli2Count++;
                                ModelRenderer.Heli2Render(needDrawToScene, currentBody, bp, pos, vel);
                                isLockable = true;
                                break;
                            case 15:
                                GameLogic.heli1Count++;
                                ModelRenderer.Heli3Render(needDrawToScene, currentBody, bp, pos, vel);
                                isLockable = true;
                                break;
                            // Types 6 and 11 are marked for removal after 0.35 s, move only by
                            // their physics velocity and draw as thin 0.05 by 0.01 quads.
                            case 6:
                                bp.aliveDuration += Commons.frameTime;
                                if (bp.aliveDuration > 0.35f) {
                                    bp.setKill = true;
                                }

                                if (needDrawToScene) {
                                    Gdc.simpleShader.UseThisShader();

                                    Gdc.modelBullet1.SelectModelForDraw();
                                    Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -9.0f);
                                    Matrix.scaleM(Gdc.modelMatrix, 0, 0.05f, 0.01f, 0.0f);
                                    Gdc.modelBullet1.DrawModel(false, 1);

                                    Gdc.lightingShader.UseThisShader();
                                }
                                break;
                            case 11:
                                bp.aliveDuration += Commons.frameTime;
                                if (bp.aliveDuration > 0.35f) {
                                    bp.setKill = true;
                                }

                                if (needDrawToScene) {
                                    Gdc.simpleShader.UseThisShader();

                                    Gdc.modelBullet2.SelectModelForDraw();
                                    Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -9.0f);
                                    Matrix.scaleM(Gdc.modelMatrix, 0, 0.05f, 0.01f, 0.0f);
                                    Gdc.modelBullet2.DrawModel(false, 1);

                                    Gdc.lightingShader.UseThisShader();
                                }
                                break;
                            // Type 20 steers toward the locked body's stored position and is
                            // marked for removal after 0.6 s, leaving an explosion particle.
                            case 20:
                                bp.aliveDuration += Commons.frameTime;
                                if (bp.aliveDuration > 0.6f) {
                                    bp.setKill = true;
                                    Gdc.pmodelExplosion2.AddParticle(pos.x, pos.y, 0.05f, 0.05f, false, false, 0, 0.0f, 0.0f, 0.0f, 0.0f);
                                }

                                bp.burnDuration += Commons.frameTime;
                                if (bp.burnDuration > 0.01f) {
                                    bp.burnDuration = 0.0f;
                                    if (Commons.isLockedBodyAvailable) {
                                        // The new velocity is the current one plus the full offset
                                        // to the target, each component clamped to ±5 with its
                                        // sign kept. Example: vel (1,0), pos (0,0), target (3,-1)
                                        // gives (4,-1); target (8,0) gives 9, clamped to 5.
                                        // Without a lock the velocity is left alone.
                                        bp.rotX = (vel.x + (Commons.lockedBodyX - pos.x));
                                        bp.rotY = (vel.y + (Commons.lockedBodyY - pos.y));
                                        bp.rotX = Math.min(Math.abs(bp.rotX), 5) * Math.signum(bp.rotX);
                                        bp.rotY = Math.min(Math.abs(bp.rotY), 5) * Math.signum(bp.rotY);
                                        currentBody.setLinearVelocity(new Vec2(bp.rotX, bp.rotY));
                                    }
                                }

                                if (needDrawToScene) {
                                    Gdc.simpleShader.UseThisShader();

                                    Gdc.modelBullet3.SelectModelForDraw();
                                    Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -9.0f);
                                    Matrix.scaleM(Gdc.modelMatrix, 0, 0.04f, 0.04f, 0.0f);

                                    // atan2(x, y) is the angle from +y toward +x; rotating by its
                                    // negative about z turns the sprite's +y onto the velocity.
                                    // Example: vel (1,0) gives 90°, a -90° rotation, mapping +y
                                    // onto +x.
                                    Matrix.rotateM(Gdc.modelMatrix, 0, -1.0f * (float) Math.toDegrees(Math.atan2(vel.x, vel.y)), 0.0f, 0.0f, 1.0f);
                                    Gdc.modelBullet3.DrawModel(false, 1);
                                    Gdc.lightingShader.UseThisShader();
                                }
                                break;
                            // Types 17, 21, 25 and 26 share one pattern: removal after 5 s, a spin
                            // only while visible, and a 1.5 scale; type 26 applies 0.25 first,
                            // giving 0.375 overall.
                            case 17:
                                bp.aliveDuration += Commons.frameTime;
                                if (bp.aliveDuration > 5.0f) {
                                    bp.setKill = true;
                                }

                                if (needDrawToScene) {
                                    // The box spins only while it is visible, by 3° about both x
                                    // and y on a drawn frame each time rotateDuration has passed
                                    // 0.01 s.
                                    bp.rotateDuration += Commons.frameTime;
                                    if (bp.rotateDuration > 0.01f) {
                                        bp.rotateDuration = 0.0f;
                                        bp.rotX += 3.0f;
                                        bp.rotY += 3.0f;
                                    }
                                    Gdc.modelGunBox.SelectModelForDraw();
                                    Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -9.0f);
                                    Matrix.rotateM(Gdc.modelMatrix, 0, bp.rotX, 1.0f, 0.0f, 0.0f);
                                    Matrix.rotateM(Gdc.modelMatrix, 0, bp.rotY, 0.0f, 1.0f, 0.0f);
                                    Matrix.scaleM(Gdc.modelMatrix, 0, 1.5f, 1.5f, 1.5f);
                                    Gdc.modelGunBox.DrawModel(true, 1);
                                }
                                break;
                            case 21:
                                bp.aliveDuration += Commons.frameTime;
                                if (bp.aliveDuration > 5.0f) {
                                    bp.setKill = true;
                                }

                                if (needDrawToScene) {
                                    bp.rotateDuration += Commons.frameTime;
                                    if (bp.rotateDuration > 0.01f) {
                                        bp.rotateDuration = 0.0f;
                                        bp.rotX += 3.0f;
                                        bp.rotY += 3.0f;
                                    }
                                    Gdc.modelTimeBox.SelectModelForDraw();
                                    Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -9.0f);
                                    Matrix.rotateM(Gdc.modelMatrix, 0, bp.rotX, 1.0f, 0.0f, 0.0f);
                                    Matrix.rotateM(Gdc.modelMatrix, 0, bp.rotY, 0.0f, 1.0f, 0.0f);
                                    Matrix.scaleM(Gdc.modelMatrix, 0, 1.5f, 1.5f, 1.5f);
                                    Gdc.modelTimeBox.DrawModel(true, 1);
                                }
                                break;
                            case 25:
                                bp.aliveDuration += Commons.frameTime;
                                if (bp.aliveDuration > 5.0f) {
                                    bp.setKill = true;
                                }

                                if (needDrawToScene) {
                                    bp.rotateDuration += Commons.frameTime;
                                    if (bp.rotateDuration > 0.01f) {
                                        bp.rotateDuration = 0.0f;
                                        bp.rotX += 3.0f;
                                        bp.rotY += 3.0f;
                                    }
                                    Gdc.modelShieldBox.SelectModelForDraw();
                                    Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -9.0f);
                                    Matrix.rotateM(Gdc.modelMatrix, 0, bp.rotX, 1.0f, 0.0f, 0.0f);
                                    Matrix.rotateM(Gdc.modelMatrix, 0, bp.rotY, 0.0f, 1.0f, 0.0f);
                                    Matrix.scaleM(Gdc.modelMatrix, 0, 1.5f, 1.5f, 1.5f);
                                    Gdc.modelShieldBox.DrawModel(true, 1);
                                }
                                break;
                            case 26:
                                bp.aliveDuration += Commons.frameTime;
                                if (bp.aliveDuration > 5.0f) {
                                    bp.setKill = true;
                                }

                                if (needDrawToScene) {
                                    bp.rotateDuration += Commons.frameTime;
                                    if (bp.rotateDuration > 0.01f) {
                                        bp.rotateDuration = 0.0f;
                                        bp.rotX += 3.0f;
                                        bp.rotY += 3.0f;
                                    }
                                    Gdc.modelHealtBox.SelectModelForDraw();
                                    Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -9.0f);
                                    Matrix.scaleM(Gdc.modelMatrix, 0, 0.25f, 0.25f, 0.25f);
                                    Matrix.rotateM(Gdc.modelMatrix, 0, bp.rotX, 1.0f, 0.0f, 0.0f);
                                    Matrix.rotateM(Gdc.modelMatrix, 0, bp.rotY, 0.0f, 1.0f, 0.0f);
                                    Matrix.scaleM(Gdc.modelMatrix, 0, 1.5f, 1.5f, 1.5f);
                                    Gdc.modelHealtBox.DrawModel(true, 1);
                                }
                                break;
                            // Type 14 falls: each 0.02 s tick tilts rotZ by 3° toward +90 when
                            // speed is negative, else toward -90, zeroes x velocity and lowers y
                            // velocity by 0.2 to at most -3. From rest it reaches -3 after 15
                            // ticks.
                            case 14:
                                bp.duration += Commons.frameTime;
                                if (bp.duration > 0.02f) {
                                    bp.duration = 0.0f;
                                    if (bp.speed < 0) {
                                        bp.rotZ = Math.min(bp.rotZ + 3, 90);
                                    } else {
                                        bp.rotZ = Math.max(bp.rotZ - 3, -90);
                                    }

                                    vel.y = Math.max(vel.y - 0.2f, -3.0f);
                                    vel.x = 0.0f;
                                    currentBody.setLinearVelocity(vel);
                                }

                                if (needDrawToScene) {
                                    Gdc.simpleShader.UseThisShader();
                                    Gdc.modelBomb1.SelectModelForDraw();
                                    // zIndex grows by 0.001 for each drawn bomb, giving
                                    // overlapping bombs different depths; nothing in this file
                                    // resets it.
                                    Gdc.zIndex += 0.001f;
                                    Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -9.0f + Gdc.zIndex);
                                    Matrix.scaleM(Gdc.modelMatrix, 0, 0.06f, 0.06f, 0.0f);
                                    if (bp.speed > 0) {
                                        Matrix.rotateM(Gdc.modelMatrix, 0, 180.0f, 0.0f, 0.0f, 1.0f);
                                    }
                                    Matrix.rotateM(Gdc.modelMatrix, 0, bp.rotZ, 0.0f, 0.0f, 1.0f);
                                    Gdc.modelBomb1.DrawModel(false, 1);
                                    Gdc.lightingShader.UseThisShader();
                                }
                                // Below y -0.8 it is marked for removal and adds a type 2
                                // explosion, whether visible or not.
                                if (pos.y < -0.8f) {
                                    bp.setKill = true;
                                    ExplosionModel.AddExplosion(pos, 2);
                                }
                                break;
                            // Type 9 behaves like 14, but its tilt direction and 180° flip follow
                            // the ship's current x velocity, so every type 9 bomb swings together
                            // when the ship reverses.
                            case 9:
                                bp.duration += Commons.frameTime;
                                if (bp.duration > 0.02f) {
                                    bp.duration = 0.0f;
                                    if (playerShipVelocity.x < 0) {
                                        bp.rotZ = Math.min(bp.rotZ + 3, 90);
                                    } else {
                                        bp.rotZ = Math.max(bp.rotZ - 3, -90);
                                    }

                                    vel.y = Math.max(vel.y - 0.2f, -3.0f);
                                    vel.x = 0.0f;
                                    currentBody.setLinearVelocity(vel);
                                }

                                if (needDrawToScene) {
                                    Gdc.simpleShader.UseThisShader();
                                    Gdc.modelPsBomb1.SelectModelForDraw();
                                    Gdc.zIndex += 0.001f;
                                    Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -9.0f + Gdc.zIndex);
                                    Matrix.scaleM(Gdc.modelMatrix, 0, 0.04f, 0.04f, 0.0f);
                                    if (playerShipVelocity.x > 0) {
                                        Matrix.rotateM(Gdc.modelMatrix, 0, 180.0f, 0.0f, 0.0f, 1.0f);
                                    }
                                    Matrix.rotateM(Gdc.modelMatrix, 0, bp.rotZ, 0.0f, 0.0f, 1.0f);
                                    Gdc.modelPsBomb1.DrawModel(false, 1);
                                    Gdc.lightingShader.UseThisShader();
                                }
                                break;
                            // Type 8 explodes (type 3) below y -0.88 and otherwise gains 0.03 of
                            // downward speed per 0.015 s tick, at most once per frame; at 60 fps
                            // that adds about 1.8 units/s of fall speed each second.
                            case 8:
                                if (pos.y < -0.88f) {
                                    bp.setKill = true;
                                    ExplosionModel.AddExplosion(pos, 3);
                                }

                                bp.burnDuration += Commons.frameTime;
                                if (bp.burnDuration > 0.015f) {
                                    bp.burnDuration = 0.0f;
                                    currentBody.setLinearVelocity(new Vec2(vel.x, vel.y - 0.03f));
                                }

                                if (needDrawToScene) {
                                    Gdc.simpleShader.UseThisShader();

                                    Gdc.modelTankBullet.SelectModelForDraw();
                                    Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -9.0f);
                                    Matrix.scaleM(Gdc.modelMatrix, 0, 0.03f, 0.03f, 0.0f);
                                    Gdc.modelTankBullet.DrawModel(false, 1);

                                    Gdc.lightingShader.UseThisShader();
                                }
                                break;
                            // Type 7 chases the ship and ends after 1 s or below y -0.85 with an
                            // explosion particle and sound 7. Each 0.01 s tick flips flag1, which
                            // alternates the two sprite frames, adds a flame particle if visible,
                            // and steers.
                            case 7:
                                bp.aliveDuration += Commons.frameTime;
                                if (bp.aliveDuration > 1.0f || pos.y < -0.85f) {
                                    bp.setKill = true;
                                    Gdc.pmodelExplosion2.AddParticle(pos.x, pos.y, 0.0f, 0.0f, false, false, 0, 0.0f, 0.0f, 0.0f, 0.0f);
                                    SoundManager.playSound(7, 1.0f, 0);
                                }

                                bp.burnDuration += Commons.frameTime;
                                if (bp.burnDuration > 0.01f) {
                                    bp.burnDuration = 0.0f;
                                    bp.flag1 = !bp.flag1;

                                    if (needDrawToScene) {
                                        Gdc.pmodelBurn1.AddParticle(pos.x, pos.y, 0.05f, 0.05f, false, true, 5, ModelRenderer.randomVal * 360.0f, -0.04f, 0.0f, 0.0f);
                                    }

                                    // Steering adds a tenth of the offset to the ship, then clamps
                                    // each component to ±4. Example: vel (-2,1), pos (0,0), ship
                                    // (1,-0.5) gives (-1.9, 0.95). rotX and rotY hold this
                                    // velocity here, not angles.
                                    bp.rotX = (vel.x + (playerShipPosition.x - pos.x) * 0.1f);
                                    bp.rotY = (vel.y + (playerShipPosition.y - pos.y) * 0.1f);
                                    bp.rotX = Math.min(Math.abs(bp.rotX), 4) * Math.signum(bp.rotX);
                                    bp.rotY = Math.min(Math.abs(bp.rotY), 4) * Math.signum(bp.rotY);
                                    currentBody.setLinearVelocity(new Vec2(bp.rotX, bp.rotY));
                                }

                                if (needDrawToScene) {
                                    if (bp.flag1) {
                                        Gdc.modelRocket1.setCurrentFrame(1);
                                    } else {
                                        Gdc.modelRocket1.setCurrentFrame(0);
                                    }

                                    Gdc.simpleShader.UseThisShader();

                                    Gdc.modelRocket1.SelectModelForDraw();
                                    Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -9.0f);
                                    Matrix.scaleM(Gdc.modelMatrix, 0, 0.2f, 0.2f, 0.0f);

                                    Matrix.rotateM(Gdc.modelMatrix, 0, -1.0f * (float) Math.toDegrees(Math.atan2(vel.x, vel.y)), 0.0f, 0.0f, 1.0f);
                                    Gdc.modelRocket1.DrawModel(false, 1);
                                    Gdc.lightingShader.UseThisShader();
                                }
                                break;
                            // Type 16 keeps its velocity; it ends like type 7, its trail spawns
                            // 0.1 behind along x and drifts with vel.x, and flag1 toggles every
                            // 0.012 s.
                            case 16:
                                bp.aliveDuration += Commons.frameTime;
                                if (bp.aliveDuration > 1.0f || pos.y < -0.85f) {
                                    bp.setKill = true;
                                    Gdc.pmodelExplosion2.AddParticle(pos.x, pos.y, 0.0f, 0.0f, false, false, 0, 0.0f, 0.0f, 0.0f, 0.0f);
                                    SoundManager.playSound(7, 1.0f, 0);
                                }

                                bp.burnDuration += Commons.frameTime;
                                if (bp.burnDuration > 0.012f) {
                                    if (needDrawToScene) {
                                        Gdc.pmodelBurn1.AddParticle(pos.x - 0.1f * Math.signum(vel.x), pos.y, 0.04f, 0.04f, false, true, 5, ModelRenderer.randomVal * 360.0f, -0.03f, vel.x * 0.005f, 0.0f);
                                    }
                                    bp.burnDuration = 0.0f;
                                    bp.flag1 = !bp.flag1;
                                }

                                if (needDrawToScene) {
                                    if (bp.flag1) {
                                        Gdc.modelRocket2.setCurrentFrame(1);
                                    } else {
                                        Gdc.modelRocket2.setCurrentFrame(0);
                                    }

                                    Gdc.simpleShader.UseThisShader();

                                    Gdc.modelRocket2.SelectModelForDraw();
                                    Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -9.0f);
                                    Matrix.scaleM(Gdc.modelMatrix, 0, 0.1f, 0.1f, 0.0f);

                                    // The sprite is turned 180° about z while vel.x is positive,
                                    // so its orientation follows the sign of horizontal travel.
                                    if (vel.x > 0) {
                                        Matrix.rotateM(Gdc.modelMatrix, 0, 180.0f, 0.0f, 0.0f, 1.0f);
                                    }
                                    Gdc.modelRocket2.DrawModel(false, 1);
                                    Gdc.lightingShader.UseThisShader();
                                }
                                break;
                            // Type 22 is the locked rocket spawned below. It is drawn every frame
                            // regardless of visibility, and its velocity is forced to (speed, -5)
                            // each frame, with speed copied from the target's x velocity at
                            // launch. Tilt is vel.x × 10°. Trail particles appear only while flag1
                            // is false, which this case never changes.
                            case 22:
                                bp.burnDuration += Commons.frameTime;
                                if (bp.burnDuration > 0.01f) {
                                    bp.burnDuration = 0.0f;
                                    if (needDrawToScene) {
                                        if (!bp.flag1) {
                                            Gdc.pmodelBurn1.AddParticle(pos.x - vel.x * 0.03f, pos.y + 0.1f, 0.05f, 0.05f, false, true, 5, ModelRenderer.randomVal * 360.0f, -0.04f, 0.0f, vel.y * 0.0025f);
                                        }
                                    }
                                }

                                Gdc.simpleShader.UseThisShader();

                                Gdc.modelRocket3.SelectModelForDraw();
                                Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -9.0f);
                                Matrix.scaleM(Gdc.modelMatrix, 0, 0.12f, 0.12f, 0.0f);
                                Matrix.rotateM(Gdc.modelMatrix, 0, vel.x * 10, 0.0f, 0.0f, 1.0f);
                                Gdc.modelRocket3.DrawModel(false, 1);
                                Gdc.lightingShader.UseThisShader();

                                currentBody.setLinearVelocity(new Vec2(bp.speed, -5.0f));
                                break;
                            // Type 24 is a slower chaser like type 7: 2 s life, larger flame
                            // particles, and the same one-tenth steering clamped to ±3.
                            case 24:
                                bp.aliveDuration += Commons.frameTime;
                                if (bp.aliveDuration > 2.0f || pos.y < -0.85f) {
                                    bp.setKill = true;
                                    Gdc.pmodelExplosion2.AddParticle(pos.x, pos.y, 0.0f, 0.0f, false, false, 0, 0.0f, 0.0f, 0.0f, 0.0f);
                                    SoundManager.playSound(7, 1.0f, 0);
                                }

                                bp.burnDuration += Commons.frameTime;
                                if (bp.burnDuration > 0.01f) {
                                    bp.burnDuration = 0.0f;
                                    bp.flag1 = !bp.flag1;

                                    if (needDrawToScene) {
                                        Gdc.pmodelBurn1.AddParticle(pos.x, pos.y, 0.075f, 0.075f, false, true, 5, ModelRenderer.randomVal * 360.0f, -0.06f, 0.0f, 0.0f);
                                    }

                                    bp.rotX = (vel.x + (playerShipPosition.x - pos.x) * 0.1f);
                                    bp.rotY = (vel.y + (playerShipPosition.y - pos.y) * 0.1f);
                                    bp.rotX = Math.min(Math.abs(bp.rotX), 3) * Math.signum(bp.rotX);
                                    bp.rotY = Math.min(Math.abs(bp.rotY), 3) * Math.signum(bp.rotY);
                                    currentBody.setLinearVelocity(new Vec2(bp.rotX, bp.rotY));
                                }

                                if (needDrawToScene) {

                                    Gdc.simpleShader.UseThisShader();

                                    Gdc.modelRocket4.SelectModelForDraw();
                                    Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -9.0f);
                                    Matrix.scaleM(Gdc.modelMatrix, 0, 0.2f, 0.2f, 0.0f);

                                    Matrix.rotateM(Gdc.modelMatrix, 0, -1.0f * (float) Math.toDegrees(Math.atan2(vel.x, vel.y)), 0.0f, 0.0f, 1.0f);
                                    Gdc.modelRocket4.DrawModel(false, 1);
                                    Gdc.lightingShader.UseThisShader();
                                }
                                break;
                            // Type 18 ends after 0.75 s or below y -0.85; each 0.01 s tick, while
                            // y velocity is above -3, takes 0.02 off both velocity components.
                            case 18:
                                Commons.isClusterBombAlive = true;
                                bp.aliveDuration += Commons.frameTime;
                                bp.rotateDuration += Commons.frameTime;
                                if (bp.aliveDuration > 0.75f || pos.y < -0.85f) {
                                    bp.setKill = true;
                                    Gdc.pmodelExplosion2.AddParticle(pos.x, pos.y, 0.0f, 0.0f, false, false, 0, 0.0f, 0.0f, 0.0f, 0.0f);
                                }

                                if (bp.rotateDuration > 0.01f) {
                                    bp.rotateDuration = 0.0f;
                                    if (bp.flag1) {
                                        bp.rotZ += 20;
                                    } else {
                                        bp.rotY -= 20;
                                    }

                                    if (vel.y > -3.0f) {
                                        vel.x -= 0.02f;
                                        vel.y -= 0.02f;
                                        currentBody.setLinearVelocity(vel);
                                    }
                                }

                                // The first type 18 body met while isClusterBombExplosion is set
                                // clears that flag, so one request splits one bomb. It stores its
                                // x velocity, is marked for removal, adds clusterBombCount type 19
                                // bodies at its position (none if the count is 0 or less), and is
                                // not drawn this frame.
                                if (Commons.isClusterBombExplosion) {
                                    Commons.isClusterBombExplosion = false;
                                    Commons.ClusterBombXVel = vel.x;
                                    bp.setKill = true;
                                    Gdc.pmodelGunfire1.AddParticle(pos.x, pos.y, 0.2f, 0.2f, false, false, 0, 0.0f, 0.02f, 0.0f, 0.0f);
                                    for (int i = 0; i < Commons.clusterBombCount; i++) {
                                        Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(19, pos.x, pos.y));
                                    }
                                } else {
                                    if (needDrawToScene) {
                                        Gdc.simpleShader.UseThisShader();

                                        Gdc.modelClusterBomb1.SelectModelForDraw();
                                        Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -9.0f);
                                        Matrix.scaleM(Gdc.modelMatrix, 0, 0.1f, 0.03f, 0.0f);

                                        if (vel.x > 0.0f) {
                                            Matrix.rotateM(Gdc.modelMatrix, 0, 180.0f, 0.0f, 0.0f, 1.0f);
                                        }
                                        Gdc.modelClusterBomb1.DrawModel(true, 1);
                                        Gdc.lightingShader.UseThisShader();
                                    }
                                }
                                break;
                            // Type 19 has the same end rules as 18; each 0.01 s tick advances rotZ
                            // by bp.speed degrees and lowers y velocity by 0.075 while above -3.
                            // It draws at the current zIndex without raising it.
                            case 19:
                                bp.aliveDuration += Commons.frameTime;
                                bp.rotateDuration += Commons.frameTime;
                                if (bp.aliveDuration > 0.75f || pos.y < -0.85f) {
                                    bp.setKill = true;
                                    Gdc.pmodelExplosion2.AddParticle(pos.x, pos.y, 0.0f, 0.0f, false, false, 0, 0.0f, 0.0f, 0.0f, 0.0f);
                                }

                                if (bp.rotateDuration > 0.01f) {
                                    bp.rotateDuration = 0.0f;
                                    bp.rotZ += bp.speed;

                                    if (vel.y > -3.0f) {
                                        vel.y -= 0.075f;
                                        currentBody.setLinearVelocity(vel);
                                    }
                                }

                                if (needDrawToScene) {
                                    Gdc.simpleShader.UseThisShader();

                                    Gdc.modelClusterBomb2.SelectModelForDraw();
                                    Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -9.0f + Gdc.zIndex);
                                    Matrix.scaleM(Gdc.modelMatrix, 0, 0.035f, 0.035f, 0.0f);
                                    Matrix.rotateM(Gdc.modelMatrix, 0, bp.rotZ, 0.0f, 0.0f, 1.0f);
                                    Gdc.modelClusterBomb2.DrawModel(true, 1);
                                    Gdc.lightingShader.UseThisShader();
                                }
                                break;
                        }

                        // Fire a locked rocket at every visible lockable target
                        if (isLockable) {
                            // The request flag is cleared after the pass, so one request fires a
                            // single volley: a type 22 rocket for each visible lockable body,
                            // starting at y 0.8 above it with the target's x velocity as its
                            // speed.
                            if (Commons.isLockedRocketsEnabled) {
                                if (needDrawToScene) {
                                    if (bp.bodyType != 0) {
                                        BodyProperties lockedBp = Commons.gamePhysics.bodyRepository.CreateBodyProperties(22, pos.x, 0.8f);
                                        lockedBp.speed = (vel.x);
                                        Commons.gamePhysics.bodyRepository.AddBody(lockedBp);
                                        bp.isLocked = true;
                                    }
                                }
                            }
                        }

                        // Every locked body not in STATUS_PREKILL gets a marker sized by the
                        // shared LockedScale. lockedBodyX/Y are overwritten for each, so with
                        // several locks type 20 steers toward the last one in body-list order.
                        if (bp.isLocked && bp.bodyStatus != BodyProperties.STATUS_PREKILL) {
                            isLockedFound = true;
                            Gdc.simpleShader.UseThisShader();
                            Gdc.modelLocked.SelectModelForDraw();
                            Matrix.translateM(Gdc.modelMatrix, 0, pos.x, pos.y, -8.9f);
                            Matrix.scaleM(Gdc.modelMatrix, 0, LockedScale, LockedScale, 0.0f);
                            Gdc.modelLocked.DrawModel(false, 1);
                            Gdc.lightingShader.UseThisShader();

                            Commons.lockedBodyX = pos.x;
                            Commons.lockedBodyY = pos.y;
                        }
                    } else {
                        Commons.gamePhysics.bodyRepository.KillBody(currentBody);
                    }
                }
            }
        }

        // From 0.1 this takes one tick to reach about 0.05, where shrinking stops; a larger value
        // set elsewhere shrinks back at 0.05 per tick.
        if (LockedScale > 0.05f) {
            lockedScaleDuration += Commons.frameTime;
            if (lockedScaleDuration > 0.01f) {
                lockedScaleDuration = 0.0f;
                LockedScale -= 0.05f;
            }
        }

        Commons.isLockedBodyAvailable = isLockedFound;
        Commons.isLockedRocketsEnabled = false;
    }

    /**
     * Darkens the backdrop and ground strip during bullet time and pauses the long music track
     * while it lasts in scene 5; Render calls this first in every scene.
     */
    private static void RenderBackround() {
        Gdc.simpleShader.UseThisShader();

        bgBtTime += Commons.frameTime;

        if (bgBtTime > 0.01f) {
            bgBtTime = 0;
            // bgBtVal moves 0.02 per 0.01 s tick: up while bullet time is on and it is at most
            // 0.3, down while off and above 0. From 0 it reaches about 0.32 in 16 ticks, so the
            // grey below falls to about 0.68.
            if (Commons.bulletTime > 0 && bgBtVal <= 0.3f) {
                bgBtVal += 0.02f;
            } else if (Commons.bulletTime <= 0 && bgBtVal > 0) {
                bgBtVal -= 0.02f;
            }

            // Music is checked only on a tick and only in scene 5, so during the pause scene it
            // keeps whatever state it had.
            if (Commons.CURRENT_SCENE == 5) {
                if (Commons.bulletTime > 0 && !SoundManager.isLongMusicPaused) {
                    SoundManager.pauseLongMusic();
                } else if (Commons.bulletTime <= 0 && SoundManager.isLongMusicPaused) {
                    SoundManager.resumeLongMusic();
                }
            }
        }

        // Nothing in this method resets this grey, so it also applies to later draws until the
        // colour is set or reset elsewhere.
        Gdc.SetUColor(1.0f - bgBtVal, 1.0f - bgBtVal, 1.0f - bgBtVal, 1.0f);

        //off alpha
        GLES20.glDisable(GLES20.GL_BLEND);
        // With blending off the backdrop is drawn opaque at z -10, the farthest layer, 4 wide;
        // blending is switched back on right after.
        Gdc.modelStageBackground.SelectModelForDraw();
        Matrix.translateM(Gdc.modelMatrix, 0, 0.0f, 0.0f, -10.0f);
        Matrix.scaleM(Gdc.modelMatrix, 0, 4.0f, 1.0f, 0.0f);
        Gdc.modelStageBackground.DrawModel(false, 2);
        //on alpha
        GLES20.glEnable(GLES20.GL_BLEND);

        //Btm background
        Gdc.modelStageBtmBackground.SelectModelForDraw();
        Matrix.translateM(Gdc.modelMatrix, 0, 0.0f, -0.75f, -9.99f);
        Matrix.scaleM(Gdc.modelMatrix, 0, 4.0f, 0.25f, 0.0f);
        Gdc.modelStageBtmBackground.DrawModel(false, 1);

        //Ground dmg particle
        Gdc.pmodelDmgGround.DrawParticle(1);
    }

    /**
     * Damps the ship without joystick input, animates burning and screen shake, places both
     * cameras, turns the ship between facings, runs the sinking death sequence and draws the
     * ship's frames and shield.
     */
    private static void RenderPlayerShip() {
        // Each 0.02 s tick multiplies both velocity components by 0.9, written back to the body.
        // Example: vx 2 becomes 1.8, then 1.62; zero stays zero.
        if (!Commons.isJoystick) {
            gearDuration += Commons.frameTime;
            if (gearDuration > 0.02f) {
                gearDuration = 0.0f;
                if (playerShipVelocity.x > 0) {
                    playerShipVelocity.x -= Math.abs(playerShipVelocity.x) * 0.1f;
                } else if (playerShipVelocity.x < 0) {
                    playerShipVelocity.x += Math.abs(playerShipVelocity.x) * 0.1f;
                }
                if (playerShipVelocity.y > 0) {
                    playerShipVelocity.y -= Math.abs(playerShipVelocity.y) * 0.1f;
                } else if (playerShipVelocity.y < 0) {
                    playerShipVelocity.y += Math.abs(playerShipVelocity.y) * 0.1f;
                }
                Commons.gamePhysics.shipBody.setLinearVelocity(playerShipVelocity);
            }
        }

        Gdc.lightingShader.UseThisShader();

        // The ship body's user data must be BodyProperties, or this cast throws.
        BodyProperties bp = ((BodyProperties) (Commons.gamePhysics.shipBody.getUserData()));
        if (bp.burn) {
            bp.burnDuration += Commons.frameTime;
            if (bp.burnDuration > 0.01f) {
                bp.burnDuration = 0.0f;
                // Particle size ranges from 0.05 to 0.1, since randomVal below 0.5 is raised to
                // 0.5; smoke comes every tick, flames and the 5° spin only at health 0 or below.
                float scale = Math.max(ModelRenderer.randomVal, 0.5f) * 0.1f;
                if (PlayerIstatistics.GetCurrentHealth() <= 0.0f) {
                    Gdc.pmodelBurn1.AddParticle(playerShipPosition.x, playerShipPosition.y, scale, scale, false, true, 0, ModelRenderer.randomVal * 360.0f, 0.001f, playerShipVelocity.x * 0.02f, 0.008f);
                }
                Gdc.pmodelSmoke1.AddParticle(playerShipPosition.x, playerShipPosition.y, scale, scale, false, true, 0, ModelRenderer.randomVal * 360.0f, 0.001f, playerShipVelocity.x * 0.005f, 0.004f);

                if (PlayerIstatistics.GetCurrentHealth() <= 0.0f) {
                    playerShipZangle += 5.0f;
                }
            }
        }

        // On each 0.03 s tick, status 0 to 3 set the shift to 0.003, -0.003, 0.002 and 0.001; the
        // next tick zeroes it, ends the quake and resets status: five ticks, at least 0.15 s.
        if (Commons.isEarthQuake) {
            Commons.earthQuakeDuration += Commons.frameTime;
            if (Commons.earthQuakeDuration > 0.03f) {
                Commons.earthQuakeDuration = 0.0f;
                switch (Commons.earthQuakeStatus) {
                    case 0:
                        Commons.earthQuakeShiftVal = 0.003f;
                        ++Commons.earthQuakeStatus;
                        break;
                    case 1:
                        Commons.earthQuakeShiftVal = -0.003f;
                        ++Commons.earthQuakeStatus;
                        break;
                    case 2:
                        Commons.earthQuakeShiftVal = 0.002f;
                        ++Commons.earthQuakeStatus;
                        break;
                    case 3:
                        Commons.earthQuakeShiftVal = 0.001f;
                        ++Commons.earthQuakeStatus;
                        break;
                    default:
                        Commons.earthQuakeShiftVal = 0.0f;
                        Commons.isEarthQuake = false;
                        Commons.earthQuakeStatus = 0;
                        break;
                }
            }
        }

        // Camera x follows the ship, clamped to ±2.3, plus the shake. Example: ship at -3 gives
        // -2.3, ship at 1.0 gives 1.0. The camera looks from (x, 0, 1) toward (x, shake, 0) with
        // +y up.
        float zshift = Math.signum(playerShipPosition.x) * Math.min(2.3f, Math.abs(playerShipPosition.x)) + Commons.earthQuakeShiftVal;

        Matrix.setLookAtM(Gdc.mCamera1Matrix, 0, zshift, 0.0f, 1.0f, zshift, Commons.earthQuakeShiftVal, 0.0f, 0.0f, 1.0f, 0.0f);

        // The second camera uses half that x (ship at 1.0 gives 0.5), while its vertical shake is
        // not halved.
        zshift *= 0.5f;
        Matrix.setLookAtM(Gdc.mCamera2Matrix, 0, zshift, 0.0f, 1.0f, zshift, Commons.earthQuakeShiftVal, 0.0f, 0.0f, 1.0f, 0.0f);

        // A turn starts when x speed exceeds 1 against the facing: leftward while yaw is above 0,
        // or rightward while yaw is below 180.
        if ((playerShipVelocity.x < -1 && playerShipZangle > 0) || (playerShipVelocity.x > 1 && playerShipZangle < 180)) {
            changeShipDirection = true;
        }

        // The turn moves 10° per frame, so 0 to 180 takes 18 frames; a sign change in x velocity
        // turns it back, and it ends when yaw reaches the limit on the velocity's side or x
        // velocity is exactly 0.
        if (changeShipDirection) {
            if ((playerShipVelocity.x) < 0 && playerShipZangle > 0) {
                playerShipZangle -= 10.0f;
            } else if ((playerShipVelocity.x) > 0 && playerShipZangle < 180) {
                playerShipZangle += 10.0f;
            } else {
                changeShipDirection = false;
            }
        }

        // In STATUS_PREKILL the ship is forced to sink at 0.5 units/s each frame; from y 0.25 it
        // reaches -0.75 after 2 s.
        if (bp.bodyStatus == BodyProperties.STATUS_PREKILL) {
            Commons.gamePhysics.shipBody.setLinearVelocity(new Vec2(0.0f, -0.5f));
            // At y -0.75 or below the game-over overlay (type 1) is shown and the menu is rebuilt;
            // the CURRENT_SCENE check stops repeats. The ad flag is cleared before the call, so a
            // retrieved ad is shown at most once, and any exception is ignored.
            if (playerShipPosition.y <= -0.75f && Commons.CURRENT_SCENE != 4) {
                Commons.SELECTED_PAUSE_TYPE = 1;
                Commons.CURRENT_SCENE = 4;
                Commons.menuPhysics.IsNeedCreateMenu = true;
                playerShipZangle = 0.0f;

                if (Commons.isAdViewFullRetrieved) {
                    Commons.isAdViewFullRetrieved = false;
                    try {
                        Commons.adViewFull.displayRequestedAd();
                    } catch (Exception err) {
                    }
                }
            }
        }

        // Frame 0 is rolled by -2° per unit of x velocity, yawed to the facing and pitched 5° per
        // unit of y velocity. Example: vx 3 rolls it by -6°.
        Gdc.modelPlayerShip.setCurrentFrame(0);
        Gdc.modelPlayerShip.SelectModelForDraw();
        Matrix.translateM(Gdc.modelMatrix, 0, playerShipPosition.x, playerShipPosition.y, -9.0f);
        Matrix.rotateM(Gdc.modelMatrix, 0, playerShipVelocity.x * -2, 0.0f, 0.0f, 1.0f);
        Matrix.rotateM(Gdc.modelMatrix, 0, playerShipZangle, 0.0f, 1.0f, 0.0f);
        Matrix.rotateM(Gdc.modelMatrix, 0, playerShipVelocity.y * 5, 1.0f, 0.0f, 0.0f);
        Gdc.modelPlayerShip.DrawModel(false, 1);

        // Frame 1 skips the roll, is lifted 0.06 in the ship's own space, then tilted about z by
        // 20° per unit of x velocity, 10° during bullet time, with the sign reversed once yaw
        // passes 90.
        Gdc.modelPlayerShip.setCurrentFrame(1);
        Gdc.modelPlayerShip.SelectModelForDraw();
        Matrix.translateM(Gdc.modelMatrix, 0, playerShipPosition.x, playerShipPosition.y, -9.0f);
        Matrix.rotateM(Gdc.modelMatrix, 0, playerShipZangle, 0.0f, 1.0f, 0.0f);
        Matrix.rotateM(Gdc.modelMatrix, 0, playerShipVelocity.y * 5, 1.0f, 0.0f, 0.0f);
        Matrix.translateM(Gdc.modelMatrix, 0, 0.0f, 0.06f, 0.0f);

        if (playerShipZangle > 90.0f) {
            Matrix.rotateM(Gdc.modelMatrix, 0, playerShipVelocity.x * (Commons.bulletTime > 0 ? 10.0f : 20.0f), 0.0f, 0.0f, 1.0f);
        } else {
            Matrix.rotateM(Gdc.modelMatrix, 0, playerShipVelocity.x * (Commons.bulletTime > 0 ? -10.0f : -20.0f), 0.0f, 0.0f, 1.0f);
        }
        Gdc.modelPlayerShip.DrawModel(true, 1);

        // Frame 2 is drawn only with gunfire option 1, 0.08 above the centre.
        if (Commons.SELECTED_GUNFIRE == 1) {
            Gdc.modelPlayerShip.setCurrentFrame(2);
            Gdc.modelPlayerShip.SelectModelForDraw();
            Matrix.translateM(Gdc.modelMatrix, 0, playerShipPosition.x, playerShipPosition.y, -9.0f);
            Matrix.rotateM(Gdc.modelMatrix, 0, playerShipZangle, 0.0f, 1.0f, 0.0f);
            Matrix.rotateM(Gdc.modelMatrix, 0, playerShipVelocity.y * 5, 1.0f, 0.0f, 0.0f);
            Matrix.translateM(Gdc.modelMatrix, 0, 0.0f, 0.08f, 0.0f);
            Gdc.modelPlayerShip.DrawModel(false, 1);
        }

        // While shieldTime is positive it counts down by frame time; shieldColor is 2 while the
        // time is at least 10, then falls by 0.1 per 0.01 s tick until 1 or less, about 10 ticks.
        // It serves as both the RGBA colour and frame 3's scale.
        if (Commons.shieldTime > 0.0f) {
            if (Commons.shieldTime >= 10.0f) {
                shieldColor = 2.0f;
            } else if (shieldColor > 1.0f) {
                shieldColorDuration += Commons.frameTime;
                if (shieldColorDuration > 0.01) {
                    shieldColorDuration = 0.0f;
                    shieldColor -= 0.1f;
                }
            }
            Gdc.SetUColor(shieldColor, shieldColor, shieldColor, shieldColor);
            Commons.shieldTime -= Commons.frameTime;
            Gdc.modelPlayerShip.setCurrentFrame(3);
            Gdc.modelPlayerShip.SelectModelForDraw();
            Matrix.translateM(Gdc.modelMatrix, 0, playerShipPosition.x, playerShipPosition.y, -9.0f);
            Matrix.scaleM(Gdc.modelMatrix, 0, shieldColor, shieldColor, shieldColor);
            Matrix.rotateM(Gdc.modelMatrix, 0, playerShipVelocity.x * -2, 0.0f, 0.0f, 1.0f);
            Matrix.rotateM(Gdc.modelMatrix, 0, playerShipZangle, 0.0f, 1.0f, 0.0f);
            Matrix.rotateM(Gdc.modelMatrix, 0, playerShipVelocity.y * 5, 1.0f, 0.0f, 0.0f);
            Gdc.modelPlayerShip.DrawModel(true, 1);

            // Stops the shield colour reaching the draws that follow.
            Gdc.ResetUColor();
        }
    }

    /**
     * Draws the controls near z -1: the joystick only while Commons.isJoystick is set, plus the
     * fire and bomb buttons picked by the selected options. Positions are offsets back from x =
     * Gdc.ratio; option values outside 0 to 2 draw no button.
     */
    private static void RenderJoyStick() {
        Gdc.simpleShader.UseThisShader();

        // The ring is centred on the touch-down point, the knob on the current touch, 0.01 closer.
        if (Commons.isJoystick) {
            Gdc.modelJoyStickBig.SelectModelForDraw();
            Matrix.translateM(Gdc.modelMatrix, 0, Commons.downX, Commons.downY, -1.01f);
            Matrix.scaleM(Gdc.modelMatrix, 0, 0.35f, 0.35f, 0.0f);
            Gdc.modelJoyStickBig.DrawModel(false, 0);

            Gdc.modelJoystick.SelectModelForDraw();
            Matrix.translateM(Gdc.modelMatrix, 0, Commons.moveX, Commons.moveY, -1.0f);
            Matrix.scaleM(Gdc.modelMatrix, 0, 0.25f, 0.25f, 0.0f);
            Gdc.modelJoystick.DrawModel(false, 0);
        }

        switch (Commons.SELECTED_GUNFIRE) {
            case 0:
                Gdc.modelGameButton1.SelectModelForDraw();
                Matrix.translateM(Gdc.modelMatrix, 0, Gdc.ratio - 0.4f, -0.2f, -1.0f);
                Matrix.scaleM(Gdc.modelMatrix, 0, 0.2f, 0.2f, 0.0f);
                Gdc.modelGameButton1.DrawModel(false, 0);
                break;
            case 1:
                Gdc.modelGameButton3.SelectModelForDraw();
                Matrix.translateM(Gdc.modelMatrix, 0, Gdc.ratio - 0.4f, -0.2f, -1.0f);
                Matrix.scaleM(Gdc.modelMatrix, 0, 0.2f, 0.2f, 0.0f);
                Gdc.modelGameButton3.DrawModel(false, 0);
                break;
            case 2:
                Gdc.modelGameButton5.SelectModelForDraw();
                Matrix.translateM(Gdc.modelMatrix, 0, Gdc.ratio - 0.4f, -0.2f, -1.0f);
                Matrix.scaleM(Gdc.modelMatrix, 0, 0.2f, 0.2f, 0.0f);
                Gdc.modelGameButton5.DrawModel(false, 0);
                break;
        }

        switch (Commons.SELECTED_PSBOMB) {
            case 0:
                Gdc.modelGameButton2.SelectModelForDraw();
                Matrix.translateM(Gdc.modelMatrix, 0, Gdc.ratio - 0.7f, -0.6f, -1.0f);
                Matrix.scaleM(Gdc.modelMatrix, 0, 0.2f, 0.2f, 0.0f);
                Gdc.modelGameButton2.DrawModel(false, 0);
                break;
            case 1:
                Gdc.modelGameButton4.SelectModelForDraw();
                Matrix.translateM(Gdc.modelMatrix, 0, Gdc.ratio - 0.7f, -0.6f, -1.0f);
                Matrix.scaleM(Gdc.modelMatrix, 0, 0.2f, 0.2f, 0.0f);
                Gdc.modelGameButton4.DrawModel(false, 0);
                break;
            case 2:
                Gdc.modelGameButton6.SelectModelForDraw();
                Matrix.translateM(Gdc.modelMatrix, 0, Gdc.ratio - 0.7f, -0.6f, -1.0f);
                Matrix.scaleM(Gdc.modelMatrix, 0, 0.2f, 0.2f, 0.0f);
                Gdc.modelGameButton6.DrawModel(false, 0);
                break;
        }
    }

    /**
     * Handles the timeout and level-change messages, then draws the top bar: background, score
     * box, health bar and text.
     */
    private static void RenderTopPanel() {
        Gdc.simpleShader.UseThisShader();

        // In level mode, once killTimeOut is 0 or below, a reddish "Timeout!" is queued and
        // ResetLevel(false) is called.
        if (PlayerIstatistics.isTimeOut && Commons.SELECTED_GAME_MODE == 0) {
            if (PlayerIstatistics.killTimeOut <= 0) {
                StringParticleModel.AddString("Timeout!", new Vec2(0.0f, 0.0f), -1.2f, 0.075f, new Vec2(0.0f, 0.0f), new float[]{1.0f, 0.5f, 0.5f, 1.0f}, true, 0.4f, 0);
                PlayerIstatistics.ResetLevel(false);
            }
        }

        if (Commons.isLevelChanged) {
            // The banner is queued only on the first frame of a change, while the duration is
            // still 0; after more than 0.3 s the description is queued, the change ends and the
            // duration is back at 0 for the next one.
            if (Commons.levelChangingDuration <= 0.0f) {
                StringParticleModel.AddString(Commons.LevelString, new Vec2(0.0f, 0.0f), -1.2f, 0.15f, new Vec2(0.0f, 0.01f), new float[]{0.8f, 0.6f, 0.4f, 1.0f}, true, 1.0f, 0);
            }

            Commons.levelChangingDuration += Commons.frameTime;

            if (Commons.levelChangingDuration > 0.3f) {
                Commons.levelChangingDuration = 0.0f;
                Commons.isLevelChanged = false;
                StringParticleModel.AddString(Commons.LevelDescString, new Vec2(0.0f, 0.0f), -1.2f, 0.075f, new Vec2(0.0f, 0.0f), null, true, 1.0f, 0);
            }
        }

        // The bar spans the top at y 0.93, Gdc.ratio wide; the boxes sit nearer at -1.09 and
        // -1.08, and the text nearest at -1.0.
        Gdc.modelTopPanel.SelectModelForDraw();
        Matrix.translateM(Gdc.modelMatrix, 0, 0.0f, 0.93f, -1.1f);
        Matrix.scaleM(Gdc.modelMatrix, 0, Gdc.ratio, 0.07f, 0.0f);
        Gdc.modelTopPanel.DrawModel(false, 0);

        Gdc.modelScoreBg.SelectModelForDraw();
        Matrix.translateM(Gdc.modelMatrix, 0, -Gdc.ratio + 0.8f, 0.93f, -1.09f);
        Matrix.scaleM(Gdc.modelMatrix, 0, 0.25f, 0.07f, 0.0f);
        Gdc.modelScoreBg.DrawModel(false, 0);

        // Health is a fraction; below 0.25 the bar switches to frame 1.
        if (PlayerIstatistics.GetCurrentHealth() < 0.25f) {
            Gdc.modelHealthBg.setCurrentFrame(1);
        } else {
            Gdc.modelHealthBg.setCurrentFrame(0);
        }

        Gdc.modelHealthBg.SelectModelForDraw();
        Matrix.translateM(Gdc.modelMatrix, 0, -Gdc.ratio + 0.25f, 0.93f, -1.09f);
        // Width is health × 0.25 and the centre moves by (health - 1) × 0.22, so the bar shrinks
        // toward the left. Example: health 0.5 gives width 0.125 and offset -0.11; full health
        // gives 0.25 and no offset.
        Matrix.translateM(Gdc.modelMatrix, 0, (PlayerIstatistics.GetCurrentHealth() - 1.0f) * 0.22f, 0.0f, 0.0f);
        Matrix.scaleM(Gdc.modelMatrix, 0, PlayerIstatistics.GetCurrentHealth() * 0.25f, 0.07f, 0.0f);
        Gdc.modelHealthBg.DrawModel(false, 0);

        Gdc.modelHealthFg.SelectModelForDraw();
        Matrix.translateM(Gdc.modelMatrix, 0, -Gdc.ratio + 0.25f, 0.93f, -1.08f);
        Matrix.scaleM(Gdc.modelMatrix, 0, 0.25f, 0.07f, 0.0f);
        Gdc.modelHealthFg.DrawModel(false, 0);

        Gdc.stringModel1.DrawString("" + PlayerIstatistics.GetCurrentScore(), 0.8f - Gdc.ratio, 0.93f, -1.0f, 0.05f, 1, 0);
        // Only game mode 0 adds the level number and a kill goal, worded for no-damage, timed or
        // plain goals in that order of priority.
        switch (Commons.SELECTED_GAME_MODE) {
            case 0:
                Gdc.stringModel1.DrawString("Level " + PlayerIstatistics.GetCurrentLevel(), -Gdc.ratio + 1.1f, 0.93f, -1.0f, 0.05f, 0, 0);
                if (PlayerIstatistics.isNoDamage) {
                    sb.setLength(0);
                    sb.append("Kill ").append(PlayerIstatistics.targetKillCount).append(" no damage");
                    Gdc.stringModel1.DrawString(sb.toString(), -Gdc.ratio + 1.5f, 0.93f, -1.0f, 0.05f, 0, 0);
                } else if (PlayerIstatistics.isTimeOut) {
                    sb.setLength(0);
                    sb.append("Kill ").append(PlayerIstatistics.targetKillCount).append(" in ").append(PlayerIstatistics.killTimeOut).append(" sec.");
                    Gdc.stringModel1.DrawString(sb.toString(), -Gdc.ratio + 1.5f, 0.93f, -1.0f, 0.05f, 0, 0);
                } else {
                    sb.setLength(0);
                    sb.append("Kill ").append(PlayerIstatistics.targetKillCount);
                    Gdc.stringModel1.DrawString(sb.toString(), -Gdc.ratio + 1.5f, 0.93f, -1.0f, 0.05f, 0, 0);
                }
                break;
        }
    }
}

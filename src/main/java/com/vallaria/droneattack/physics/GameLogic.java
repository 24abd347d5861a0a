/*
 * Runs the per-frame game rules for a JBox2D scene. It times the spawning of numbered body types,
 * repeats the player's fire while a fire flag is held, and decides what happens when two bodies
 * touch. Update is the per-frame entry: it adds Commons.frameTime to a set of private timers,
 * calls PlayerShipFireGun or PlayerShipFireBomb once a fire interval has passed, runs the campaign
 * or survival spawn table, and finally zeroes the public type counts. Every spawn goes through
 * Commons.gamePhysics.bodyRepository, where CreateBodyProperties builds the properties for a type
 * and position and AddBody places the body. Contact receives the bodies of a touch and, for each
 * one carrying BodyProperties, changes health, score, removal flags, weapon selection and effects
 * according to its own type and its partner's type.
 */
package com.vallaria.droneattack.physics;

import com.vallaria.droneattack.Commons;
import com.vallaria.droneattack.PlayerIstatistics;
import com.vallaria.droneattack.models.Gdc;
import com.vallaria.droneattack.models.particleModels.ExplosionModel;
import com.vallaria.droneattack.rendering.GameSceneRenderer;
import com.vallaria.droneattack.rendering.ModelRenderer;
import com.vallaria.droneattack.sounds.SoundManager;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;

/**
 * Every member is static, so the timers, fire flags and type counts are one state shared by the
 * whole game rather than held per object.
 */
public class GameLogic {

    /**
     * Flipped by getXPosition before each use. Since it starts false, the first spawn after the
     * class loads lands at x -4.5 and the next at 4.5.
     */
    private static boolean direction = false;
    /**
     * Seconds since the last passed spawn check of each group. Each one grows by Commons.frameTime
     * in Update and is set back to 0 by the spawn check it crossed. Most checks reset the timer
     * before any cap or stage test, so a skipped spawn still waits a full interval. The ground
     * checks put tankCount in the same condition as the timer, so there the timer keeps growing
     * while the cap holds.
     */
    private static float airDuration;
    private static float air2Duration;
    private static float groundDuration;
    private static float heliDuration;
    private static float heli2Duration;
    /**
     * Counts of present bodies, used as caps in the spawn tables: a check such as heli1Count < 2
     * allows a new body only while fewer than two are counted. Nothing in this class raises them.
     * ClearCounts zeroes them at the end of every Update, so they only limit spawning when values
     * are written between one Update and the next.
     */
    public static int aircraft1Count;
    public static int aircraft2Count;
    public static int tankCount;
    public static int heli1Count;
    public static int heli2Count;
    /**
     * While set, Update calls PlayerShipFireGun at the interval of the selected gun. It is tested
     * before enableBomb1, so with both flags set only the gun repeats.
     */
    public static boolean enableGunFire = false;
    /**
     * One timer serves both the gun repeat and the bomb repeat, so switching from one to the other
     * carries the elapsed time over. It only grows while one of the two flags is set.
     */
    private static float gunFireDuration = 0;
    /**
     * Repeat flag for PlayerShipFireBomb. It is only looked at when enableGunFire is false.
     */
    public static boolean enableBomb1 = false;


    /**
     * Resets the five public counts to zero. Update calls it after spawning, so any values written
     * between two Update calls are read by one spawn pass and then discarded.
     */
    public static void ClearCounts() {
        aircraft1Count = 0;
        aircraft2Count = 0;
        tankCount = 0;
        heli1Count = 0;
        heli2Count = 0;
    }

    /**
     * The order of steps matters. Timers advance first, so the same frame's time counts toward
     * both firing and spawning. Firing runs before spawning. ClearCounts comes last, so the caps
     * read by the spawn tables still hold whatever was counted since the previous Update.
     */
    public static void Update() {
        airDuration += Commons.frameTime;
        air2Duration += Commons.frameTime;
        groundDuration += Commons.frameTime;
        heliDuration += Commons.frameTime;
        heli2Duration += Commons.frameTime;
        // The timer is reset to 0 rather than reduced by the interval, so leftover time is lost
        // and each interval rounds up to whole frames. At a frameTime of 0.016, the 0.05 s check
        // passes on the fourth frame (0.064 s), giving about 15.6 shots per second instead of 20.
        // The 0.1 s check passes on the seventh frame (0.112 s).
        if (enableGunFire) {
            gunFireDuration += Commons.frameTime;
            // SELECTED_GUNFIRE 1 has no case here. For that gun the timer only grows, and its
            // shots come only from direct calls to PlayerShipFireGun.
            switch (Commons.SELECTED_GUNFIRE) {
                case 0:
                    if (gunFireDuration > 0.05f) {
                        gunFireDuration = 0;
                        PlayerShipFireGun();
                    }
                    break;
                case 2:
                    if (gunFireDuration > 0.1f) {
                        gunFireDuration = 0;
                        PlayerShipFireGun();
                    }
                    break;
            }
        } else if (enableBomb1) {
            gunFireDuration += Commons.frameTime;
            // Only SELECTED_PSBOMB 0 repeats, once per 0.2 s; at a frameTime of 0.016 that is
            // every 13th frame (0.208 s). Values 1 and 2 are single actions in PlayerShipFireBomb
            // that set the selection back to 0.
            switch (Commons.SELECTED_PSBOMB) {
                case 0:
                    if (gunFireDuration > 0.2f) {
                        gunFireDuration = 0;
                        PlayerShipFireBomb();
                    }
                    break;
            }
        }
        // SELECTED_GAME_MODE 0 picks the level-driven campaign table. Any other value runs the
        // survival table, which ignores the level.
        if (Commons.SELECTED_GAME_MODE == 0) {
            AddEnemiesToSceneForCampaign();
        } else {
            AddEnemiesToSceneForSurvival();
        }
        ClearCounts();
    }

    /**
     * Spawn table keyed on PlayerIstatistics.GetCurrentLevel, with bands 1 to 3, 4 to 5, 6 to 10
     * and above 10. The ranges do not overlap, so at most one band applies, and a level below 1
     * spawns nothing while the timers keep growing. A timer that the current band does not test is
     * never reset, so on entering a band that uses it, its first check passes at once.
     */
    private static void AddEnemiesToSceneForCampaign() {
        int currentLevel = PlayerIstatistics.GetCurrentLevel();
        if (currentLevel >= 1 && currentLevel <= 3) {
            // The interval shrinks by 0.05 s per level: level 1 waits 1.45 s and level 3 waits
            // 1.35 s. Only heliDuration is tested in this band.
            if (heliDuration > 1.5f - currentLevel * 0.05f) {
                heliDuration = 0;
                float posx = getXPosition();
                // Math.random() is in [0, 1), so random - 0.7 lies in [-0.7, 0.3), and the min
                // clamps it to at most 0. Heights therefore span -0.7 to 0, and about 30 percent
                // of draws land exactly at 0.
                float posy = Math.min(((float) Math.random() - 0.7f), 0);
                // CreateBodyProperties builds the properties for type 5 at the chosen side and
                // height, and AddBody places the body. Every spawn below uses the same pair.
                Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(5, posx, posy));
            }
        }
        // This band adds type 2 alongside the type 5 and type 15 spawns.
        if (currentLevel > 3 && currentLevel <= 5) {
            if (heliDuration > 2.0f) {
                heliDuration = 0;
                // The same rnd picks both the height and the type, so the two are tied. rnd 0.8
                // gives type 5 at y 0 (min(0.1, 0)), while rnd 0.3 gives type 15 at y -0.4. Type 5
                // therefore only appears in (-0.2, 0] and type 15 only in [-0.7, -0.2].
                float rnd = (float) Math.random();
                float posx = getXPosition();
                float posy = Math.min((rnd - 0.7f), 0);
                if (rnd > 0.5f) {
                    Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(5, posx, posy));
                } else {
                    // When two type 15 bodies are counted the spawn is skipped, but heliDuration
                    // was already reset, so the next try waits a full 2 s.
                    if (heli1Count < 2)
                        Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(15, posx, posy));
                }
            }
            // The interval grows with the stage: 1.5 s at SELECTED_STAGE 0 and 3.5 s at stage 2.
            if (airDuration > 1.0f + 0.5f + Commons.SELECTED_STAGE) {
                airDuration = 0;
                float posx = getXPosition();
                // Heights lie in [-0.3, 0.7), higher on average than the type 5 and type 15 range.
                float posy = ((float) Math.random() - 0.3f);
                Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(2, posx, posy));
            }
        }
        // This band tests four timers: heli, the second heli timer, air and ground. air2Duration
        // keeps growing untouched until a level above 10.
        if (currentLevel > 5 && currentLevel <= 10) {
            // The interval is 3 s plus the stage, for example 4 s at stage 1.
            if (heliDuration > 2.0f + 1.0f + Commons.SELECTED_STAGE) {
                heliDuration = 0;
                float rnd = (float) Math.random();
                float posx = getXPosition();
                float posy = Math.min((rnd - 0.7f), 0);
                // Unlike the 4 to 5 band, the type comes from a separate coin toss, so both type 5
                // and type 15 can appear anywhere in [-0.7, 0].
                if (Commons.rnd.nextBoolean()) {
                    Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(5, posx, posy));
                } else {
                    if (heli1Count < 2)
                        Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(15, posx, posy));
                }
            }
            // Checked every 5 s. At stage 0 the timer still resets but type 10 never appears, and
            // two counted type 10 bodies also hold a spawn back.
            if (heli2Duration > 2.0f + 3.0f) {
                heli2Duration = 0;
                if (Commons.SELECTED_STAGE > 0) {
                    if (heli2Count < 2) {
                        float posx = getXPosition();
                        float posy = Math.min(((float) Math.random() - 0.7f), 0);
                        Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(10, posx, posy));
                    }
                }
            }
            // One rnd again ties type to height. Above 0.5 it gives type 13 in (0.2, 0.7);
            // otherwise it gives type 2 in [-0.3, 0.2]. For example, rnd 0.6 gives type 13 at y
            // 0.3.
            if (airDuration > 2.0f + Commons.SELECTED_STAGE) {
                airDuration = 0;
                float posx = getXPosition();
                float rnd = (float) Math.random();
                float posy = (rnd - 0.3f);
                if (rnd > 0.5f) {
                    Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(13, posx, posy));
                } else {
                    Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(2, posx, posy));
                }
            }
            // tankCount sits in the same condition as the timer. While two are counted,
            // groundDuration keeps growing, and the next spawn happens on the first frame the cap
            // allows, with no 5 s wait.
            if (groundDuration > 2.0f + 3.0f && tankCount < 2) {
                groundDuration = 0;
                float posx = getXPosition();
                // Every ground spawn in both modes uses this fixed y of -0.87.
                Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(3, posx, -0.87f));
            }
        }
        // Above level 10 all five timers are used, and the ground cap rises to three.
        if (currentLevel > 10) {
            // The interval is 3.5 s plus the stage. rnd ties type and height as in the 4 to 5
            // band.
            if (heliDuration > 3.0f + 0.5f + Commons.SELECTED_STAGE) {
                heliDuration = 0;
                float rnd = (float) Math.random();
                float posx = getXPosition();
                float posy = Math.min((rnd - 0.7f), 0);
                if (rnd > 0.5f) {
                    Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(5, posx, posy));
                } else {
                    if (heli1Count < 2)
                        Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(15, posx, posy));
                }
            }
            // Checked every 5.5 s, with the same stage-above-0 rule and two-body cap as the 6 to
            // 10 band.
            if (heli2Duration > 4.0f + 1.5f) {
                heli2Duration = 0;
                if (Commons.SELECTED_STAGE > 0) {
                    if (heli2Count < 2) {
                        float posx = getXPosition();
                        float posy = Math.min(((float) Math.random() - 0.7f), 0);
                        Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(10, posx, posy));
                    }
                }
            }
            if (airDuration > 2.0f + Commons.SELECTED_STAGE) {
                airDuration = 0;
                float posx = getXPosition();
                float rnd = (float) Math.random();
                float posy = (rnd - 0.3f);
                if (rnd > 0.5f) {
                    Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(13, posx, posy));
                } else {
                    Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(2, posx, posy));
                }
            }
            // Type 12 needs SELECTED_STAGE above 1 and fewer than two counted. The 3 s timer
            // resets even when the stage rules it out.
            if (air2Duration > 1.0f + 2.0f) {
                air2Duration = 0;
                if (Commons.SELECTED_STAGE > 1) {
                    if (aircraft2Count < 2) {
                        float posx = getXPosition();
                        float posy = ((float) Math.random() - 0.3f);
                        Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(12, posx, posy));
                    }
                }
            }
            // The ground cap here is three, and a coin toss picks type 3 or type 4, both on the
            // ground line.
            if (groundDuration > 2.0f + 3.0f && tankCount < 3) {
                groundDuration = 0;
                float posx = getXPosition();
                if (Commons.rnd.nextBoolean()) {
                    Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(3, posx, -0.87f));
                } else {
                    Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(4, posx, -0.87f));
                }
            }
        }
    }

    /**
     * Uses fixed intervals that ignore the level and only partly depend on the stage. Ground
     * spawns every 5 s with a cap of three, air every 2 s, type 12 every 3 s from stage 2 up, the
     * heli types every 3.5 s, and type 10 every 5 s from stage 1 up. Random values come from
     * Commons.rnd rather than Math.random.
     */
    private static void AddEnemiesToSceneForSurvival() {
        if (groundDuration > 2.0f + 3.0f && tankCount < 3) {
            groundDuration = 0;
            float posx = getXPosition();
            // nextFloat is in [0, 1), so type 3 and type 4 each come up about half the time.
            if (Commons.rnd.nextFloat() > 0.5f) {
                Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(3, posx, -0.87f));
            } else {
                Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(4, posx, -0.87f));
            }
        }
        // The air interval here has no stage term, unlike the campaign air checks.
        if (airDuration > 1.0f + 1.0f) {
            airDuration = 0;
            float posx = getXPosition();
            float rnd = Commons.rnd.nextFloat();
            // This ties type to height the same way as the campaign air checks. rnd 0.7 gives type
            // 13 at y 0.4, and rnd 0.2 gives type 2 at y -0.1.
            float posy = (rnd - 0.3f);
            if (rnd > 0.5f) {
                Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(13, posx, posy));
            } else {
                Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(2, posx, posy));
            }
        }
        // Same rule as the campaign table above level 10: stage 2 or higher and fewer than two
        // counted.
        if (air2Duration > 1.0f + 2.0f) {
            air2Duration = 0;
            if (Commons.SELECTED_STAGE > 1) {
                if (aircraft2Count < 2) {
                    float posx = getXPosition();
                    float posy = (Commons.rnd.nextFloat() - 0.3f);
                    Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(12, posx, posy));
                }
            }
        }
        // This branch adds type 15 without checking heli1Count. rnd again ties type 5 to heights
        // in (-0.2, 0] and type 15 to [-0.7, -0.2].
        if (heliDuration > 2.0f + 1.5f) {
            heliDuration = 0;
            float rnd = Commons.rnd.nextFloat();
            float posx = getXPosition();
            float posy = Math.min((rnd - 0.7f), 0);
            if (rnd > 0.5f) {
                Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(5, posx, posy));
            } else {
                Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(15, posx, posy));
            }
        }
        // Fires every 5 s. It needs stage 1 or higher and fewer than two counted type 10 bodies.
        if (heli2Duration > 5.0f) {
            heli2Duration = 0;
            if (Commons.SELECTED_STAGE > 0) {
                if (heli2Count < 2) {
                    float posx = getXPosition();
                    float posy = Math.min((Commons.rnd.nextFloat() - 0.7f), 0);
                    Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(10, posx, posy));
                }
            }
        }
    }

    // alternates the spawn side on every call
    private static float getXPosition() {
        direction = !direction;
        // Returns only -4.5 or 4.5. The first call after load returns -4.5 and the second 4.5. All
        // spawn groups share this one toggle, so two checks passing in the same frame put their
        // bodies on opposite sides, and one group's side depends on how many other spawns came
        // before it.
        float posx = 4.5f;
        if (direction) posx = -4.5f;
        return posx;
    }

    /**
     * Firing direction comes from GameSceneRenderer.playerShipZangle. Below 20 the flash and the
     * projectile go to the ship's negative x side; above 160 they go to the positive x side. From
     * 20 to 160 inclusive nothing is spawned, but the sound at the end of each case still plays.
     */
    public static void PlayerShipFireGun() {
        switch (Commons.SELECTED_GUNFIRE) {
            case 0://gun 1
                // The flash sits 0.16 from the ship's centre and the type 6 body 0.2 from it, so
                // the body starts just beyond the flash. The flash is also passed the ship's
                // vertical velocity scaled by 0.01.
                if (GameSceneRenderer.playerShipZangle < 20) {
                    Gdc.pmodelGunfire1.AddParticle(GameSceneRenderer.playerShipPosition.x - 0.16f, GameSceneRenderer.playerShipPosition.y - 0.03f, 0.05f, 0.025f, false, false, 0, 0.0f, 0.007f, 0, GameSceneRenderer.playerShipVelocity.y * 0.01f);
                    Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(6, GameSceneRenderer.playerShipPosition.x - 0.2f, GameSceneRenderer.playerShipPosition.y - 0.04f));
                } else if (GameSceneRenderer.playerShipZangle > 160) {
                    Gdc.pmodelGunfire1.AddParticle(GameSceneRenderer.playerShipPosition.x + 0.16f, GameSceneRenderer.playerShipPosition.y - 0.03f, 0.05f, 0.025f, false, false, 0, 0.0f, 0.007f, 0, GameSceneRenderer.playerShipVelocity.y * 0.01f);
                    Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(6, GameSceneRenderer.playerShipPosition.x + 0.2f, GameSceneRenderer.playerShipPosition.y - 0.03f));
                }
                // Sound 13 plays on every call, including calls where the angle skipped the shot.
                SoundManager.playSound(13, 1.0f, 0);
                break;
            case 1://gun bomb
                // While Commons.isClusterBombAlive is false, a call launches a type 18 body 0.1
                // above the ship. While it is true, the same call launches nothing; it sets
                // isClusterBombExplosion with clusterBombCount 8 and plays sound 7 instead.
                if (!Commons.isClusterBombAlive) {
                    if (GameSceneRenderer.playerShipZangle < 20) {
                        Gdc.pmodelGunfire1.AddParticle(GameSceneRenderer.playerShipPosition.x - 0.12f, GameSceneRenderer.playerShipPosition.y + 0.1f, 0.05f, 0.025f, false, false, 0, 0.0f, 0.007f, 0, GameSceneRenderer.playerShipVelocity.y * 0.01f);
                        Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(18, GameSceneRenderer.playerShipPosition.x - 0.14f, GameSceneRenderer.playerShipPosition.y + 0.1f));
                    } else if (GameSceneRenderer.playerShipZangle > 160) {
                        Gdc.pmodelGunfire1.AddParticle(GameSceneRenderer.playerShipPosition.x + 0.12f, GameSceneRenderer.playerShipPosition.y + 0.1f, 0.05f, 0.025f, false, false, 0, 0.0f, 0.007f, 0, GameSceneRenderer.playerShipVelocity.y * 0.01f);
                        Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(18, GameSceneRenderer.playerShipPosition.x + 0.14f, GameSceneRenderer.playerShipPosition.y + 0.1f));
                    }
                    SoundManager.playSound(9, 3.0f, 0);
                } else {
                    Commons.isClusterBombExplosion = true;
                    Commons.clusterBombCount = 8;
                    SoundManager.playSound(7, 1.0f, 0);
                }
                break;
            case 2://rockets
                // A lock target is requested from gamePhysics at the ship's position, only when
                // Commons.isLockedBodyAvailable is false. The request comes before the type 20
                // body is added.
                if (!Commons.isLockedBodyAvailable) Commons.gamePhysics.LockToBody(GameSceneRenderer.playerShipPosition.x, GameSceneRenderer.playerShipPosition.y);
                if (GameSceneRenderer.playerShipZangle < 20) {
                    Gdc.pmodelGunfire1.AddParticle(GameSceneRenderer.playerShipPosition.x - 0.16f, GameSceneRenderer.playerShipPosition.y - 0.02f, 0.05f, 0.025f, false, false, 0, 0.0f, 0.007f, 0, GameSceneRenderer.playerShipVelocity.y * 0.01f);
                    Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(20, GameSceneRenderer.playerShipPosition.x - 0.2f, GameSceneRenderer.playerShipPosition.y - 0.04f));
                } else if (GameSceneRenderer.playerShipZangle > 160) {
                    Gdc.pmodelGunfire1.AddParticle(GameSceneRenderer.playerShipPosition.x + 0.16f, GameSceneRenderer.playerShipPosition.y - 0.02f, 0.05f, 0.025f, false, false, 0, 0.0f, 0.007f, 0, GameSceneRenderer.playerShipVelocity.y * 0.01f);
                    Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(20, GameSceneRenderer.playerShipPosition.x + 0.2f, GameSceneRenderer.playerShipPosition.y - 0.03f));
                }
                SoundManager.playSound(14, 1.0f, 0);
                break;
        }
    }

    /**
     * Case 0 adds a type 9 body 0.02 below the ship on every call. Cases 1 and 2 apply a one-time
     * effect and set SELECTED_PSBOMB back to 0, so the next call, or the repeat in Update, drops
     * normal bombs again.
     */
    public static void PlayerShipFireBomb() {
        switch (Commons.SELECTED_PSBOMB) {
            case 0://normal bomb
                // No side offset or angle check applies here, unlike the gun shots.
                Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(9, GameSceneRenderer.playerShipPosition.x, GameSceneRenderer.playerShipPosition.y - 0.02f));
                break;
            case 1://bullet time
                Commons.bulletTime = 3.8f;
                SoundManager.playSound(1, 1.0f, 0);
                // Resetting the selection makes bullet time a single use per selection.
                Commons.SELECTED_PSBOMB = 0;
                break;
            case 2://locked rockets
                Commons.SELECTED_PSBOMB = 0;
                Commons.isLockedRocketsEnabled = true;
                GameSceneRenderer.LockedScale = 0.5f;
                break;
        }
    }

    /**
     * Expects the two bodies of one contact at indexes 0 and 1. Each index is handled in turn as
     * the reacting body, with the other as its partner, so one touch between A and B runs both A's
     * reaction to B and B's reaction to A. A body whose user data is not BodyProperties does not
     * react. An index above 1 would take body 0 as its partner.
     */
    public static void Contact(Body[] bodies) {
        for (int i = 0; i < bodies.length; i++) {
            if (bodies[i].getUserData() != null && bodies[i].getUserData() instanceof BodyProperties) {
                Body otherBody;
                switch (i) {
                    case 0:
                        otherBody = bodies[1];
                        break;
                    case 1:
                        otherBody = bodies[0];
                        break;
                    default:
                        otherBody = bodies[0];
                        break;
                }
                // otherBp is null when the partner has no user data. Cases 0, 17, 21, 25 and 26
                // test for that before reading its type.
                BodyProperties bp = (BodyProperties) bodies[i].getUserData();
                BodyProperties otherBp = (BodyProperties) otherBody.getUserData();
                // pos is read once and reused for every effect and score call for this body below.
                Vec2 pos = bodies[i].getPosition();
                switch (bp.bodyType) {
                    // Type 0 loses health through PlayerIstatistics.DecHealth by an amount set per
                    // partner type. For example, type 4 takes 0.12, types 2, 5, 10, 12 and 13 take
                    // 0.06, and type 11 takes 0.01. Partners that are only damaged here get their
                    // own reaction on their own turn in the loop.
                    case 0:
                        if (otherBp != null) {
                            switch (otherBp.bodyType) {
                                case 2:
                                    PlayerIstatistics.DecHealth(0.06f);
                                    break;
                                case 3:
                                    PlayerIstatistics.DecHealth(0.1f);
                                    break;
                                case 4:
                                    PlayerIstatistics.DecHealth(0.12f);
                                    break;
                                case 5:
                                    PlayerIstatistics.DecHealth(0.06f);
                                    break;
                                case 7:
                                    PlayerIstatistics.DecHealth(0.02f);
                                    // On contact with type 0, types 7, 8, 14, 16 and 24 are
                                    // removed with an explosion particle and sound 7, and type 11
                                    // with an impact particle and sound 10.
                                    Gdc.pmodelExplosion1.AddParticle(otherBody.getPosition().x, otherBody.getPosition().y, 0.15f, 0.15f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                    otherBp.setKill = true;
                                    SoundManager.playSound(7, 1.0f, 0);
                                    break;
                                case 8:
                                    PlayerIstatistics.DecHealth(0.04f);
                                    Gdc.pmodelExplosion1.AddParticle(otherBody.getPosition().x, otherBody.getPosition().y, 0.15f, 0.15f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                    otherBp.setKill = true;
                                    SoundManager.playSound(7, 1.0f, 0);
                                    break;
                                case 10:
                                    PlayerIstatistics.DecHealth(0.06f);
                                    break;
                                case 11:
                                    PlayerIstatistics.DecHealth(0.01f);
                                    Gdc.pmodelImpact1.AddParticle(otherBody.getPosition().x, otherBody.getPosition().y, 0, 0.0f, false, true, 0, 0.0f, 0.008f, 0, 0.0f);
                                    otherBp.setKill = true;
                                    SoundManager.playSound(10, 1.0f, 0);
                                    break;
                                case 12:
                                    PlayerIstatistics.DecHealth(0.06f);
                                    break;
                                case 13:
                                    PlayerIstatistics.DecHealth(0.06f);
                                    break;
                                case 14:
                                    PlayerIstatistics.DecHealth(0.04f);
                                    Gdc.pmodelExplosion1.AddParticle(otherBody.getPosition().x, otherBody.getPosition().y, 0.15f, 0.15f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                    otherBp.setKill = true;
                                    SoundManager.playSound(7, 1.0f, 0);
                                    break;
                                case 15:
                                    PlayerIstatistics.DecHealth(0.03f);
                                    break;
                                case 16:
                                    PlayerIstatistics.DecHealth(0.015f);
                                    Gdc.pmodelExplosion1.AddParticle(otherBody.getPosition().x, otherBody.getPosition().y, 0.15f, 0.15f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                    otherBp.setKill = true;
                                    SoundManager.playSound(7, 1.0f, 0);
                                    break;
                                case 24:
                                    PlayerIstatistics.DecHealth(0.025f);
                                    Gdc.pmodelExplosion1.AddParticle(otherBody.getPosition().x, otherBody.getPosition().y, 0.15f, 0.15f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                    otherBp.setKill = true;
                                    SoundManager.playSound(7, 1.0f, 0);
                                    break;
                            }
                        }
                        // This check follows every type 0 contact, whatever the partner and even
                        // with a null partner. At health 0 or below, and only while the body is
                        // still STATUS_NORMAL, it adds an explosion and moves to STATUS_PREKILL,
                        // so later contacts do not repeat it. Below 0.1, for example at 0.08, it
                        // only sets burn.
                        float currentHealt = PlayerIstatistics.GetCurrentHealth();
                        if (currentHealt <= 0) {
                            if (bp.bodyStatus == BodyProperties.STATUS_NORMAL) {
                                Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0.15f, 0.15f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                // Type 0 takes the STATUS_PREKILL path here rather than setKill.
                                bp.bodyStatus = BodyProperties.STATUS_PREKILL;
                                SoundManager.playSound(7, 1.0f, 0);
                            }
                        } else if (currentHealt < 0.1) {
                            bp.burn = true;
                        }
                        break;
                    // Type 2 is destroyed at once by contact with type 0, for 10 points, guarded
                    // by setKill so that repeat contacts add nothing. Each type 6 hit takes 0.4
                    // health; starting from 1.0, for example, health goes 0.6, 0.2, -0.2, so the
                    // third hit downs it.
                    case 2:
                        switch (otherBp.bodyType) {
                            case 0:
                                if (!bp.setKill) {
                                    ExplosionModel.AddExplosion(pos);
                                    Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0, 0f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                    bp.setKill = true;
                                    PlayerIstatistics.IncScore(10, pos);
                                    SoundManager.playSound(8, 1.0f, 0);
                                }
                                break;
                            case 6:
                                Gdc.pmodelImpact1.AddParticle(otherBody.getPosition().x, otherBody.getPosition().y, 0, 0.0f, false, true, 0, 0.0f, 0.008f, 0, 0.0f);
                                bp.health -= 0.4f;
                                if (bp.health <= 0) {
                                    // ModelRenderer.randomVal decides how a downed body goes. At
                                    // 0.55 or above it is removed at once through setKill, with
                                    // ExplosionModel.AddExplosion and sound 8. Below 0.55 it gets
                                    // a particle, moves to STATUS_PREKILL and plays sound 7. Both
                                    // ways add the same score, and the other types below use the
                                    // same split.
                                    if (ModelRenderer.randomVal >= 0.55f) {
                                        if (bp.bodyStatus == BodyProperties.STATUS_NORMAL) {
                                            if (!bp.setKill) {
                                                ExplosionModel.AddExplosion(pos);
                                                Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0, 0f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                                bp.setKill = true;
                                                PlayerIstatistics.IncScore(10, pos);
                                                SoundManager.playSound(8, 1.0f, 0);
                                            }
                                        }
                                    } else {
                                        if (bp.bodyStatus == BodyProperties.STATUS_NORMAL) {
                                            Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0.15f, 0.15f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                            bp.bodyStatus = BodyProperties.STATUS_PREKILL;
                                            PlayerIstatistics.IncScore(10, pos);
                                            SoundManager.playSound(7, 1.0f, 0);
                                        }
                                    }
                                } else {
                                    // Health is still above zero, so only the hit sound 10 plays.
                                    SoundManager.playSound(10, 1.0f, 0);
                                }
                                break;
                        }
                        // Partner types 18, 19, 9, 20 and 22 set health straight to 0 and run the
                        // same split. This test runs after the switch, so it adds to the partner
                        // handling above rather than replacing it. For partners 0 and 6 it does
                        // not match.
                        if (otherBp.bodyType == 18 ||
                                otherBp.bodyType == 19 ||
                                otherBp.bodyType == 9 ||
                                otherBp.bodyType == 20 ||
                                otherBp.bodyType == 22) {
                            // Zeroing health also satisfies the burn check at the end of the case.
                            bp.health = 0;
                            if (ModelRenderer.randomVal >= 0.55f) {
                                if (bp.bodyStatus == BodyProperties.STATUS_NORMAL) {
                                    if (!bp.setKill) {
                                        ExplosionModel.AddExplosion(pos);
                                        Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0, 0f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                        bp.setKill = true;
                                        PlayerIstatistics.IncScore(10, pos);
                                        SoundManager.playSound(8, 1.0f, 0);
                                    }
                                }
                            } else {
                                if (bp.bodyStatus == BodyProperties.STATUS_NORMAL) {
                                    Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0.15f, 0.15f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                    bp.bodyStatus = BodyProperties.STATUS_PREKILL;
                                    PlayerIstatistics.IncScore(10, pos);
                                    SoundManager.playSound(7, 1.0f, 0);
                                }
                            }
                        }
                        // Burn starts at 0.75 or less, so from 1.0 a single type 6 hit (down to
                        // 0.6) is enough.
                        if (bp.health <= 0.75f) bp.burn = true;
                        break;
                    // Contact with type 0 destroys type 3 for 15 points and raises
                    // Commons.isEarthQuake. Type 6 hits take only 0.05 each, so from 1.0 it takes
                    // about 20 hits to reach zero, depending on float rounding.
                    case 3:
                        switch (otherBp.bodyType) {
                            case 0:
                                if (!bp.setKill) {
                                    bp.health = 0;
                                    ExplosionModel.AddExplosion(pos);
                                    Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0, 0f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                    bp.setKill = true;
                                    Commons.isEarthQuake = true;
                                    PlayerIstatistics.IncScore(15, pos);
                                    SoundManager.playSound(8, 1.0f, 0);
                                }
                                break;
                            case 6:
                                Gdc.pmodelImpact1.AddParticle(otherBody.getPosition().x, otherBody.getPosition().y, 0, 0.0f, false, true, 0, 0.0f, 0.008f, 0, 0.0f);
                                bp.health -= 0.05f;
                                // Bullets always kill a tank outright once health runs out, unless
                                // a bomb has already downed it. There is no randomVal split on this
                                // path, unlike the air types.
                                if (bp.health <= 0.0f && !bp.setKill && bp.bodyStatus == BodyProperties.STATUS_NORMAL) {
                                    ExplosionModel.AddExplosion(pos);
                                    Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0, 0f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                    bp.setKill = true;
                                    Commons.isEarthQuake = true;
                                    PlayerIstatistics.IncScore(15, pos);
                                    SoundManager.playSound(8, 1.0f, 0);
                                } else {
                                    SoundManager.playSound(10, 1.0f, 0);
                                }
                                break;
                        }
                        if (otherBp.bodyType == 18 ||
                                otherBp.bodyType == 19 ||
                                otherBp.bodyType == 9 ||
                                otherBp.bodyType == 20 ||
                                otherBp.bodyType == 22) {
                            bp.health = 0;
                            // The 0.55-or-above branch removes the body through setKill and raises
                            // the earthquake flag.
                            if (ModelRenderer.randomVal >= 0.55f) {
                                if (!bp.setKill && bp.bodyStatus == BodyProperties.STATUS_NORMAL) {
                                    ExplosionModel.AddExplosion(pos);
                                    Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0, 0f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                    bp.setKill = true;
                                    Commons.isEarthQuake = true;
                                    PlayerIstatistics.IncScore(15, pos);
                                    SoundManager.playSound(8, 1.0f, 0);
                                }
                            } else {
                                if (bp.bodyStatus == BodyProperties.STATUS_NORMAL) {
                                    // Below 0.55 the body is not removed at once but thrown.
                                    // ExplosionModel gets the extra argument 6, the status becomes
                                    // STATUS_PREKILL, and the body's velocity is rewritten.
                                    ExplosionModel.AddExplosion(pos, 6);
                                    bp.bodyStatus = BodyProperties.STATUS_PREKILL;
                                    Vec2 vel = bodies[i].getLinearVelocity();
                                    // The new vertical speed is max(random * 2, 1), which lies in
                                    // [1, 2): random 0.3 gives 1.0 and random 0.8 gives 1.6. The
                                    // horizontal speed is doubled, and the vector is passed back
                                    // through setLinearVelocity.
                                    vel.y = Math.max(((float) Math.random()) * 2.0f, 1.0f);
                                    vel.x *= 2.0f;
                                    bodies[i].setLinearVelocity(vel);
                                    PlayerIstatistics.IncScore(15, pos);
                                    SoundManager.playSound(7, 1.0f, 0);
                                }
                            }
                        }
                        if (bp.health <= 0.75f) bp.burn = true;
                        break;
                    // Type 4 follows the same steps as type 3, with the same damage per hit, the
                    // same scores and the same thrown-body branch.
                    case 4:
                        switch (otherBp.bodyType) {
                            case 0:
                                if (!bp.setKill) {
                                    bp.health = 0;
                                    ExplosionModel.AddExplosion(pos);
                                    Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0, 0f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                    bp.setKill = true;
                                    Commons.isEarthQuake = true;
                                    PlayerIstatistics.IncScore(15, pos);
                                    SoundManager.playSound(8, 1.0f, 0);
                                }
                                break;
                            case 6:
                                Gdc.pmodelImpact1.AddParticle(otherBody.getPosition().x, otherBody.getPosition().y, 0, 0.0f, false, true, 0, 0.0f, 0.008f, 0, 0.0f);
                                bp.health -= 0.05f;
                                if (bp.health <= 0.0f && !bp.setKill && bp.bodyStatus == BodyProperties.STATUS_NORMAL) {
                                    ExplosionModel.AddExplosion(pos);
                                    Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0, 0f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                    bp.setKill = true;
                                    Commons.isEarthQuake = true;
                                    PlayerIstatistics.IncScore(15, pos);
                                    SoundManager.playSound(8, 1.0f, 0);
                                } else {
                                    SoundManager.playSound(10, 1.0f, 0);
                                }
                                break;
                        }
                        if (otherBp.bodyType == 18 ||
                                otherBp.bodyType == 19 ||
                                otherBp.bodyType == 9 ||
                                otherBp.bodyType == 20 ||
                                otherBp.bodyType == 22) {
                            bp.health = 0;
                            if (ModelRenderer.randomVal >= 0.55f) {
                                if (!bp.setKill && bp.bodyStatus == BodyProperties.STATUS_NORMAL) {
                                    ExplosionModel.AddExplosion(pos);
                                    Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0, 0f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                    bp.setKill = true;
                                    Commons.isEarthQuake = true;
                                    PlayerIstatistics.IncScore(15, pos);
                                    SoundManager.playSound(8, 1.0f, 0);
                                }
                            } else {
                                if (bp.bodyStatus == BodyProperties.STATUS_NORMAL) {
                                    ExplosionModel.AddExplosion(pos, 6);
                                    bp.bodyStatus = BodyProperties.STATUS_PREKILL;
                                    Vec2 vel = bodies[i].getLinearVelocity();
                                    vel.y = Math.max(((float) Math.random()) * 2.0f, 1.0f);
                                    vel.x *= 2.0f;
                                    bodies[i].setLinearVelocity(vel);
                                    PlayerIstatistics.IncScore(15, pos);
                                    SoundManager.playSound(7, 1.0f, 0);
                                }
                            }
                        }
                        if (bp.health <= 0.75f) bp.burn = true;
                        break;
                    // Type 5 scores 5 points and loses 0.4 per type 6 hit, so from 1.0 the third
                    // hit downs it. The split and the heavy-hit handling follow type 2.
                    case 5:
                        switch (otherBp.bodyType) {
                            case 0:
                                if (!bp.setKill) {
                                    ExplosionModel.AddExplosion(pos);
                                    Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0, 0f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                    bp.setKill = true;
                                    PlayerIstatistics.IncScore(5, pos);
                                    SoundManager.playSound(8, 1.0f, 0);
                                }
                                break;
                            case 6:
                                Gdc.pmodelImpact1.AddParticle(otherBody.getPosition().x, otherBody.getPosition().y, 0, 0.0f, false, true, 0, 0.0f, 0.008f, 0, 0.0f);
                                bp.health -= 0.4f;
                                if (bp.health <= 0.0f) {
                                    if (ModelRenderer.randomVal >= 0.55f) {
                                        if (!bp.setKill && bp.bodyStatus == BodyProperties.STATUS_NORMAL) {
                                            ExplosionModel.AddExplosion(pos);
                                            Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0, 0f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                            bp.setKill = true;
                                            PlayerIstatistics.IncScore(5, pos);
                                            SoundManager.playSound(8, 1.0f, 0);
                                        }
                                    } else {
                                        if (bp.bodyStatus == BodyProperties.STATUS_NORMAL) {
                                            Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0.15f, 0.15f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                            bp.bodyStatus = BodyProperties.STATUS_PREKILL;
                                            PlayerIstatistics.IncScore(5, pos);
                                            SoundManager.playSound(7, 1.0f, 0);
                                        }
                                    }
                                } else {
                                    SoundManager.playSound(10, 1.0f, 0);
                                }
                                break;
                        }
                        if (otherBp.bodyType == 18 ||
                                otherBp.bodyType == 19 ||
                                otherBp.bodyType == 9 ||
                                otherBp.bodyType == 20 ||
                                otherBp.bodyType == 22) {
                            bp.health = 0;
                            if (ModelRenderer.randomVal >= 0.55f) {
                                if (bp.bodyStatus == BodyProperties.STATUS_NORMAL) {
                                    if (!bp.setKill) {
                                        // bodies[i].getPosition() is the same body's position as
                                        // pos, so the explosion lands at the same point.
                                        ExplosionModel.AddExplosion(bodies[i].getPosition());
                                        Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0, 0f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                        bp.setKill = true;
                                        PlayerIstatistics.IncScore(5, pos);
                                        SoundManager.playSound(8, 1.0f, 0);
                                    }
                                }
                            } else {
                                if (bp.bodyStatus == BodyProperties.STATUS_NORMAL) {
                                    Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0.15f, 0.15f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                    bp.bodyStatus = BodyProperties.STATUS_PREKILL;
                                    PlayerIstatistics.IncScore(5, pos);
                                    SoundManager.playSound(7, 1.0f, 0);
                                }
                            }
                        }
                        if (bp.health <= 0.75f) bp.burn = true;
                        break;
                    // Type 6 is marked for removal on its first contact with anything. The
                    // partner's reaction runs on its own turn, so removing the type 6 body here
                    // does not cancel its hit.
                    case 6:
                        bp.setKill = true;
                        break;
                    // Type 9 is removed on any contact, but the ground explosion effect is only
                    // added below y -0.8. A touch higher up removes it without that effect.
                    case 9:
                        bp.setKill = true;
                        if (pos.y < -0.8f) {
                            ExplosionModel.AddExplosion(pos, 1);
                            Gdc.pmodelExplosion2.AddParticle(pos.x, pos.y + 0.05f, 0.05f, 0.05f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                        }
                        break;
                    // Type 10 scores 10 points and loses 0.3 per type 6 hit. From 1.0, health goes
                    // 0.7, 0.4, 0.1, -0.2, so the fourth hit downs it, and the first hit already
                    // sets burn.
                    case 10:
                        switch (otherBp.bodyType) {
                            case 0:
                                if (!bp.setKill) {
                                    ExplosionModel.AddExplosion(pos);
                                    Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0, 0f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                    bp.setKill = true;
                                    PlayerIstatistics.IncScore(10, pos);
                                    SoundManager.playSound(8, 1.0f, 0);
                                }
                                break;
                            case 6:
                                Gdc.pmodelImpact1.AddParticle(otherBody.getPosition().x, otherBody.getPosition().y, 0, 0.0f, false, true, 0, 0.0f, 0.008f, 0, 0.0f);
                                bp.health -= 0.3f;
                                if (bp.health <= 0.0f) {
                                    if (ModelRenderer.randomVal >= 0.55f) {
                                        if (!bp.setKill && bp.bodyStatus == BodyProperties.STATUS_NORMAL) {
                                            ExplosionModel.AddExplosion(pos);
                                            Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0, 0f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                            bp.setKill = true;
                                            PlayerIstatistics.IncScore(10, pos);
                                            SoundManager.playSound(8, 1.0f, 0);
                                        }
                                    } else {
                                        if (bp.bodyStatus == BodyProperties.STATUS_NORMAL) {
                                            Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0.15f, 0.15f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                            bp.bodyStatus = BodyProperties.STATUS_PREKILL;
                                            PlayerIstatistics.IncScore(10, pos);
                                            SoundManager.playSound(7, 1.0f, 0);
                                        }
                                    }
                                } else {
                                    SoundManager.playSound(10, 1.0f, 0);
                                }
                                break;
                        }
                        if (otherBp.bodyType == 18 ||
                                otherBp.bodyType == 19 ||
                                otherBp.bodyType == 9 ||
                                otherBp.bodyType == 20 ||
                                otherBp.bodyType == 22) {
                            bp.health = 0;
                            if (ModelRenderer.randomVal >= 0.55f) {
                                if (bp.bodyStatus == BodyProperties.STATUS_NORMAL) {
                                    if (!bp.setKill) {
                                        ExplosionModel.AddExplosion(bodies[i].getPosition());
                                        Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0, 0f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                        bp.setKill = true;
                                        PlayerIstatistics.IncScore(10, pos);
                                        SoundManager.playSound(8, 1.0f, 0);
                                    }
                                }
                            } else {
                                if (bp.bodyStatus == BodyProperties.STATUS_NORMAL) {
                                    Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0.15f, 0.15f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                    bp.bodyStatus = BodyProperties.STATUS_PREKILL;
                                    PlayerIstatistics.IncScore(10, pos);
                                    SoundManager.playSound(7, 1.0f, 0);
                                }
                            }
                        }
                        if (bp.health <= 0.75f) bp.burn = true;
                        break;
                    // Type 12 loses the same 0.3 per hit as type 10 and takes the same four hits
                    // from 1.0, but every destruction is worth 15 points.
                    case 12:
                        switch (otherBp.bodyType) {
                            case 0:
                                if (!bp.setKill) {
                                    ExplosionModel.AddExplosion(pos);
                                    Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0, 0f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                    bp.setKill = true;
                                    PlayerIstatistics.IncScore(15, pos);
                                    SoundManager.playSound(8, 1.0f, 0);
                                }
                                break;
                            case 6:
                                Gdc.pmodelImpact1.AddParticle(otherBody.getPosition().x, otherBody.getPosition().y, 0, 0.0f, false, true, 0, 0.0f, 0.008f, 0, 0.0f);
                                bp.health -= 0.3f;
                                if (bp.health <= 0.0f) {
                                    if (ModelRenderer.randomVal >= 0.55f) {
                                        if (bp.bodyStatus == BodyProperties.STATUS_NORMAL) {
                                            if (!bp.setKill) {
                                                ExplosionModel.AddExplosion(pos);
                                                Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0, 0f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                                bp.setKill = true;
                                                PlayerIstatistics.IncScore(15, pos);
                                                SoundManager.playSound(8, 1.0f, 0);
                                            }
                                        }
                                    } else {
                                        if (bp.bodyStatus == BodyProperties.STATUS_NORMAL) {
                                            Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0.15f, 0.15f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                            bp.bodyStatus = BodyProperties.STATUS_PREKILL;
                                            PlayerIstatistics.IncScore(15, pos);
                                            SoundManager.playSound(7, 1.0f, 0);
                                        }
                                    }
                                } else {
                                    SoundManager.playSound(10, 1.0f, 0);
                                }
                                break;
                        }
                        if (otherBp.bodyType == 18 ||
                                otherBp.bodyType == 19 ||
                                otherBp.bodyType == 9 ||
                                otherBp.bodyType == 20 ||
                                otherBp.bodyType == 22) {
                            bp.health = 0;
                            if (ModelRenderer.randomVal >= 0.55f) {
                                if (bp.bodyStatus == BodyProperties.STATUS_NORMAL) {
                                    if (!bp.setKill) {
                                        ExplosionModel.AddExplosion(pos);
                                        Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0, 0f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                        bp.setKill = true;
                                        PlayerIstatistics.IncScore(15, pos);
                                        SoundManager.playSound(8, 1.0f, 0);
                                    }
                                }
                            } else {
                                if (bp.bodyStatus == BodyProperties.STATUS_NORMAL) {
                                    Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0.15f, 0.15f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                    bp.bodyStatus = BodyProperties.STATUS_PREKILL;
                                    PlayerIstatistics.IncScore(15, pos);
                                    SoundManager.playSound(7, 1.0f, 0);
                                }
                            }
                        }
                        if (bp.health <= 0.75f) bp.burn = true;
                        break;
                    // Type 13 loses 0.4 per hit like type 2 and scores 10 points.
                    case 13:
                        switch (otherBp.bodyType) {
                            case 0:
                                if (!bp.setKill) {
                                    ExplosionModel.AddExplosion(pos);
                                    Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0, 0f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                    bp.setKill = true;
                                    PlayerIstatistics.IncScore(10, pos);
                                    SoundManager.playSound(8, 1.0f, 0);
                                }
                                break;
                            case 6:
                                Gdc.pmodelImpact1.AddParticle(otherBody.getPosition().x, otherBody.getPosition().y, 0, 0.0f, false, true, 0, 0.0f, 0.008f, 0, 0.0f);
                                bp.health -= 0.4f;
                                if (bp.health <= 0.0f) {
                                    if (ModelRenderer.randomVal >= 0.55f) {
                                        if (bp.bodyStatus == BodyProperties.STATUS_NORMAL) {
                                            if (!bp.setKill) {
                                                ExplosionModel.AddExplosion(pos);
                                                Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0, 0f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                                bp.setKill = true;
                                                PlayerIstatistics.IncScore(10, pos);
                                                SoundManager.playSound(8, 1.0f, 0);
                                            }
                                        }
                                    } else {
                                        if (bp.bodyStatus == BodyProperties.STATUS_NORMAL) {
                                            Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0.15f, 0.15f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                            bp.bodyStatus = BodyProperties.STATUS_PREKILL;
                                            PlayerIstatistics.IncScore(10, pos);
                                            SoundManager.playSound(7, 1.0f, 0);
                                        }
                                    }
                                } else {
                                    SoundManager.playSound(10, 1.0f, 0);
                                }
                                break;
                        }
                        if (otherBp.bodyType == 18 ||
                                otherBp.bodyType == 19 ||
                                otherBp.bodyType == 9 ||
                                otherBp.bodyType == 20 ||
                                otherBp.bodyType == 22) {
                            bp.health = 0;
                            if (ModelRenderer.randomVal >= 0.55f) {
                                if (bp.bodyStatus == BodyProperties.STATUS_NORMAL) {
                                    if (!bp.setKill) {
                                        ExplosionModel.AddExplosion(pos);
                                        Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0, 0f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                        bp.setKill = true;
                                        PlayerIstatistics.IncScore(10, pos);
                                        SoundManager.playSound(8, 1.0f, 0);
                                    }
                                }
                            } else {
                                if (bp.bodyStatus == BodyProperties.STATUS_NORMAL) {
                                    Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0.15f, 0.15f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                    bp.bodyStatus = BodyProperties.STATUS_PREKILL;
                                    PlayerIstatistics.IncScore(10, pos);
                                    SoundManager.playSound(7, 1.0f, 0);
                                }
                            }
                        }
                        if (bp.health <= 0.75f) bp.burn = true;
                        break;
                    // Type 15 loses a full 1.0 per type 6 hit, so from 1.0 a single hit downs it;
                    // it scores 5 points.
                    case 15:
                        switch (otherBp.bodyType) {
                            case 0:
                                if (!bp.setKill) {
                                    ExplosionModel.AddExplosion(pos);
                                    Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0, 0f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                    bp.setKill = true;
                                    PlayerIstatistics.IncScore(5, pos);
                                    SoundManager.playSound(8, 1.0f, 0);
                                }
                                break;
                            case 6:
                                Gdc.pmodelImpact1.AddParticle(otherBody.getPosition().x, otherBody.getPosition().y, 0, 0.0f, false, true, 0, 0.0f, 0.008f, 0, 0.0f);
                                bp.health -= 1.0f;
                                if (bp.health <= 0.0f) {
                                    if (ModelRenderer.randomVal >= 0.55f) {
                                        if (!bp.setKill && bp.bodyStatus == BodyProperties.STATUS_NORMAL) {
                                            ExplosionModel.AddExplosion(pos);
                                            Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0, 0f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                            bp.setKill = true;
                                            PlayerIstatistics.IncScore(5, pos);
                                            SoundManager.playSound(8, 1.0f, 0);
                                        }
                                    } else {
                                        if (bp.bodyStatus == BodyProperties.STATUS_NORMAL) {
                                            Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0.15f, 0.15f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                            bp.bodyStatus = BodyProperties.STATUS_PREKILL;
                                            PlayerIstatistics.IncScore(5, pos);
                                            SoundManager.playSound(7, 1.0f, 0);
                                        }
                                    }
                                } else {
                                    SoundManager.playSound(10, 1.0f, 0);
                                }
                                break;
                        }
                        if (otherBp.bodyType == 18 ||
                                otherBp.bodyType == 19 ||
                                otherBp.bodyType == 9 ||
                                otherBp.bodyType == 20 ||
                                otherBp.bodyType == 22) {
                            bp.health = 0;
                            if (ModelRenderer.randomVal >= 0.55f) {
                                if (bp.bodyStatus == BodyProperties.STATUS_NORMAL) {
                                    if (!bp.setKill) {
                                        ExplosionModel.AddExplosion(bodies[i].getPosition());
                                        Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0, 0f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                        bp.setKill = true;
                                        PlayerIstatistics.IncScore(5, pos);
                                        SoundManager.playSound(8, 1.0f, 0);
                                    }
                                }
                            } else {
                                if (bp.bodyStatus == BodyProperties.STATUS_NORMAL) {
                                    Gdc.pmodelExplosion1.AddParticle(pos.x, pos.y, 0.15f, 0.15f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                                    bp.bodyStatus = BodyProperties.STATUS_PREKILL;
                                    PlayerIstatistics.IncScore(5, pos);
                                    SoundManager.playSound(7, 1.0f, 0);
                                }
                            }
                        }
                        if (bp.health <= 0.75f) bp.burn = true;
                        break;
                    // Type 17 acts only when its partner is type 0. val = (int)(nextFloat * 3) + 1
                    // is 1, 2 or 3, each about one third of the time: nextFloat 0.5 gives 2 and
                    // 0.9 gives 3. A val of 1 or 2 changes the gun, while 3 sets SELECTED_PSBOMB
                    // to 2. PlayerIstatistics.healthCount is zeroed in every case.
                    case 17:
                        if (otherBp != null)
                            if (otherBp.bodyType == 0) {
                                int val = (int) (Commons.rnd.nextFloat() * 3) + 1;
                                PlayerIstatistics.healthCount = 0;
                                if (val <= 2) {
                                    // From gun 0 the new gun is val itself. From gun 1 or 2 the
                                    // pickup swaps to the other gun whatever val is, so with val 1
                                    // or 2 the gun always changes. A SELECTED_GUNFIRE outside 0 to
                                    // 2 is left unchanged.
                                    switch (Commons.SELECTED_GUNFIRE) {
                                        case 0:
                                            Commons.SELECTED_GUNFIRE = val;
                                            switch (val) {
                                                case 1:
                                                    Gdc.pmodelGameButton3.AddParticle(pos.x, pos.y, 0, 0.0f, false, true, 0, 0.0f, 0.3f, 0, 0.0f);
                                                    break;
                                                case 2:
                                                    Gdc.pmodelGameButton5.AddParticle(pos.x, pos.y, 0, 0.0f, false, true, 0, 0.0f, 0.3f, 0, 0.0f);
                                                    break;
                                            }
                                            break;
                                        case 1:
                                            Commons.SELECTED_GUNFIRE = 2;
                                            Gdc.pmodelGameButton5.AddParticle(pos.x, pos.y, 0, 0.0f, false, true, 0, 0.0f, 0.3f, 0, 0.0f);
                                            break;
                                        case 2:
                                            Commons.SELECTED_GUNFIRE = 1;
                                            Gdc.pmodelGameButton3.AddParticle(pos.x, pos.y, 0, 0.0f, false, true, 0, 0.0f, 0.3f, 0, 0.0f);
                                            break;
                                    }
                                } else {
                                    Commons.SELECTED_PSBOMB = 2;
                                    Gdc.pmodelGameButton6.AddParticle(pos.x, pos.y, 0, 0.0f, false, true, 0, 0.0f, 0.3f, 0, 0.0f);
                                }
                                // Type 17 is removed only when touched by type 0; touches with
                                // other bodies leave it in the scene.
                                bp.setKill = true;
                                SoundManager.playSound(11, 1.0f, 0);
                            }
                        break;
                    // Type 18 is removed on any contact and adds a small explosion particle at its
                    // position.
                    case 18:
                        bp.setKill = true;
                        Gdc.pmodelExplosion2.AddParticle(pos.x, pos.y, 0.05f, 0.05f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                        break;
                    // Type 19 behaves like type 9: it is removed on any contact, with the ground
                    // effect only below y -0.8.
                    case 19:
                        bp.setKill = true;
                        if (pos.y < -0.8f) {
                            ExplosionModel.AddExplosion(pos, 1);
                            Gdc.pmodelExplosion2.AddParticle(pos.x, pos.y + 0.05f, 0.05f, 0.05f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                        }
                        break;
                    case 20:
                        bp.setKill = true;
                        break;
                    // Type 21 sets SELECTED_PSBOMB to 1, so the next PlayerShipFireBomb call sets
                    // Commons.bulletTime to 3.8 and then reverts the selection to 0.
                    case 21:
                        if (otherBp != null)
                            if (otherBp.bodyType == 0) {
                                Commons.SELECTED_PSBOMB = 1;
                                bp.setKill = true;
                                Gdc.pmodelGameButton4.AddParticle(pos.x, pos.y, 0, 0.0f, false, true, 0, 0.0f, 0.3f, 0, 0.0f);
                                SoundManager.playSound(11, 1.0f, 0);
                            }
                        break;
                    // Type 22 sets flag1 on every contact but is removed only below y -0.8, so it
                    // stays in the scene after touches higher up.
                    case 22:
                        bp.flag1 = true;
                        if (pos.y < -0.8f) {
                            bp.setKill = true;
                            Gdc.pmodelExplosion2.AddParticle(pos.x, pos.y + 0.05f, 0.05f, 0.05f, false, false, 0, 0.0f, 0.0f, 0, 0.0f);
                        }
                        break;
                    // Type 25 acts only with a type 0 partner: it is removed and sets
                    // Commons.shieldTime to 10.
                    case 25:
                        if (otherBp != null) {
                            if (otherBp.bodyType == 0) {
                                bp.setKill = true;
                                Commons.shieldTime = 10;
                                SoundManager.playSound(11, 1.0f, 0);
                            }
                        }
                        break;
                    // Type 26 acts only with a type 0 partner. It adds 0.25 health and clears burn
                    // on the BodyProperties of gamePhysics.shipBody; for a type 0 body, case 0
                    // sets that flag once health drops below 0.1. The cast expects the ship body's
                    // user data to be BodyProperties.
                    case 26:
                        if (otherBp != null) {
                            if (otherBp.bodyType == 0) {
                                bp.setKill = true;
                                PlayerIstatistics.incHealth(0.25f);
                                SoundManager.playSound(15, 1.0f, 0);
                                BodyProperties shipBp = (BodyProperties) Commons.gamePhysics.shipBody.getUserData();
                                shipBp.burn = false;
                            }
                        }
                        break;
                }
            }
        }
    }
}

/*
 * Keeps the player's health, level and score for three stages in two game modes as static state,
 * and reads and writes it through Commons.SELECTED_STAGE (0 to 2) and Commons.SELECTED_GAME_MODE
 * (0 picks the campaign fields, 1 the survival fields). Gameplay calls DecHealth and incHealth for
 * damage and healing, and IncScore or IncComboScore for points. Both scoring paths go through
 * ScoreJobs, which counts down targetKillCount; in campaign, reaching zero calls IncLevel, which
 * banks the level score, sets up the next level's rules through ResetLevel and switches to the
 * menu scene. Save writes everything to Commons.sharedPreferences, and Load reads it back with
 * defaults of full health and level 1.
 */
package com.vallaria.droneattack;

import android.content.SharedPreferences;

import com.vallaria.droneattack.models.particleModels.StringParticleModel;
import com.vallaria.droneattack.physics.BodyProperties;
import com.vallaria.droneattack.sounds.SoundManager;

import org.jbox2d.common.Vec2;

public class PlayerIstatistics {
    public static int LEVEL_TYPE_NORMAL = 0;
    public static int LEVEL_TYPE_TIME = 1;
    public static int LEVEL_TYPE_DAMAGE = 2;
    /**
     * Starts at the normal type, and nothing in this class assigns it afterwards.
     */
    public static int selectedLevelType = LEVEL_TYPE_NORMAL;
    /**
     * Set by ResetLevel for no-damage levels. While it is true in campaign, any damage taken
     * through DecHealth restarts the current level.
     */
    public static boolean isNoDamage = false;
    public static boolean isTimeOut = false;
    /**
     * Time limit in seconds, used in the "N Kill in X sec." description. Only timed levels set it,
     * so other levels keep whatever value was there before.
     */
    public static int killTimeOut = 0;
    /**
     * Kills still needed to finish the current campaign level. Every scoring call lowers it by one
     * in campaign, and the level ends once it is zero or less.
     */
    public static int targetKillCount = 0;
    public static boolean isColor24bit = true;
    /**
     * Counts hits taken while gunfire or the bomb protection is active; the sixth such hit clears
     * both protections.
     */
    public static int healthCount = 0;
    // Campaign Mode
    private static float campaignStage1Health = 0;
    /**
     * Health runs up to 1.0, which is full. incHealth caps it there, while DecHealth applies no
     * floor. Stage1 to Stage3 correspond to SELECTED_STAGE 0 to 2.
     */
    private static float campaignStage2Health = 0;
    private static float campaignStage3Health = 0;
    /**
     * One survival health value is shared by all three stages, so every survival branch below
     * reads or writes this same field.
     */
    private static float survivalHealth = 0;
    /**
     * Campaign level per stage, from 1 to 20. IncLevel pushes it to 21 when the stage is
     * completed.
     */
    private static int campaignStage1Level = 0;
    private static int campaignStage2Level = 0;
    private static int campaignStage3Level = 0;
    /**
     * Points earned so far in the current campaign level. A level restart drops them, and IncLevel
     * moves them into the stage score.
     */
    private static int campaignStage1LevelScore = 0;
    private static int campaignStage2LevelScore = 0;
    private static int campaignStage3LevelScore = 0;
    /**
     * Points banked from finished levels. The displayed campaign score is this value plus the
     * level score.
     */
    private static int campaignStage1Score = 0;
    private static int campaignStage2Score = 0;
    private static int campaignStage3Score = 0;
    /**
     * Best campaign total (banked plus level score) ever reached on the stage. ResetStage keeps
     * it.
     */
    private static int campaignStage1MaxScore = 0;
    private static int campaignStage2MaxScore = 0;
    private static int campaignStage3MaxScore = 0;
    // Survival Mode
    private static int survivalStage1Score = 0;
    /**
     * Survival has no levels, so points go straight into the stage score, and the best value is
     * tracked beside it.
     */
    private static int survivalStage2Score = 0;
    private static int survivalStage3Score = 0;
    private static int survivalStage1MaxScore = 0;
    private static int survivalStage2MaxScore = 0;
    private static int survivalStage3MaxScore = 0;
    /**
     * Stage 2 unlocks when stage 1 reaches level 10, and stage 3 when stage 2 does. Both flags are
     * persisted.
     */
    public static boolean isStage2Unlocked = false;
    public static boolean isStage3Unlocked = false;

    /**
     * Picks the health field for the selected stage and mode. Every stage returns the same
     * survivalHealth in mode 1.
     */
    public static float GetCurrentHealth() {
        switch (Commons.SELECTED_STAGE) {
            case 0:
                switch (Commons.SELECTED_GAME_MODE) {
                    case 0:
                        return campaignStage1Health;
                    case 1:
                        return survivalHealth;
                }
            case 1:
                switch (Commons.SELECTED_GAME_MODE) {
                    case 0:
                        return campaignStage2Health;
                    case 1:
                        return survivalHealth;
                }
            case 2:
                switch (Commons.SELECTED_GAME_MODE) {
                    case 0:
                        return campaignStage3Health;
                    case 1:
                        return survivalHealth;
                }
        }
        // Reached when the stage or mode matches none of the cases above, for example an unmatched
        // mode, which makes each inner switch fall through to the end.
        return 0.0f;
    }

    /**
     * In campaign the result is banked plus in-level points: with 120 banked and 35 earned in the
     * current level, it returns 155.
     */
    public static int GetCurrentScore() {
        switch (Commons.SELECTED_STAGE) {
            case 0:
                switch (Commons.SELECTED_GAME_MODE) {
                    case 0:
                        return campaignStage1Score + campaignStage1LevelScore;
                    case 1:
                        return survivalStage1Score;
                }
            case 1:
                switch (Commons.SELECTED_GAME_MODE) {
                    case 0:
                        return campaignStage2Score + campaignStage2LevelScore;
                    case 1:
                        return survivalStage2Score;
                }
            case 2:
                switch (Commons.SELECTED_GAME_MODE) {
                    case 0:
                        return campaignStage3Score + campaignStage3LevelScore;
                    case 1:
                        return survivalStage3Score;
                }
        }
        return 0;
    }

    /**
     * Returns the stored best for the selected stage and mode. ScoreJobs raises it as points
     * arrive, so it can equal the current score during a record run.
     */
    public static int GetCurrentMaxScore() {
        switch (Commons.SELECTED_STAGE) {
            case 0:
                switch (Commons.SELECTED_GAME_MODE) {
                    case 0:
                        return campaignStage1MaxScore;
                    case 1:
                        return survivalStage1MaxScore;
                }
            case 1:
                switch (Commons.SELECTED_GAME_MODE) {
                    case 0:
                        return campaignStage2MaxScore;
                    case 1:
                        return survivalStage2MaxScore;
                }
            case 2:
                switch (Commons.SELECTED_GAME_MODE) {
                    case 0:
                        return campaignStage3MaxScore;
                    case 1:
                        return survivalStage3MaxScore;
                }
        }
        return 0;
    }

    /**
     * Depends only on the stage, so in survival mode it still returns that stage's campaign level.
     */
    public static int GetCurrentLevel() {
        int returnVal = 0;
        switch (Commons.SELECTED_STAGE) {
            case 0:
                returnVal= campaignStage1Level;
                break;
            case 1:
                returnVal=  campaignStage2Level;
                break;
            case 2:
                returnVal= campaignStage3Level;
                break;
        }
        return returnVal;
    }

    /**
     * Applies damage to the selected health field after the shield, protection-counter and
     * no-damage rules have run.
     */
    public static void DecHealth(float val) {
        // An active shield absorbs the hit completely: no health is lost and no counter changes.
        if (Commons.shieldTime > 0) {
            return;
        }
        // gun fire, ps bomb protections
        else if ((Commons.SELECTED_GUNFIRE > 0) || (Commons.SELECTED_PSBOMB > 0)) {
            // Each hit taken while gunfire or the bomb is active raises the counter. With the
            // counter at 5, the next hit makes it 6, which passes the check and clears both
            // protections.
            healthCount++;
            if (healthCount > 5) {
                healthCount = 0;
                Commons.SELECTED_GUNFIRE = 0;
                Commons.SELECTED_PSBOMB = 0;
            }
        } else {
            // A hit without any protection active restarts the count, so only consecutive
            // protected hits add up.
            healthCount = 0;
        }

        // Reset level if no damage level
        if (Commons.SELECTED_GAME_MODE == 0) {
            // On a no-damage campaign level, any hit fails the level: a message is shown and the
            // level starts over.
            if (isNoDamage) {
                StringParticleModel.AddString("Damaged!", new Vec2(0, 0), -1.2f, 0.075f, new Vec2(0, 0),
                        new float[]{1.0f, 0.5f, 0.5f, 1.0f}, true, 0.4f, 0);
                // Passing false keeps the current health, and the damage below is still subtracted
                // after the restart.
                ResetLevel(false);
            }
        }

        // Nothing clamps the subtraction here, so health can drop below zero; callers decide what
        // a value at or under zero means.
        switch (Commons.SELECTED_STAGE) {
            case 0:
                switch (Commons.SELECTED_GAME_MODE) {
                    case 0:
                        campaignStage1Health -= val;
                        break;
                    case 1:
                        survivalHealth -= val;
                        break;
                }
                break;
            case 1:
                switch (Commons.SELECTED_GAME_MODE) {
                    case 0:
                        campaignStage2Health -= val;
                        break;
                    case 1:
                        survivalHealth -= val;
                        break;
                }
                break;
            case 2:
                switch (Commons.SELECTED_GAME_MODE) {
                    case 0:
                        campaignStage3Health -= val;
                        break;
                    case 1:
                        survivalHealth -= val;
                        break;
                }
                break;
        }
    }

    /**
     * Heals the selected health field. Survival heals the shared survivalHealth whatever the
     * stage.
     */
    public static void incHealth(float val) {
        switch (Commons.SELECTED_STAGE) {
            case 0:
                switch (Commons.SELECTED_GAME_MODE) {
                    case 0:
                        campaignStage1Health += val;
                        // The cap stops overhealing: at 0.9 health, a 0.3 heal gives 1.0, not 1.2.
                        campaignStage1Health = Math.min(campaignStage1Health, 1.0f);
                        break;
                    case 1:
                        survivalHealth += val;
                        survivalHealth = Math.min(survivalHealth, 1.0f);
                        break;
                }
                break;
            case 1:
                switch (Commons.SELECTED_GAME_MODE) {
                    case 0:
                        campaignStage2Health += val;
                        campaignStage2Health = Math.min(campaignStage2Health, 1.0f);
                        break;
                    case 1:
                        survivalHealth += val;
                        survivalHealth = Math.min(survivalHealth, 1.0f);
                        break;
                }
                break;
            case 2:
                switch (Commons.SELECTED_GAME_MODE) {
                    case 0:
                        campaignStage3Health += val;
                        campaignStage3Health = Math.min(campaignStage3Health, 1.0f);
                        break;
                    case 1:
                        survivalHealth += val;
                        survivalHealth = Math.min(survivalHealth, 1.0f);
                        break;
                }
                break;
        }
    }

    /**
     * Sets up the rules, kill target and description for the current campaign level. Outside
     * campaign it only clears the protections.
     */
    public static void ResetLevel(boolean isResetHealt) {
        // Clears the hit counter and both protections, so a restart never carries gunfire or bomb
        // state over.
        ResetValues();
        if (Commons.SELECTED_GAME_MODE == 0) {
            int level = GetCurrentLevel();
            Commons.LevelString = "Level " + level;
            // Tells other code whether this call starts a new level (true) or restarts the same
            // one after a failure (false).
            Commons.isLevelChanged = isResetHealt;
            // Creating level specifications
            // No Damage Type Levels
            if ((level == 3) || (level == 8) || (level == 12) || (level == 16) || (level == 20)) {
                // No-damage levels need a small kill count with no hit taken. The count grows by 2
                // per listed level, from 4 at level 3 to 12 at level 20. These levels are checked
                // first, so their rules win over any later branch.
                isNoDamage = true;
                isTimeOut = false;
                switch (level) {
                    case 3:
                        targetKillCount = 4;
                        break;
                    case 8:
                        targetKillCount = 6;
                        break;
                    case 12:
                        targetKillCount = 8;
                        break;
                    case 16:
                        targetKillCount = 10;
                        break;
                    case 20:
                        targetKillCount = 12;
                        break;
                }

                // The shared builder is emptied before use, so text from an earlier description is
                // not kept.
                Commons.sb.setLength(0);
                Commons.sb.append(targetKillCount);
                Commons.sb.append(" Kill ");
                Commons.sb.append(" and get no damage for level up");
                Commons.LevelDescString = Commons.sb.toString();
            }
            // Kill Enemies in second Type Levels
            else if ((level == 2) || (level == 6) || (level == 10) || (level == 12) || (level == 17)) {
                // Timed levels need a number of kills within killTimeOut seconds, for example 10
                // kills in 40 seconds on level 2.
                isNoDamage = false;
                isTimeOut = true;
                switch (level) {
                    case 2:
                        killTimeOut = 40;
                        targetKillCount = 10;
                        break;
                    case 6:
                        killTimeOut = 50;
                        targetKillCount = 20;
                        break;
                    case 10:
                        killTimeOut = 60;
                        targetKillCount = 30;
                        break;
                    case 12:
                        killTimeOut = 80;
                        targetKillCount = 40;
                        break;
                    case 17:
                        killTimeOut = 100;
                        targetKillCount = 50;
                        break;

                }

                Commons.sb.setLength(0);
                Commons.sb.append(targetKillCount);
                Commons.sb.append(" Kill in ");
                Commons.sb.append(killTimeOut);
                Commons.sb.append(" sec. for level up");
                Commons.LevelDescString = Commons.sb.toString();
            }

            // Kill Enemies in normal levels
            else {
                // Normal levels have neither flag and use a kill target that grows linearly with
                // the level.
                isNoDamage = false;
                isTimeOut = false;
                // Level 1 needs 10 kills, and each further level adds 5, so level 5 needs (5 - 1)
                // * 5 + 10 = 30.
                targetKillCount = ((level - 1) * 5) + 10;

                Commons.sb.setLength(0);
                Commons.sb.append(targetKillCount);
                Commons.sb.append(" Kill ");
                Commons.sb.append(" for level up");
                Commons.LevelDescString = Commons.sb.toString();
            }
            // Points from the failed or finished attempt are dropped. IncLevel has already banked
            // them before a level-up, so only a restart loses them.
            switch (Commons.SELECTED_STAGE) {
                case 0:
                    campaignStage1LevelScore = 0;
                    if (isResetHealt) {
                        campaignStage1Health = 1;
                    }
                    break;
                case 1:
                    campaignStage2LevelScore = 0;
                    if (isResetHealt) {
                        campaignStage2Health = 1;
                    }
                    break;
                case 2:
                    campaignStage3LevelScore = 0;
                    if (isResetHealt) {
                        campaignStage3Health = 1;
                    }
                    break;
            }

            // A new level also clears the burn flag on the ship body's properties and restores
            // full health above. A restart keeps both.
            if (isResetHealt) {
                BodyProperties bp = (BodyProperties) Commons.gamePhysics.shipBody.getUserData();
                bp.burn = false;
            }
        }
    }

    /**
     * Ends the current campaign level: it advances to the next one, or finishes the stage after
     * level 20, and then saves. Outside campaign it does nothing.
     */
    public static void IncLevel() {
        if (Commons.SELECTED_GAME_MODE == 0) {
            switch (Commons.SELECTED_STAGE) {
                case 0:
                    // The increment comes first, so the check below sees the level just reached;
                    // passing level 20 makes it 21.
                    campaignStage1Level++;
                    if (campaignStage1Level <= 20) {
                        // Banking has to happen before ResetLevel, which zeroes the level score
                        // and would otherwise lose the points.
                        campaignStage1Score += campaignStage1LevelScore;
                        campaignStage1LevelScore = 0;
                        ResetLevel(true);
                        // The next stage unlocks from level 10 on, and the flag is committed to
                        // preferences straight away rather than waiting for Save.
                        if (campaignStage1Level >= 10) {
                            isStage2Unlocked = true;
                            SharedPreferences.Editor spe = Commons.sharedPreferences.edit();
                            spe.putBoolean("isStage2Unlocked", isStage2Unlocked);
                            spe.commit();
                        }
                        // Pause type 3 and scene 4 show the menu between levels, and the flag asks
                        // for that menu to be rebuilt.
                        Commons.SELECTED_PAUSE_TYPE = 3;
                        Commons.CURRENT_SCENE = 4;
                        Commons.menuPhysics.IsNeedCreateMenu = true;
                    } else {
                        // Finishing level 20 shows pause type 2 instead, with no new level set up.
                        // The unlock here is persisted by the Save call at the end.
                        Commons.SELECTED_PAUSE_TYPE = 2;
                        Commons.CURRENT_SCENE = 4;
                        Commons.menuPhysics.IsNeedCreateMenu = true;
                        isStage2Unlocked = true;
                        // The best score is only handed off for submission when this session set a
                        // new maximum. Score type 0 to 2 follows the stage.
                        if (Commons.isMaxScore) {
                            Commons.sendingScore = campaignStage1MaxScore;
                            Commons.sendingScoreType = 0;
                            Commons.isSendScoreToScoreloop = true;
                        }
                    }
                    break;
                case 1:
                    campaignStage2Level++;
                    if (campaignStage2Level <= 20) {
                        campaignStage2Score += campaignStage2LevelScore;
                        campaignStage2LevelScore = 0;
                        ResetLevel(true);
                        if (campaignStage2Level >= 10) {
                            isStage3Unlocked = true;
                            SharedPreferences.Editor spe = Commons.sharedPreferences.edit();
                            spe.putBoolean("isStage3Unlocked", isStage3Unlocked);
                            spe.commit();
                        }
                        Commons.SELECTED_PAUSE_TYPE = 3;
                        Commons.CURRENT_SCENE = 4;
                        Commons.menuPhysics.IsNeedCreateMenu = true;
                    } else {
                        Commons.SELECTED_PAUSE_TYPE = 2;
                        Commons.CURRENT_SCENE = 4;
                        Commons.menuPhysics.IsNeedCreateMenu = true;
                        isStage3Unlocked = true;
                        if (Commons.isMaxScore) {
                            Commons.sendingScore = campaignStage2MaxScore;
                            Commons.sendingScoreType = 1;
                            Commons.isSendScoreToScoreloop = true;
                        }
                    }
                    break;
                case 2:
                    // Stage 3 is the last stage, so finishing or passing level 10 here unlocks
                    // nothing.
                    campaignStage3Level++;
                    if (campaignStage3Level <= 20) {
                        campaignStage3Score += campaignStage3LevelScore;
                        campaignStage3LevelScore = 0;
                        ResetLevel(true);
                        Commons.SELECTED_PAUSE_TYPE = 3;
                        Commons.CURRENT_SCENE = 4;
                        Commons.menuPhysics.IsNeedCreateMenu = true;
                    } else {
                        Commons.SELECTED_PAUSE_TYPE = 2;
                        Commons.CURRENT_SCENE = 4;
                        Commons.menuPhysics.IsNeedCreateMenu = true;
                        if (Commons.isMaxScore) {
                            Commons.sendingScore = campaignStage3MaxScore;
                            Commons.sendingScoreType = 2;
                            Commons.isSendScoreToScoreloop = true;
                        }
                    }
                    break;
            }
            // Runs after every campaign level change, so level, banked score and unlocks survive a
            // restart of the app.
            Save();
        }
    }

    /**
     * Awards points for a kill at pos: it shows the value there, counts the kill toward the combo,
     * may spawn a drop at the same spot, and then updates the score.
     */
    public static void IncScore(int val, Vec2 pos) {
        StringParticleModel.AddString("" + val, pos, -5.0f, 0.1f, new Vec2(0, 0.01f),
                new float[]{0.8f, 0.6f, 0.6f, 1.0f}, true, 0.5f, 1);
        Commons.comboCount++;
        // The first draw spawns something 20% of the time. A second draw then picks the kind: 80%
        // of those drops are body type 17, which is 16% of all calls, and the rest go to the
        // branch below, 4% of all calls.
        float r = Commons.rnd.nextFloat();
        if (r > 0.8f) {
            r = Commons.rnd.nextFloat();
            if (r > 0.8f) {
                // Given the second draw is above 0.8, it is above 0.95 a quarter of the time. In
                // survival, the 4% therefore splits into 1% type 26, then 1.5% type 25 and 1.5%
                // type 21 by coin flip. In campaign all of it is type 21.
                if (r > 0.95f && Commons.SELECTED_GAME_MODE == 1)
                    Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(26, pos.x, pos.y));
                else
                if ((Commons.rnd.nextBoolean()) && (Commons.SELECTED_GAME_MODE == 1))
                    Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(25, pos.x, pos.y));
                else
                    Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(21, pos.x, pos.y));
            } else {
                Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(17, pos.x, pos.y));
            }
        }

        // The score update comes after the drop, so a level-up triggered inside ScoreJobs happens
        // after the drop body has been added.
        ScoreJobs(val);
    }

    /**
     * Combo bonuses go through ScoreJobs like kills, so in campaign each bonus also lowers
     * targetKillCount by one.
     */
    public static void IncComboScore(int val) {
        StringParticleModel.AddString("Combo +" + val, new Vec2(0, 0), -5.0f, 0.1f, new Vec2(0, 0.01f),
                new float[]{0.8f, 0.6f, 0.6f, 1.0f}, true, 0.5f, 0);
        ScoreJobs(val);
    }

    /**
     * Adds val to the selected stage and mode, keeps the maximum in step, and ends the level when
     * the kill target is reached.
     */
    private static void ScoreJobs(int val) {
        switch (Commons.SELECTED_STAGE) {
            case 0:
                switch (Commons.SELECTED_GAME_MODE) {
                    case 0:
                        campaignStage1LevelScore += val;
                        // The maximum is compared against the whole running total: with 100
                        // banked, 40 earned in the level and a stored max of 130, another 10
                        // points makes 150, so the max becomes 150 and the new-record flag is set.
                        if ((campaignStage1LevelScore + campaignStage1Score) > (campaignStage1MaxScore)) {
                            campaignStage1MaxScore = campaignStage1LevelScore + campaignStage1Score;
                            Commons.isMaxScore = true;
                        }
                        // Each scoring call counts as one kill toward the level goal, whatever the
                        // points are worth.
                        targetKillCount--;
                        break;
                    case 1:
                        // Survival points are never banked or reset per level, and the kill target
                        // is left alone.
                        survivalStage1Score += val;
                        if (survivalStage1Score > survivalStage1MaxScore) {
                            survivalStage1MaxScore = survivalStage1Score;
                            Commons.isMaxScore = true;
                        }
                        break;
                }
                break;
            case 1:
                switch (Commons.SELECTED_GAME_MODE) {
                    case 0:
                        campaignStage2LevelScore += val;
                        if ((campaignStage2LevelScore + campaignStage2Score) > (campaignStage2MaxScore)) {
                            campaignStage2MaxScore = campaignStage2LevelScore + campaignStage2Score;
                            Commons.isMaxScore = true;
                        }
                        targetKillCount--;
                        break;
                    case 1:
                        survivalStage2Score += val;
                        if (survivalStage2Score > survivalStage2MaxScore) {
                            survivalStage2MaxScore = survivalStage2Score;
                            Commons.isMaxScore = true;
                        }
                        break;
                }
                break;
            case 2:
                switch (Commons.SELECTED_GAME_MODE) {
                    case 0:
                        campaignStage3LevelScore += val;
                        if ((campaignStage3LevelScore + campaignStage3Score) > (campaignStage3MaxScore)) {
                            campaignStage3MaxScore = campaignStage3LevelScore + campaignStage3Score;
                            Commons.isMaxScore = true;
                        }
                        targetKillCount--;
                        break;
                    case 1:
                        survivalStage3Score += val;
                        if (survivalStage3Score > survivalStage3MaxScore) {
                            survivalStage3MaxScore = survivalStage3Score;
                            Commons.isMaxScore = true;
                        }
                        break;
                }
                break;
        }

        // End Level
        if (targetKillCount <= 0) {
            // This is also reached in survival when the target is already zero, but IncLevel only
            // acts in campaign.
            IncLevel();
        }
    }

    /**
     * Restarts the selected stage in the selected mode from scratch, then saves and resets the
     * game physics. Max scores and unlock flags are kept.
     */
    public static void ResetStage() {
        ResetValues();
        switch (Commons.SELECTED_STAGE) {
            case 0:
                switch (Commons.SELECTED_GAME_MODE) {
                    case 0:
                        // The campaign restarts at level 1 with full health and no banked or
                        // in-level points. The rules for level 1 are not set here.
                        campaignStage1Level = 1;
                        campaignStage1LevelScore = 0;
                        campaignStage1Health = 1.0f;
                        campaignStage1Score = 0;
                        break;
                    case 1:
                        survivalStage1Score = 0;
                        // Resetting survival health affects every stage's survival run, because
                        // all of them share the field.
                        survivalHealth = 1.0f;
                        break;
                }
                break;
            case 1:
                switch (Commons.SELECTED_GAME_MODE) {
                    case 0:
                        campaignStage2Level = 1;
                        campaignStage2LevelScore = 0;
                        campaignStage2Health = 1.0f;
                        campaignStage2Score = 0;
                        break;
                    case 1:
                        survivalStage2Score = 0;
                        survivalHealth = 1.0f;
                        break;
                }
                break;
            case 2:
                switch (Commons.SELECTED_GAME_MODE) {
                    case 0:
                        campaignStage3Level = 1;
                        campaignStage3LevelScore = 0;
                        campaignStage3Health = 1.0f;
                        campaignStage3Score = 0;
                        break;
                    case 1:
                        survivalStage3Score = 0;
                        survivalHealth = 1.0f;
                        break;
                }
                break;
        }
        // The cleared values are saved before the physics reset, so they are already stored when
        // the game world is rebuilt.
        Save();
		Commons.gamePhysics.Reset();
    }

    /**
     * Writes all progress fields for both modes, the unlock flags and the sound settings in one
     * batch of edits.
     */
    public static void Save() {
        SharedPreferences.Editor spe = Commons.sharedPreferences.edit();
        spe.putFloat("campaignStage1Health", campaignStage1Health);
        spe.putFloat("campaignStage2Health", campaignStage2Health);
        spe.putFloat("campaignStage3Health", campaignStage3Health);
        spe.putFloat("survivalHealth", survivalHealth);
        spe.putInt("campaignStage1Level", campaignStage1Level);
        spe.putInt("campaignStage2Level", campaignStage2Level);
        spe.putInt("campaignStage3Level", campaignStage3Level);
        spe.putInt("campaignStage1LevelScore", campaignStage1LevelScore);
        spe.putInt("campaignStage2LevelScore", campaignStage2LevelScore);
        spe.putInt("campaignStage3LevelScore", campaignStage3LevelScore);
        spe.putInt("campaignStage1Score", campaignStage1Score);
        spe.putInt("campaignStage2Score", campaignStage2Score);
        spe.putInt("campaignStage3Score", campaignStage3Score);
        spe.putInt("campaignStage1MaxScore", campaignStage1MaxScore);
        spe.putInt("campaignStage2MaxScore", campaignStage2MaxScore);
        spe.putInt("campaignStage3MaxScore", campaignStage3MaxScore);

        spe.putInt("survivalStage1Score", survivalStage1Score);
        spe.putInt("survivalStage2Score", survivalStage2Score);
        spe.putInt("survivalStage3Score", survivalStage3Score);
        spe.putInt("survivalStage1MaxScore", survivalStage1MaxScore);
        spe.putInt("survivalStage2MaxScore", survivalStage2MaxScore);
        spe.putInt("survivalStage3MaxScore", survivalStage3MaxScore);

        // The unlock flags are written here too, so they are persisted even when IncLevel sets
        // them without an immediate commit.
        spe.putBoolean("isStage2Unlocked", isStage2Unlocked);
        spe.putBoolean("isStage3Unlocked", isStage3Unlocked);

        spe.putBoolean("isSoundEnabled", Commons.isSoundEnabled);
        spe.putBoolean("isMusicEnabled", Commons.isMusicEnabled);

        spe.putFloat("musicVolume", SoundManager.musicVolume);
        spe.putFloat("effectVolume", SoundManager.effectVolume);

        // commit() writes synchronously, and nothing is stored until this call, so all the edits
        // above land together.
        spe.commit();
    }

    /**
     * Restores everything Save writes. A missing key gives full health, level 1, zero scores,
     * locked stages, sound and music on, and volume 1.
     */
    public static void Load() {
        // Clears the protections and hit counter first, so loading never restores an active
        // gunfire or bomb state.
        ResetValues();
        // This flag is only read here, and Save does not write it, so its value comes from
        // elsewhere or from the default of true.
        isColor24bit = Commons.sharedPreferences.getBoolean("isColor24bit", true);
        isStage2Unlocked = Commons.sharedPreferences.getBoolean("isStage2Unlocked", false);
        isStage3Unlocked = Commons.sharedPreferences.getBoolean("isStage3Unlocked", false);

        campaignStage1Health = Commons.sharedPreferences.getFloat("campaignStage1Health", 1.0f);
        campaignStage2Health = Commons.sharedPreferences.getFloat("campaignStage2Health", 1.0f);
        campaignStage3Health = Commons.sharedPreferences.getFloat("campaignStage3Health", 1.0f);
        survivalHealth = Commons.sharedPreferences.getFloat("survivalHealth", 1.0f);

        campaignStage1Level = Commons.sharedPreferences.getInt("campaignStage1Level", 1);
        campaignStage2Level = Commons.sharedPreferences.getInt("campaignStage2Level", 1);
        campaignStage3Level = Commons.sharedPreferences.getInt("campaignStage3Level", 1);
        campaignStage1LevelScore = Commons.sharedPreferences.getInt("campaignStage1LevelScore", 0);
        campaignStage2LevelScore = Commons.sharedPreferences.getInt("campaignStage2LevelScore", 0);
        campaignStage3LevelScore = Commons.sharedPreferences.getInt("campaignStage3LevelScore", 0);

        campaignStage1Score = Commons.sharedPreferences.getInt("campaignStage1Score", 0);
        campaignStage2Score = Commons.sharedPreferences.getInt("campaignStage2Score", 0);
        campaignStage3Score = Commons.sharedPreferences.getInt("campaignStage3Score", 0);
        campaignStage1MaxScore = Commons.sharedPreferences.getInt("campaignStage1MaxScore", 0);
        campaignStage2MaxScore = Commons.sharedPreferences.getInt("campaignStage2MaxScore", 0);
        campaignStage3MaxScore = Commons.sharedPreferences.getInt("campaignStage3MaxScore", 0);

        survivalStage1Score = Commons.sharedPreferences.getInt("survivalStage1Score", 0);
        survivalStage2Score = Commons.sharedPreferences.getInt("survivalStage2Score", 0);
        survivalStage3Score = Commons.sharedPreferences.getInt("survivalStage3Score", 0);
        survivalStage1MaxScore = Commons.sharedPreferences.getInt("survivalStage1MaxScore", 0);
        survivalStage2MaxScore = Commons.sharedPreferences.getInt("survivalStage2MaxScore", 0);
        survivalStage3MaxScore = Commons.sharedPreferences.getInt("survivalStage3MaxScore", 0);

        Commons.isMusicEnabled = Commons.sharedPreferences.getBoolean("isMusicEnabled", true);
        Commons.isSoundEnabled = Commons.sharedPreferences.getBoolean("isSoundEnabled", true);

        SoundManager.effectVolume = Commons.sharedPreferences.getFloat("effectVolume", 1);
        SoundManager.musicVolume = Commons.sharedPreferences.getFloat("musicVolume", 1);
        // Maps each volume to a slider position: 0 gives -0.6, 0.5 gives 0, and 1 gives 0.6.
        Commons.musicVolumeXPos = (SoundManager.musicVolume * 1.2f) - 0.6f;
        Commons.effectVolumeXPos = (SoundManager.effectVolume * 1.2f) - 0.6f;

    }

    /**
     * Shared by ResetLevel, ResetStage and Load, so every level start, stage start or load also
     * clears active gunfire and bomb protection.
     */
    public static void ResetValues() {
        healthCount = 0;
        Commons.SELECTED_GUNFIRE = 0;
        Commons.SELECTED_PSBOMB = 0;
    }
}

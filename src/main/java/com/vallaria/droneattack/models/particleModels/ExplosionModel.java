/*
 * Spawns short smoke bursts. Each explosion holds five points that drift at random speeds, and
 * each point leaves one smoke particle per step in the shared Gdc.pmodelSmoke1 model. AddExplosion
 * builds an explosion and appends it to the static list. DrawExplosions advances every listed
 * explosion and retires it after maxCount steps. Bursts low enough to count as at the ground start
 * at a fixed height, drift only upward, and leave a mark in Gdc.pmodelDmgGround.
 */
package com.vallaria.droneattack.models.particleModels;

import com.vallaria.droneattack.Commons;
import com.vallaria.droneattack.models.Gdc;
import com.vallaria.droneattack.sounds.SoundManager;

import java.util.ArrayList;

import org.jbox2d.common.Vec2;

public class ExplosionModel
{
    private static ArrayList<ExplosionModel> explosionList = new ArrayList<ExplosionModel>();
    /**
     * Finished explosions are gathered here and removed at the start of the next DrawExplosions
     * call, so the list is not changed while it is walked by index with a cached size.
     */
    private static ArrayList<ExplosionModel> explosionDeletionList = new ArrayList<ExplosionModel>();
    private int count;
    private int maxCount;
    private Vec2[] particles = new Vec2[5];
    private Vec2[] speeds = new Vec2[5];
    private float duration;
    
    public static void AddExplosion(Vec2 position)
    {
    	ExplosionModel exmodel = new ExplosionModel();
    	exmodel.maxCount=5;
        for (int i = 0; i < 5; i++)
        {
            exmodel.particles[i] = new Vec2(position.x, position.y);
            // Each speed axis is uniform in [-0.055, 0.055). nextFloat in [0, 1) times 2.2 minus
            // 1.1 gives [-1.1, 1.1), which is then scaled by 0.05. The speed is added to the point
            // once per step.
            float y = (Commons.rnd.nextFloat()*2.2f-1.1f)*0.05f;
            // Below y = -0.8 the burst counts as at the ground: vertical speeds become
            // nonnegative, all points start at y = -0.9, and the explosion lasts eight steps
            // instead of five.
            if (position.y < -0.8F)
            {
            	y = Math.abs(y);
            	exmodel.particles[i].y = -0.9f;
            	exmodel.maxCount=8;
            }            
            exmodel.speeds[i] = new Vec2( (Commons.rnd.nextFloat()*2.2f-1.1f)*0.05f, y);            
        }   
        
        if (position.y < -0.8F)
        {
        	Gdc.pmodelDmgGround.AddParticle(position.x,-0.93f, 0, 0, false, true, 0, 0, 0, 0, 0);
        	SoundManager.playSound(6, 1, 0);
        }
        
        exmodel.duration = 0;
        exmodel.count = 0;
            explosionList.add(exmodel);       
    }
    
    
    /**
     * Works like the one-argument form with a narrower speed range, [-0.05, 0.05), and a step
     * count chosen by the caller. It plays no sound and leaves a ground mark only for ground
     * bursts with more than five steps.
     */
    public static void AddExplosion(Vec2 position, int particalMaxCount)
    {
    	ExplosionModel exmodel = new ExplosionModel();
    	exmodel.maxCount=particalMaxCount;
        for (int i = 0; i < 5; i++)
        {
            exmodel.particles[i] = new Vec2(position.x, position.y);
            float y = (Commons.rnd.nextFloat()*2f-1f)*0.05f;
            if (position.y < -0.8F)
            {
            	y = Math.abs(y);
            	exmodel.particles[i].y = -0.9f;
            }            
            exmodel.speeds[i] = new Vec2( (Commons.rnd.nextFloat()*2f-1f)*0.05f, y);            
        }   
        
        if (position.y < -0.8F && particalMaxCount > 5)
        {
        	Gdc.pmodelDmgGround.AddParticle(position.x,-0.93f, 0, 0, false, true, 0, 0, 0, 0, 0);
        }
        
        exmodel.duration = 0;
        exmodel.count = 0;
            explosionList.add(exmodel);       
    }

    public static void DrawExplosions()
    {
        explosionList.removeAll(explosionDeletionList);
        explosionDeletionList.clear();

        int count = explosionList.size();
        for (int i = 0; i < count; i++)
        {
            ExplosionModel exmodel = explosionList.get(i);
            exmodel.duration += Commons.frameTime;
            // Steps at most once per call, because duration is set to 0 rather than reduced by
            // 0.01. A slow frame still moves each point by only one speed. A ground burst with
            // five points and eight steps emits 40 smoke particles.
            if (exmodel.duration > 0.01f)
            {
            	exmodel.duration = 0f;
            	exmodel.count++;            	
            	// All five puffs of one step share a scale in [0.01, 0.1): the random value is
            	// raised to at least 0.1 before being multiplied by 0.1.
            	float cScale = Math.max(Commons.rnd.nextFloat(), 0.1F) * 0.1f; 
            	
                for (int u = 0; u < 5; u++)
                {
                	exmodel.particles[u].x += exmodel.speeds[u].x;
                	exmodel.particles[u].y += exmodel.speeds[u].y;                	
                	Gdc.pmodelSmoke1.AddParticle(exmodel.particles[u].x, exmodel.particles[u].y, cScale, cScale, false, true, 0, 360* Commons.rnd.nextFloat(), 0.05f, 0, 0);                    
                }
                
                // Checked after the step, so an explosion with maxCount 5 emits exactly five
                // rounds of smoke before it is queued.
                if(exmodel.count >=exmodel.maxCount)
                {
                	explosionDeletionList.add(exmodel);
                }
            }

        }
    }
}

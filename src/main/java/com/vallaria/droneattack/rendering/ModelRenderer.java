/*
 * Per-frame update-and-draw routines for each enemy kind, all static and all driven by the same
 * BodyProperties record for one jbox2d Body. Each call adds Commons.frameTime to timers kept on
 * that record. When a timer passes its threshold, the routine runs steering and firing logic
 * against GameSceneRenderer.playerShipPosition and pushes the resulting velocity into the Body. It
 * then spawns crash, burn and smoke particles. Only when isDrawScene is true does it select a
 * model, compose translate, rotate and scale calls onto Gdc.modelMatrix, and call DrawModel. The
 * vecLinearV argument is edited in place and sometimes passed back to setLinearVelocity. Extra
 * parts such as rotors and engine flames switch to Gdc.simpleShader, and Gdc.lightingShader is
 * restored after them.
 */
package com.vallaria.droneattack.rendering;

import android.opengl.Matrix;

import com.vallaria.droneattack.Commons;
import com.vallaria.droneattack.models.Gdc;
import com.vallaria.droneattack.models.particleModels.ExplosionModel;
import com.vallaria.droneattack.physics.BodyProperties;
import com.vallaria.droneattack.sounds.SoundManager;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;

public class ModelRenderer
{	
	/**
	 * Shared factor read by every routine for particle size, particle angle (360 * randomVal) and
	 * spin steps; with randomVal 0.2 a burn particle gets pSize 0.1 * max(0.2, 0.5) = 0.05, with
	 * 0.8 it gets 0.08.
	 */
	public static float randomVal = 0.0f; 	
	/**
	 * Updates and draws the first aircraft type. It fires when level with the player and facing
	 * them, rolls rotX in toward 360 once aliveDuration reaches fflag1, explodes on reaching the
	 * ground line and tumbles while in STATUS_PREKILL. The flight velocity itself is left to the
	 * body.
	 */
	public static void AirCraft1Render(boolean isDrawScene, Body body, BodyProperties bodyProperties, Vec2 bodyPos, Vec2 vecLinearV)
	{	
		// Three independent timers: fireDuration spaces shots, duration gates the steering/roll
		// step, and aliveDuration is compared with fflag1 to start the roll.
		bodyProperties.fireDuration += Commons.frameTime;
		bodyProperties.duration += Commons.frameTime;
		bodyProperties.aliveDuration += Commons.frameTime;
		
    	// The block runs once the accumulated time passes 0.01 s and then restarts the count; when
    	// frames are longer than 0.01 s it simply runs once per call.
    	if(bodyProperties.duration > 0.01f)
    	{
    		bodyProperties.duration = 0.0f;
    		 
    		// Shooting needs the player within 0.1 vertically and 2.0 horizontally, and at least
    		// 0.75 s since the last check that passed. fireDuration is reset here even if the
    		// facing test below then blocks the shot, so a wrong-facing pass still costs a full
    		// interval.
    		if(Math.abs(bodyPos.y - GameSceneRenderer.playerShipPosition.y)<0.1f && Math.abs(bodyPos.x - GameSceneRenderer.playerShipPosition.x) < 2.0f && bodyProperties.fireDuration > 0.75f)
    		{
    			bodyProperties.fireDuration = 0.0f;
    			// Facing test: moving left while right of the player, or moving right while left
    			// of the player; a zero x velocity passes neither side.
    			if((vecLinearV.x < 0.0f && bodyPos.x>GameSceneRenderer.playerShipPosition.x) || (vecLinearV.x >0.0f && bodyPos.x<GameSceneRenderer.playerShipPosition.x))
    			{
    				// Only fires while rotX is within 10 degrees of level (below 10 or above 350),
    				// so no shots are spawned during the roll-in.
    				if(bodyProperties.rotX < 10.0f || bodyProperties.rotX > 350.0f)
    				{
    					// Spawns a body of kind 7 just under the aircraft (0.05 lower) and plays
    					// sound 9.
    					Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(7, bodyPos.x , bodyPos.y-0.05f));
    		    		SoundManager.playSound(9, 1, 0);
    				}          			
    	    		
    			}
         	}    		
    		// Once aliveDuration reaches fflag1, rotX climbs 5 per step up to 320, then closes 5%
    		// of the remaining gap each step. For example 340 becomes 341 and 350 becomes 350.5,
    		// so 360 is approached but the loop keeps nudging it.
    		if(bodyProperties.aliveDuration >= bodyProperties.fflag1 && bodyProperties.rotX < 360.0f)
    		{
    			if(bodyProperties.rotX<320.0f)
    				bodyProperties.rotX += 5.0f;
    			else
    				bodyProperties.rotX += 0.05f *(360.0f-bodyProperties.rotX);
    		}
    	}  		     
         
         // The ground line is y = -0.8. setKill both marks the body and prevents the explosion,
         // particle and earthquake from repeating on later frames.
         if(bodyPos.y < -0.8f && !bodyProperties.setKill)
         {    
        	 bodyProperties.setKill = true;
        	 
        	 ExplosionModel.AddExplosion(body.getPosition());
        	 Gdc.pmodelExplosion1.AddParticle(body.getPosition().x, body.getPosition().y, 0f, 0f, false, false, 0, 0f, 0f, 0f, 0f);
        	 
        	 Commons.isEarthQuake = true;
         } 
         // Burning bodies emit particles every 0.02 s. Fire particles appear only once health is
         // at or below zero, while smoke appears at any health; both drift at 0.005 times the body
         // velocity.
         if(bodyProperties.burn)
         {        
        	 bodyProperties.burnDuration += Commons.frameTime;
        	 
        	 if(bodyProperties.burnDuration > 0.02f)
        	 {    	        	 
        		 bodyProperties.burnDuration = 0.0f;
        		 float pSize = 0.1f * Math.max(randomVal, 0.5f);
        		 if(bodyProperties.health<=0)
        		 	Gdc.pmodelBurn1.AddParticle(bodyPos.x,bodyPos.y, pSize, pSize, false, true, 0, 360f * randomVal, -0.05f, 0.005f*vecLinearV.x, 0.005f*vecLinearV.y);
        		 
        		 Gdc.pmodelSmoke1.AddParticle(bodyPos.x,bodyPos.y, pSize, pSize, false, true, 0, 360f * randomVal, 0.001f, 0.005f*vecLinearV.x, 0.005f*vecLinearV.y);
        	 }
         }
    	
    	// Drawing starts with the model selected and translated to the body position at depth -9;
    	// all later rotations compose onto that.
    	if(isDrawScene)
    	{    		
    		Gdc.modelAircraft.SelectModelForDraw();
    		Matrix.translateM(Gdc.modelMatrix, 0, bodyPos.x, bodyPos.y, -9);	
    	}
		
		// In STATUS_PREKILL the aircraft falls. vLin = 10*dt + |vy|*0.5*dt, so with dt 0.02 and vy
		// -2 the drop is 0.2 + 0.02 = 0.22, giving -2.22; the velocity handed to the body is
		// clamped at -3, but vecLinearV itself is not.
		if(bodyProperties.bodyStatus == BodyProperties.STATUS_PREKILL)
		{			 			
			float vLin = 10*Commons.frameTime + Math.abs(vecLinearV.y)*(0.5f*Commons.frameTime);			
			vecLinearV.y -= vLin;
			
			body.setLinearVelocity(new Vec2(vecLinearV.x, Math.max(vecLinearV.y, -3.0f)));
			
			// Tumble step every 0.01 s: rotX adds up to 10 degrees scaled by randomVal.
			bodyProperties.rotateDuration += Commons.frameTime;
			if(bodyProperties.rotateDuration > 0.01f)
			{				
				bodyProperties.rotateDuration = 0.0f;				
				bodyProperties.rotX += 10.0f * randomVal;				 
				// rotZ banks by 1 degree per step against the travel direction until its magnitude
				// reaches 45, then is pinned to -45*sign(vx); a plane moving left goes 0, 1, 2 …
				// 45 and stays there.
				if(Math.abs(bodyProperties.rotZ) >= 45.0f)
					bodyProperties.rotZ = 45.0f*Math.signum(vecLinearV.x) * -1.0f;
				else
					bodyProperties.rotZ -= 1.0f*Math.signum(vecLinearV.x);
			}
			if(isDrawScene)
			{
				// Z roll is applied before X pitch, so the pitch happens in the already-banked
				// frame.
				Matrix.rotateM(Gdc.modelMatrix, 0, bodyProperties.rotZ, 0, 0, 1);
				Matrix.rotateM(Gdc.modelMatrix, 0, bodyProperties.rotX, 1, 0, 0);				 
			}
		}
		else
		{
			// Outside the kill state only the roll-in angle rotX is applied.
			if(isDrawScene)
				Matrix.rotateM(Gdc.modelMatrix, 0, bodyProperties.rotX, 1, 0, 0);	
		} 
		
		if(isDrawScene)
		{
			// The model is mirrored 180 degrees about Y when moving right, so it faces its travel
			// direction; this rotation comes last, inside the earlier rotations.
			if(vecLinearV.x>0.0f)
				Matrix.rotateM(Gdc.modelMatrix, 0, 180.0f, 0, 1, 0);
			
			Gdc.modelAircraft.DrawModel(false, 1);
		} 
	}	
	
	/**
	 * Updates and draws the second aircraft type, which chases the player. Every 0.01 s it steers
	 * vertically toward the player's height and horizontally toward the player. It then turns rotY
	 * toward its travel side, and draws flickering engine flames while slow.
	 */
	public static void AirCraft2Render(boolean isDrawScene, Body body, BodyProperties bodyProperties, Vec2 bodyPos, Vec2 vecLinearV)
	{	 
		bodyProperties.fireDuration += Commons.frameTime;
		bodyProperties.duration += Commons.frameTime; 
		  
		if(bodyProperties.duration > 0.01f)
    	{
    		bodyProperties.duration = 0.0f;
     		// Steering and firing are skipped entirely once the body is in STATUS_PREKILL, leaving
     		// the fall code below in control.
     		if(bodyProperties.bodyStatus != BodyProperties.STATUS_PREKILL)
     		{
     			// Same firing window as the first aircraft but with a 0.4 s interval, and no
     			// level-flight check on rotX.
     			if(Math.abs(bodyPos.y - GameSceneRenderer.playerShipPosition.y)<0.1f && Math.abs(bodyPos.x - GameSceneRenderer.playerShipPosition.x) < 2.0f && bodyProperties.fireDuration > 0.4f)
        		{
        			bodyProperties.fireDuration = 0.0f;
        			if((vecLinearV.x < 0.0f && bodyPos.x>GameSceneRenderer.playerShipPosition.x) || (vecLinearV.x >0.0f && bodyPos.x<GameSceneRenderer.playerShipPosition.x))
        			{
        				Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(7, bodyPos.x , bodyPos.y-0.05f));
			    		SoundManager.playSound(9, 1, 0);
        			}
             	}
        		
    			// Beyond 1.0 horizontally, vy moves 0.0125 per step toward the player's height,
    			// capped at ±0.5. vx gains 0.05 per step toward the player; for example, a body at
    			// x = 3 with the player at x = 0 gets sign(+3) * -0.05, pushing it left.
    			if(Math.abs(bodyPos.x - GameSceneRenderer.playerShipPosition.x)>=1.0f)
        		{
        			
        			if(GameSceneRenderer.playerShipPosition.y>bodyPos.y)
        			{
        				vecLinearV.y = Math.min(vecLinearV.y + 0.0125f, 0.5f);
        			}
        			else if(GameSceneRenderer.playerShipPosition.y<bodyPos.y)
        			{
        				vecLinearV.y = Math.max(vecLinearV.y - 0.0125f, -0.5f);
        			}
        			else
        			{
        				// Reached only when both heights are exactly equal.
        				vecLinearV.y = 0.0f;
        			}
        				
        			vecLinearV.x += Math.signum(bodyPos.x - GameSceneRenderer.playerShipPosition.x) * (-0.05f);
        			// Caps |vx| at bodyProperties.speed while keeping the sign.
        			if(Math.abs(vecLinearV.x)>=bodyProperties.speed)
        				vecLinearV.x =  bodyProperties.speed*Math.signum(vecLinearV.x);
          		}
        		else
        		{
        			// Within 1.0 horizontally the plane stops climbing or diving, with vy stepping
        			// 0.0125 back toward zero each step.
        			if(vecLinearV.y>0.0f)
        				vecLinearV.y = vecLinearV.y-0.0125f;
        			else if (vecLinearV.y<0.0f)
        				vecLinearV.y = vecLinearV.y+0.0125f;
        		}  
      			
    		 
    			// The edited vector is passed directly to the body.
    			body.setLinearVelocity(vecLinearV);
    			// rotY turns 2.5 degrees per step toward 180 when moving right and toward 0 when
    			// moving left, so a full turn takes 72 steps instead of an instant flip.
    			if(vecLinearV.x>0.0f)
        		{
    				if(bodyProperties.rotY<180.0f)
    					bodyProperties.rotY += 2.5f;        				 
        		}
    			else if(vecLinearV.x<0.0f)
    			{
        			if(bodyProperties.rotY>0.0f)
    					bodyProperties.rotY -= 2.5f;     				  
    			}
    		}  
    	}  		     
         
        if(bodyPos.y < -0.8f && !bodyProperties.setKill)
        {    
        	bodyProperties.setKill = true;
        	
	       	ExplosionModel.AddExplosion(body.getPosition());
	       	Gdc.pmodelExplosion1.AddParticle(body.getPosition().x, body.getPosition().y, 0f, 0f, false, false, 0, 0f, 0f, 0f, 0f);
	      	        	
	       	Commons.isEarthQuake = true;
        } 
        if(bodyProperties.burn)
        {        
       	 	bodyProperties.burnDuration += Commons.frameTime;
       	 	if(bodyProperties.burnDuration > 0.02f)
       	 	{    	        	 
       	 		bodyProperties.burnDuration = 0.0f; 
       	 		float pSize = 0.1f * Math.max(randomVal, 0.5f); 
       	 		if(bodyProperties.health<=0)
       	 			Gdc.pmodelBurn1.AddParticle(bodyPos.x, bodyPos.y, pSize, pSize, false, true, 0, 360 * randomVal, -0.05f, 0.005f*vecLinearV.x, 0.005f*vecLinearV.y);
       		 
       	 		Gdc.pmodelSmoke1.AddParticle(bodyPos.x, bodyPos.y, pSize, pSize, false, true, 0, 360 * randomVal, 0.001f, 0.005f*vecLinearV.x, 0.005f*vecLinearV.y);
       	 	}
        }
    	
    	if(isDrawScene)
    	{     		
    		// Frame 0 is the airframe; frames 1 and 2 are drawn further down as the two
    		// alternating flame images.
    		Gdc.modelAircraft2.setCurrentFrame(0);
    		Gdc.modelAircraft2.SelectModelForDraw(); 
    		Matrix.translateM(Gdc.modelMatrix, 0, bodyPos.x, bodyPos.y, -9);	
    	}
		
		// The kill fall and tumble are the same as for the first aircraft, except rotY is also
		// applied last so the turned facing is kept while tumbling.
		if(bodyProperties.bodyStatus == BodyProperties.STATUS_PREKILL)
		{			 			
			float vLin = 10*Commons.frameTime + Math.abs(vecLinearV.y)*(0.5f*Commons.frameTime);			
			vecLinearV.y -= vLin;
			
			body.setLinearVelocity(new Vec2(vecLinearV.x, Math.max(vecLinearV.y, -3.0f)));
			
			bodyProperties.rotateDuration += Commons.frameTime;
			
			if(bodyProperties.rotateDuration > 0.01f)
			{				
				bodyProperties.rotateDuration = 0.0f;				
				bodyProperties.rotX += 10.0f * randomVal;				 
				
				if(Math.abs(bodyProperties.rotZ) >= 45.0f)
					bodyProperties.rotZ = 45.0f*Math.signum(vecLinearV.x) * -1.0f;
				else
					bodyProperties.rotZ -= 1.0f*Math.signum(vecLinearV.x);
			}
			
			if(isDrawScene)
			{
				Matrix.rotateM(Gdc.modelMatrix, 0, bodyProperties.rotZ, 0, 0, 1);			 
				Matrix.rotateM(Gdc.modelMatrix, 0, bodyProperties.rotX, 1, 0, 0);
				Matrix.rotateM(Gdc.modelMatrix, 0, bodyProperties.rotY, 0, 1, 0);				
			}
		}		
		else
		{
			if(isDrawScene)
			{
				// In flight, pitch follows vertical speed: vy 0.5 gives 10 degrees nose-up and
				// -0.5 gives -10. It is written only when drawing.
				bodyProperties.rotX= vecLinearV.y * 20.0f; 
				Matrix.rotateM(Gdc.modelMatrix, 0, bodyProperties.rotX, 1, 0, 0);
				Matrix.rotateM(Gdc.modelMatrix, 0, bodyProperties.rotY, 0, 1, 0);
			}
		} 
		
		if(isDrawScene)
		{
			Gdc.modelAircraft2.DrawModel(false, 1);
			
			// Flames show while |vx| is under 2 and the body is in STATUS_NORMAL. Here
			// aliveDuration serves as a flicker timer, toggling flag1 every 0.015 s to swap
			// between frames 1 and 2.
			if(Math.abs(vecLinearV.x) < 2.0f && bodyProperties.bodyStatus == BodyProperties.STATUS_NORMAL)//Engine fire 
			{ 
			
				Gdc.simpleShader.UseThisShader();  
				bodyProperties.aliveDuration += Commons.frameTime;
				if(bodyProperties.aliveDuration > 0.015f)
				{
					bodyProperties.aliveDuration = 0.0f;
					bodyProperties.flag1 = !bodyProperties.flag1;
				}					
				if(bodyProperties.flag1)
					Gdc.modelAircraft2.setCurrentFrame(1);
				else
					Gdc.modelAircraft2.setCurrentFrame(2);
				
				Gdc.modelAircraft2.SelectModelForDraw();
				// Each flame is placed by translating to the body, rotating by rotY, offsetting in
				// the plane's frame, then rotating back by -rotY. The offset therefore follows the
				// turn while the flame image keeps its unrotated orientation.
				Matrix.translateM(Gdc.modelMatrix, 0, bodyPos.x, bodyPos.y, -9);				 
				Matrix.rotateM(Gdc.modelMatrix, 0, bodyProperties.rotY, 0, 1, 0);
				Matrix.translateM(Gdc.modelMatrix, 0, 0.11f, -0.05f, 0.0f);
				Matrix.rotateM(Gdc.modelMatrix, 0, -bodyProperties.rotY, 0, 1, 0);	
				Gdc.modelAircraft2.DrawModel(false, 1);
				
				// The second flame sits on the other side at x -0.1 and is drawn at 75% size.
				Gdc.modelAircraft2.SelectModelForDraw();    		
				Matrix.translateM(Gdc.modelMatrix, 0, bodyPos.x, bodyPos.y, -9);	
				Matrix.rotateM(Gdc.modelMatrix, 0, bodyProperties.rotY, 0, 1, 0);
				Matrix.translateM(Gdc.modelMatrix, 0, -0.1f, -0.05f, 0.0f);
				Matrix.rotateM(Gdc.modelMatrix, 0, -bodyProperties.rotY, 0, 1, 0);	
				Matrix.scaleM(Gdc.modelMatrix,0, 0.75f, 0.75f, 0.75f);
				
				Gdc.modelAircraft2.DrawModel(false, 1);    		 
				 
				// Restores the lit shader so the next body is drawn with lighting.
				Gdc.lightingShader.UseThisShader();  
			} 
		} 
	}
	
	/**
	 * Updates and draws the third aircraft type. It drops a body of kind 14 when above the player,
	 * and has the same roll-in, crash, burn and tumble handling as the first aircraft.
	 */
	public static void AirCraft3Render(boolean isDrawScene, Body body, BodyProperties bodyProperties, Vec2 bodyPos, Vec2 vecLinearV)
	{	 
		bodyProperties.fireDuration += Commons.frameTime;
		bodyProperties.duration += Commons.frameTime;
		bodyProperties.aliveDuration += Commons.frameTime;
		
    	if(bodyProperties.duration > 0.01f)
    	{
    		bodyProperties.duration = 0.0f;
    		 
    		// Drops only when the plane is above the player, within 0.75 horizontally, with at
    		// least 0.2 s since the last passing check; the plane's direction is not checked and
    		// no sound is played.
    		if(bodyPos.y > GameSceneRenderer.playerShipPosition.y && Math.abs(bodyPos.x - GameSceneRenderer.playerShipPosition.x) < 0.75f && bodyProperties.fireDuration > 0.2f)
    		{
    			bodyProperties.fireDuration = 0.0f;
    			
    			if(bodyProperties.rotX < 10.0f || bodyProperties.rotX > 350.0f)
    			{
    				// The spawned body of kind 14 starts 0.02 below the plane and takes the
    				// plane's current x velocity as its speed.
    				BodyProperties bp = Commons.gamePhysics.bodyRepository.CreateBodyProperties(14, bodyPos.x , bodyPos.y-0.02f);
    				bp.speed = vecLinearV.x;
    				Commons.gamePhysics.bodyRepository.AddBody(bp);
    			}          			
    			 
         	}    		
    		// Same roll-in curve as the first aircraft: +5 per step up to 320, then 5% of the gap
    		// to 360.
    		if(bodyProperties.aliveDuration >= bodyProperties.fflag1 && bodyProperties.rotX < 360.0f)
    		{
    			if(bodyProperties.rotX<320.0f)
    				bodyProperties.rotX += 5.0f;
    			else
    				bodyProperties.rotX += 0.05f *(360.0f-bodyProperties.rotX); 
    		}
    	}  		     
         
         if(bodyPos.y < -0.8f && !bodyProperties.setKill)
         {    
        	bodyProperties.setKill = true;
        	
        	 ExplosionModel.AddExplosion(body.getPosition());
             Gdc.pmodelExplosion1.AddParticle(body.getPosition().x, body.getPosition().y, 0f, 0f, false, false, 0, 0f, 0f, 0f, 0f);
        	
        	Commons.isEarthQuake = true;
         } 
         if(bodyProperties.burn)
         {        
        	 bodyProperties.burnDuration += Commons.frameTime;
        	 if(bodyProperties.burnDuration > 0.02f)
        	 {    	        	 
        		 bodyProperties.burnDuration = 0.0f; 
        		 float pSize = 0.1f * Math.max(randomVal, 0.5f);
        		 
        		 if(bodyProperties.health<=0)
        			 Gdc.pmodelBurn1.AddParticle(bodyPos.x,bodyPos.y, pSize, pSize, false, true, 0, 360f * randomVal, -0.05f, 0.005f*vecLinearV.x, 0.005f*vecLinearV.y);
        		 
        		 Gdc.pmodelSmoke1.AddParticle(bodyPos.x,bodyPos.y, pSize, pSize, false, true, 0, 360f * randomVal, 0.001f, 0.005f*vecLinearV.x, 0.005f*vecLinearV.y);
        	 }
         }
    	
    	if(isDrawScene)
    	{    		
    		Gdc.modelAircraft3.SelectModelForDraw(); 
    		Matrix.translateM(Gdc.modelMatrix, 0, bodyPos.x, bodyPos.y, -9);	
    	}
		
		if(bodyProperties.bodyStatus == BodyProperties.STATUS_PREKILL)
		{			 			
			float vLin = 10*Commons.frameTime + Math.abs(vecLinearV.y)*(0.5f*Commons.frameTime);			
			vecLinearV.y -= vLin;
			
			body.setLinearVelocity(new Vec2(vecLinearV.x, Math.max(vecLinearV.y, -3.0f)));
			
			bodyProperties.rotateDuration += Commons.frameTime;
			if(bodyProperties.rotateDuration > 0.01f)
			{				
				bodyProperties.rotateDuration = 0.0f;				
				bodyProperties.rotX += 10.0f * randomVal;				 
				if(Math.abs(bodyProperties.rotZ) >= 45.0f)
					bodyProperties.rotZ = 45.0f*Math.signum(vecLinearV.x) * -1.0f;
				else
					bodyProperties.rotZ -= 1.0f*Math.signum(vecLinearV.x);
			}
			if(isDrawScene)
			{
				Matrix.rotateM(Gdc.modelMatrix, 0, bodyProperties.rotZ, 0, 0, 1);
				Matrix.rotateM(Gdc.modelMatrix, 0, bodyProperties.rotX, 1, 0, 0);				 
			}
		}
		else
		{
			if(isDrawScene)
				Matrix.rotateM(Gdc.modelMatrix, 0, bodyProperties.rotX, 1, 0, 0);	
		} 
		
		if(isDrawScene)
		{
			if(vecLinearV.x>0.0f)
				Matrix.rotateM(Gdc.modelMatrix, 0, 180.0f, 0, 1, 0);
			
			Gdc.modelAircraft3.DrawModel(false, 1);
		} 
	}	
	
	/**
	 * Updates and draws the first helicopter type. It has no steering or firing, only crash, burn,
	 * kill spin and drawing, with a body frame and two rotor frames.
	 */
	public static void Heli1Render(boolean isDrawScene, Body body, BodyProperties bodyProperties, Vec2 bodyPos, Vec2 vecLinearV)
	{
		// Ground crash at y = -0.8, guarded by setKill so the explosion fires only once.
		if(bodyPos.y < -0.8f && !bodyProperties.setKill)
        {    
			bodyProperties.setKill = true;
	       	
	       	ExplosionModel.AddExplosion(body.getPosition());
	       	Gdc.pmodelExplosion1.AddParticle(body.getPosition().x, body.getPosition().y, 0f, 0f, false, false, 0, 0f, 0f, 0f, 0f);
	      	        	
	       	Commons.isEarthQuake = true;
        }
		if(bodyProperties.burn)
        {        
        	 bodyProperties.burnDuration += Commons.frameTime;
        	 
        	 if(bodyProperties.burnDuration > 0.02f)
        	 {    	        	 
        		 bodyProperties.burnDuration = 0.0f; 
        		 float pSize = 0.1f * Math.max(randomVal, 0.5f);
        		 
        		 // Fire particles here drift at 0.002 of vy, slower than the smoke's 0.005.
        		 if(bodyProperties.health<=0)
        			 Gdc.pmodelBurn1.AddParticle(bodyPos.x,bodyPos.y, pSize, pSize, false, true, 0, 360 * randomVal, -0.05f, 0.005f*vecLinearV.x, 0.002f*vecLinearV.y);
        		 
        		 Gdc.pmodelSmoke1.AddParticle(bodyPos.x,bodyPos.y, pSize,
        				 pSize, false, true, 0, 360 * randomVal, 0.001f, 0.005f*vecLinearV.x, 0.005f*vecLinearV.y);
        	 }
         }
		
		
		if(isDrawScene)
    	{
			Gdc.modelHeli1.setCurrentFrame(0);  
			Gdc.modelHeli1.SelectModelForDraw(); 
			Matrix.translateM(Gdc.modelMatrix, 0, bodyPos.x, bodyPos.y, -9);
    	}
		
		// In STATUS_PREKILL the helicopter is forced to fall at a fixed 1 unit per second while
		// keeping its x speed.
		if(bodyProperties.bodyStatus == BodyProperties.STATUS_PREKILL)
		{			
			body.setLinearVelocity(new Vec2(vecLinearV.x, -1.0f));
			
			bodyProperties.rotateDuration += Commons.frameTime;			
			if(bodyProperties.rotateDuration > 0.01f)
			{				
				bodyProperties.rotateDuration = 0.0f;				
				// The spin speeds up with the angle: at rotY 100 the step is 5 + 2 = 7 degrees,
				// and at rotY 500 it is 15. rotX tilts 0.5 degrees per step in the travel
				// direction.
				bodyProperties.rotY += 5.0f + 0.02f*bodyProperties.rotY;
				bodyProperties.rotX += 0.5f * Math.signum(vecLinearV.x);
			}
			if(isDrawScene)
			{
				Matrix.rotateM(Gdc.modelMatrix, 0, bodyProperties.rotX, 1, 0, 0);
				Matrix.rotateM(Gdc.modelMatrix, 0, bodyProperties.rotY, 0, 1, 0);
			}
			
			// rotZ unwinds toward 0 by 1 degree on every call rather than on the 0.01 s step, so
			// the level-out rate follows the frame rate.
			if(bodyProperties.rotZ != 0)
			{
				if(bodyProperties.rotZ < 0)
					bodyProperties.rotZ += 1.0f;
				else
					bodyProperties.rotZ -= 1.0f;
			}
			if(isDrawScene)
				Matrix.rotateM(Gdc.modelMatrix, 0, bodyProperties.rotZ, 0, 0, 1);
		}		
		else
		{
			// In flight the bank is -10 degrees per unit of vx, so vx 1 gives -10 and vx -0.5
			// gives 5; it is written whether or not the scene is drawn.
			bodyProperties.rotZ =   vecLinearV.x * -10.0f;
			if(isDrawScene)
				Matrix.rotateM(Gdc.modelMatrix, 0, bodyProperties.rotZ, 0, 0, 1);	
		} 
		

		if(isDrawScene)
		{
    		if(vecLinearV.x>0.0f)
    			Matrix.rotateM(Gdc.modelMatrix, 0, 180.0f, 0, 1, 0);
    		
    		Gdc.modelHeli1.DrawModel(false, 1);
    		
    		// Rotor parts are drawn with the simple shader, each rebuilding its matrix from the
    		// body position.
    		Gdc.simpleShader.UseThisShader();
    	    
    		Gdc.modelHeli1.setCurrentFrame(1);  
			Gdc.modelHeli1.SelectModelForDraw();      		
			Matrix.translateM(Gdc.modelMatrix, 0, bodyPos.x, bodyPos.y, -9);
			Matrix.rotateM(Gdc.modelMatrix,	0, bodyProperties.rotX, 1.0f, 0.0f, 0.0f);			
			Matrix.rotateM(Gdc.modelMatrix,	0, bodyProperties.rotZ, 0.0f, 0.0f, 1.0f);	
					    			
			// The main rotor omits the 180 mirror applied to the body, so its x offset uses
			// sign(vx) * 0.05 to sit over the same point. It is then spun about Y by the shared
			// Gdc.mainRotorAngle.
			Matrix.translateM(Gdc.modelMatrix, 0, Math.signum(vecLinearV.x)*0.05f, 0.075f, 0.0f);			
			Matrix.rotateM(Gdc.modelMatrix, 0, Gdc.mainRotorAngle, 0, 1, 0);			
						
			Gdc.modelHeli1.DrawModel(false, 1);
			
			Gdc.modelHeli1.setCurrentFrame(2);  
			Gdc.modelHeli1.SelectModelForDraw();      		
			Matrix.translateM(Gdc.modelMatrix, 0, bodyPos.x, bodyPos.y, -9);
			Matrix.rotateM(Gdc.modelMatrix,	0, bodyProperties.rotX, 1.0f, 0.0f, 0.0f);	
			Matrix.rotateM(Gdc.modelMatrix, 0, bodyProperties.rotY, 0.0f, 1.0f, 0.0f);
			Matrix.rotateM(Gdc.modelMatrix,	0, bodyProperties.rotZ, 0.0f, 0.0f, 1.0f);			
			// The tail rotor includes rotY so it follows the kill spin. Its offset of -sign(vx) *
			// 0.275 puts it behind the travel direction, and it spins about Z by
			// Gdc.tailRotorAngle.
			Matrix.translateM(Gdc.modelMatrix, 0,  Math.signum(vecLinearV.x)*0.275f*-1.0f, 0.043f, 0.0f);
			Matrix.rotateM(Gdc.modelMatrix, 0, Gdc.tailRotorAngle, 0, 0, 1);			
						
			Gdc.modelHeli1.DrawModel(false, 1);
    		
    		Gdc.lightingShader.UseThisShader();
    	}
	}

	
	
	
	/**
	 * Updates and draws the second helicopter type. It chases and fires like the second aircraft
	 * but with a 0.75 chase distance, 0.04 horizontal step, 0.3 s fire interval, body kind 16 and
	 * 2-degree turn steps; two rotor frames are drawn after the body.
	 */
	public static void Heli2Render(boolean isDrawScene, Body body, BodyProperties bodyProperties, Vec2 bodyPos, Vec2 vecLinearV)
	{
		bodyProperties.fireDuration += Commons.frameTime;
		bodyProperties.duration += Commons.frameTime; 
		  
		if(bodyProperties.duration > 0.01f)
    	{
    		bodyProperties.duration = 0.0f;
     		if(bodyProperties.bodyStatus != BodyProperties.STATUS_PREKILL)
     		{
     			if(Math.abs(bodyPos.y - GameSceneRenderer.playerShipPosition.y)<0.1f && Math.abs(bodyPos.x - GameSceneRenderer.playerShipPosition.x) < 2.0f && bodyProperties.fireDuration > 0.3f)
        		{
        			bodyProperties.fireDuration = 0.0f;
        			if((vecLinearV.x < 0.0f && bodyPos.x>GameSceneRenderer.playerShipPosition.x) || (vecLinearV.x >0.0f && bodyPos.x<GameSceneRenderer.playerShipPosition.x))
        			{
        				// Spawns a body of kind 16 0.05 below and plays sound 9.
        				Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(16, bodyPos.x , bodyPos.y-0.05f));
			    		SoundManager.playSound(9, 1, 0);
        			}
             	}
        		
    			// Steering matches the second aircraft except for the 0.75 threshold and the
    			// smaller 0.04 horizontal step.
    			if(Math.abs(bodyPos.x - GameSceneRenderer.playerShipPosition.x)>=0.75f)
        		{
    				if(GameSceneRenderer.playerShipPosition.y>bodyPos.y)
        			{
        				vecLinearV.y = Math.min(vecLinearV.y + 0.0125f, 0.5f);
        			}
        			else if(GameSceneRenderer.playerShipPosition.y<bodyPos.y)
        			{
        				vecLinearV.y = Math.max(vecLinearV.y - 0.0125f, -0.5f);
        			}
        			else
        			{
        				vecLinearV.y = 0.0f;
        			}
        				
        			vecLinearV.x += Math.signum(bodyPos.x - GameSceneRenderer.playerShipPosition.x) * (-0.04f);
        			if(Math.abs(vecLinearV.x)>=bodyProperties.speed)
        				vecLinearV.x =  bodyProperties.speed*Math.signum(vecLinearV.x);
          		}
        		else
        		{
        			if(vecLinearV.y>0.0f)
        				vecLinearV.y = vecLinearV.y-0.0125f;
        			else if (vecLinearV.y<0.0f)
        				vecLinearV.y = vecLinearV.y+0.0125f;
        		}  
      			
    		 
    			body.setLinearVelocity(vecLinearV);
    			if(vecLinearV.x>0.0f)
        		{
    				// Turning at 2 degrees per step takes 90 steps between 0 and 180.
    				if(bodyProperties.rotY<180.0f)
    					bodyProperties.rotY += 2.0f;        				 
        		}
    			else if(vecLinearV.x<0.0f)
    			{
        			if(bodyProperties.rotY>0.0f)
    					bodyProperties.rotY -= 2.0f;     				  
    			}
    		}
        	
    	}		     
         
        if(bodyPos.y < -0.8f && !bodyProperties.setKill)
        {    
        	bodyProperties.setKill = true;
        	ExplosionModel.AddExplosion(body.getPosition());
	       	Gdc.pmodelExplosion1.AddParticle(body.getPosition().x, body.getPosition().y, 0f, 0f, false, false, 0, 0f, 0f, 0f, 0f);
	      	        	
	       	Commons.isEarthQuake = true;
        } 
        if(bodyProperties.burn)
        {        
        	 bodyProperties.burnDuration += Commons.frameTime;
        	 
        	 if(bodyProperties.burnDuration > 0.02f)
        	 {    	        	 
        		 bodyProperties.burnDuration = 0.0f; 
        		 float pSize = 0.1f * Math.max(randomVal, 0.5f);
        		 
        		 if(bodyProperties.health<=0)
        			 Gdc.pmodelBurn1.AddParticle(bodyPos.x,bodyPos.y, pSize, pSize, false, true, 0, 360 * randomVal, -0.05f, 0.005f*vecLinearV.x, 0.002f*vecLinearV.y);
        		 
        		 Gdc.pmodelSmoke1.AddParticle(bodyPos.x,bodyPos.y, pSize, pSize, false, true, 0, 360 * randomVal, 0.001f, 0.005f*vecLinearV.x, 0.005f*vecLinearV.y);
        	 }
         }
    	if(isDrawScene)
    	{
			Gdc.modelHeli2.setCurrentFrame(0);  
			Gdc.modelHeli2.SelectModelForDraw(); 
			Matrix.translateM(Gdc.modelMatrix, 0, bodyPos.x, bodyPos.y, -9);
    	}
		
		// Kill behaviour: forced 1 unit per second descent, rotY +5 per 0.01 s step, and rotX
		// creeping up by 0.5 until it reaches at least 10.
		if(bodyProperties.bodyStatus == BodyProperties.STATUS_PREKILL)
		{			
			body.setLinearVelocity(new Vec2(vecLinearV.x, -1.0f));
			
			bodyProperties.rotateDuration += Commons.frameTime;			
			if(bodyProperties.rotateDuration > 0.01f)
			{				
				bodyProperties.rotateDuration = 0.0f;				
				bodyProperties.rotY += 5.0f;
				if(bodyProperties.rotX < 10.0f)
					bodyProperties.rotX += 0.5f;
			}
			if(isDrawScene)
			{
				Matrix.rotateM(Gdc.modelMatrix, 0, bodyProperties.rotX, 1, 0, 0);
				Matrix.rotateM(Gdc.modelMatrix, 0, bodyProperties.rotY, 0, 1, 0);
			} 
			
			// Bank unwinds by 1 degree on every call toward 0.
			if(bodyProperties.rotZ != 0)
			{
				if(bodyProperties.rotZ < 0)
					bodyProperties.rotZ += 1.0f;
				else
					bodyProperties.rotZ -= 1.0f;
			}
			if(isDrawScene)
				Matrix.rotateM(Gdc.modelMatrix, 0, bodyProperties.rotZ, 0, 0, 1);
		}		
		else 
		{
			// In flight the bank (-10 per unit vx) and pitch (20 per unit vy) are written only
			// when drawing, then applied in the order X, Z, Y.
			if(isDrawScene)
			{
				bodyProperties.rotZ =   vecLinearV.x * -10.0f;
				bodyProperties.rotX = vecLinearV.y * 20.0f;
				Matrix.rotateM(Gdc.modelMatrix, 0, bodyProperties.rotX, 1, 0, 0);			
				Matrix.rotateM(Gdc.modelMatrix, 0, bodyProperties.rotZ, 0, 0, 1);
				Matrix.rotateM(Gdc.modelMatrix, 0, bodyProperties.rotY, 0, 1, 0);	
			}
		} 
		

		if(isDrawScene)
		{
    		Gdc.modelHeli2.DrawModel(false, 1);
    		
    		Gdc.simpleShader.UseThisShader();
    	    
    		// Unlike the first helicopter, the rotors reuse the full rotX, rotZ, rotY stack, so
    		// the fixed offsets -0.075 and 0.22 are in the helicopter's own frame and follow the
    		// turn through rotY.
    		Gdc.modelHeli2.setCurrentFrame(1);  
			Gdc.modelHeli2.SelectModelForDraw();      		
			Matrix.translateM(Gdc.modelMatrix, 0, bodyPos.x, bodyPos.y, -9);
			Matrix.rotateM(Gdc.modelMatrix,	0, bodyProperties.rotX, 1.0f, 0.0f, 0.0f);	
			Matrix.rotateM(Gdc.modelMatrix,	0, bodyProperties.rotZ, 0.0f, 0.0f, 1.0f);	
			Matrix.rotateM(Gdc.modelMatrix,	0, bodyProperties.rotY, 0.0f, 1.0f, 0.0f);	
			Matrix.translateM(Gdc.modelMatrix, 0, -0.075f, 0.07f, 0.0f);			
			Matrix.rotateM(Gdc.modelMatrix, 0, Gdc.mainRotorAngle, 0, 1, 0);			
						
			Gdc.modelHeli2.DrawModel(false, 1);
			
			Gdc.modelHeli2.setCurrentFrame(2);  
			Gdc.modelHeli2.SelectModelForDraw();      		
			Matrix.translateM(Gdc.modelMatrix, 0, bodyPos.x, bodyPos.y, -9);
			Matrix.rotateM(Gdc.modelMatrix,	0, bodyProperties.rotX, 1.0f, 0.0f, 0.0f);	
			Matrix.rotateM(Gdc.modelMatrix,	0, bodyProperties.rotZ, 0.0f, 0.0f, 1.0f);	
			Matrix.rotateM(Gdc.modelMatrix,	0, bodyProperties.rotY, 0.0f, 1.0f, 0.0f);	
			Matrix.translateM(Gdc.modelMatrix, 000, 0.22f, 0.043f, 0.0f);
			Matrix.rotateM(Gdc.modelMatrix, 0, Gdc.tailRotorAngle, 0, 0, 1);			
						
			Gdc.modelHeli2.DrawModel(false, 1);	
    		
    		Gdc.lightingShader.UseThisShader();
    	}
	}
	
	
	/**
	 * Updates and draws the third helicopter type. Its steering matches the second helicopter, but
	 * it fires bodies of kind 11 every 0.1 s with sound 13, uses smaller particles, spins faster
	 * when killed, and draws its rotors at 70% scale.
	 */
	public static void Heli3Render(boolean isDrawScene, Body body, BodyProperties bodyProperties, Vec2 bodyPos, Vec2 vecLinearV)
	{
		bodyProperties.fireDuration += Commons.frameTime;
		bodyProperties.duration += Commons.frameTime; 
		  
		if(bodyProperties.duration > 0.01f)
    	{
    		bodyProperties.duration = 0.0f;
     		if(bodyProperties.bodyStatus != BodyProperties.STATUS_PREKILL)
     		{
     			if(Math.abs(bodyPos.y - GameSceneRenderer.playerShipPosition.y)<0.1f && Math.abs(bodyPos.x - GameSceneRenderer.playerShipPosition.x) < 2.0f && bodyProperties.fireDuration > 0.1f)
        		{
        			bodyProperties.fireDuration = 0.0f;
        			if((vecLinearV.x < 0.0f && bodyPos.x>GameSceneRenderer.playerShipPosition.x) || (vecLinearV.x >0.0f && bodyPos.x<GameSceneRenderer.playerShipPosition.x))
        			{
        				// The spawned body of kind 11 starts 0.03 below the helicopter.
        				Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(11, bodyPos.x , bodyPos.y-0.03f));
			    		SoundManager.playSound(13, 1, 0);
        			}
             	}
        		
    			if(Math.abs(bodyPos.x - GameSceneRenderer.playerShipPosition.x)>=0.75f)
        		{
    				if(GameSceneRenderer.playerShipPosition.y>bodyPos.y)
        			{
        				vecLinearV.y = Math.min(vecLinearV.y + 0.0125f, 0.5f);
        			}
        			else if(GameSceneRenderer.playerShipPosition.y<bodyPos.y)
        			{
        				vecLinearV.y = Math.max(vecLinearV.y - 0.0125f, -0.5f);
        			}
        			else
        			{
        				vecLinearV.y = 0.0f;
        			}
        				
        			vecLinearV.x += Math.signum(bodyPos.x - GameSceneRenderer.playerShipPosition.x) * (-0.04f);
        			if(Math.abs(vecLinearV.x)>=bodyProperties.speed)
        				vecLinearV.x =  bodyProperties.speed*Math.signum(vecLinearV.x);
          		}
        		else
        		{
        			if(vecLinearV.y>0.0f)
        				vecLinearV.y = vecLinearV.y-0.0125f;
        			else if (vecLinearV.y<0.0f)
        				vecLinearV.y = vecLinearV.y+0.0125f;
        		}  
      			
    		 
    			body.setLinearVelocity(vecLinearV);
    			if(vecLinearV.x>0.0f)
        		{
    				if(bodyProperties.rotY<180.0f)
    					bodyProperties.rotY += 2.0f;        				 
        		}
    			else if(vecLinearV.x<0.0f)
    			{
        			if(bodyProperties.rotY>0.0f)
    					bodyProperties.rotY -= 2.0f;     				  
    			}
    		}
        	
    	}		     
         
        if(bodyPos.y < -0.8f && !bodyProperties.setKill)
        {    
        	bodyProperties.setKill = true;
        	ExplosionModel.AddExplosion(body.getPosition());
	       	Gdc.pmodelExplosion1.AddParticle(body.getPosition().x, body.getPosition().y, 0f, 0f, false, false, 0, 0f, 0f, 0f, 0f);
	      	        	
	       	Commons.isEarthQuake = true;
        } 
        if(bodyProperties.burn)
        {        
        	 bodyProperties.burnDuration += Commons.frameTime;
        	 
        	 if(bodyProperties.burnDuration > 0.02f)
        	 {    	        	 
        		 bodyProperties.burnDuration = 0.0f; 
        		 // Smaller particles than the other types: 0.05 * max(randomVal, 0.25), for
        		 // example 0.0125 at randomVal 0.1 and 0.04 at 0.8.
        		 float pSize = 0.05f * Math.max(randomVal, 0.25f);
        		  
        		 // Here the fire particle uses 0.001 in the slot where the other helicopters pass
        		 // -0.05.
        		 if(bodyProperties.health<=0)
        			 Gdc.pmodelBurn1.AddParticle(bodyPos.x,bodyPos.y, pSize, pSize, false, true, 0, 360 * randomVal, 0.001f, 0.005f*vecLinearV.x, 0.005f*vecLinearV.y);
        		 
        		 Gdc.pmodelSmoke1.AddParticle(bodyPos.x,bodyPos.y, pSize, pSize, false, true, 0, 360 * randomVal, 0.001f, 0.005f*vecLinearV.x, 0.005f*vecLinearV.y);
        	 }
         }
        if(isDrawScene)
    	{
			Gdc.modelHeli3.setCurrentFrame(0);  
			Gdc.modelHeli3.SelectModelForDraw(); 
			Matrix.translateM(Gdc.modelMatrix, 0, bodyPos.x, bodyPos.y, -9);
    	}
		
		if(bodyProperties.bodyStatus == BodyProperties.STATUS_PREKILL)
		{			
			body.setLinearVelocity(new Vec2(vecLinearV.x, -1.0f));
			
			bodyProperties.rotateDuration += Commons.frameTime;			
			if(bodyProperties.rotateDuration > 0.01f)
			{				
				bodyProperties.rotateDuration = 0.0f;				
				// The kill spin is 10 degrees per step, twice that of the second helicopter.
				bodyProperties.rotY += 10.0f;
				if(bodyProperties.rotX < 10.0f)
					bodyProperties.rotX += 0.5f;
			}
			if(isDrawScene)
			{
				Matrix.rotateM(Gdc.modelMatrix, 0, bodyProperties.rotX, 1, 0, 0);
				Matrix.rotateM(Gdc.modelMatrix, 0, bodyProperties.rotY, 0, 1, 0);
			} 
			
			if(bodyProperties.rotZ != 0)
			{
				if(bodyProperties.rotZ < 0)
					bodyProperties.rotZ += 1.0f;
				else
					bodyProperties.rotZ -= 1.0f;
			}
			if(isDrawScene)
				Matrix.rotateM(Gdc.modelMatrix, 0, bodyProperties.rotZ, 0, 0, 1);
		}		
		else 
		{
			if(isDrawScene)
			{
				bodyProperties.rotZ =   vecLinearV.x * -10.0f;
				bodyProperties.rotX = vecLinearV.y * 20.0f;
				Matrix.rotateM(Gdc.modelMatrix, 0, bodyProperties.rotX, 1, 0, 0);			
				Matrix.rotateM(Gdc.modelMatrix, 0, bodyProperties.rotZ, 0, 0, 1);
				Matrix.rotateM(Gdc.modelMatrix, 0, bodyProperties.rotY, 0, 1, 0);	
			}
		} 
		

		if(isDrawScene)
		{
    		Gdc.modelHeli3.DrawModel(false, 1);
    		
    		Gdc.simpleShader.UseThisShader();
    	    
    		Gdc.modelHeli3.setCurrentFrame(1);  
			Gdc.modelHeli3.SelectModelForDraw();      		
			Matrix.translateM(Gdc.modelMatrix, 0, bodyPos.x, bodyPos.y, -9);
			// The scale is applied before the rotations and offsets, so the offsets shrink too:
			// 0.10 lifts the main rotor by 0.07, and the tail offset of 0.27 becomes 0.189.
			Matrix.scaleM(Gdc.modelMatrix,0, 0.7f, 0.7f, 0.7f);
			Matrix.rotateM(Gdc.modelMatrix,	0, bodyProperties.rotX, 1.0f, 0.0f, 0.0f);	
			Matrix.rotateM(Gdc.modelMatrix,	0, bodyProperties.rotZ, 0.0f, 0.0f, 1.0f);	
			Matrix.rotateM(Gdc.modelMatrix,	0, bodyProperties.rotY, 0.0f, 1.0f, 0.0f);	
			Matrix.translateM(Gdc.modelMatrix, 0, 0f, 0.10f, 0.0f);			
			Matrix.rotateM(Gdc.modelMatrix, 0, Gdc.mainRotorAngle, 0, 1, 0);			
						
			Gdc.modelHeli3.DrawModel(false, 1);
			
			Gdc.modelHeli3.setCurrentFrame(2);  
			Gdc.modelHeli3.SelectModelForDraw();      		
			Matrix.translateM(Gdc.modelMatrix, 0, bodyPos.x, bodyPos.y, -9);
			Matrix.scaleM(Gdc.modelMatrix,0, 0.7f, 0.7f, 0.7f);
			Matrix.rotateM(Gdc.modelMatrix,	0, bodyProperties.rotX, 1.0f, 0.0f, 0.0f);	
			Matrix.rotateM(Gdc.modelMatrix,	0, bodyProperties.rotZ, 0.0f, 0.0f, 1.0f);	
			Matrix.rotateM(Gdc.modelMatrix,	0, bodyProperties.rotY, 0.0f, 1.0f, 0.0f);	
			Matrix.translateM(Gdc.modelMatrix, 000, 0.27f, 0.073f, 0.0f);
			Matrix.rotateM(Gdc.modelMatrix, 0, Gdc.tailRotorAngle, 0, 0, 1);			
						
			Gdc.modelHeli3.DrawModel(false, 1);	
    		
    		Gdc.lightingShader.UseThisShader();
    	}
	}
	
	/**
	 * Updates and draws a ground tank. It fires when the player is roughly level and in front,
	 * kicks back with a short rotZ recoil, drives at a fixed 0.40 speed otherwise, and flips over
	 * and sinks when in STATUS_PREKILL.
	 */
	public static void TankRender(boolean isDrawScene,  Body body, BodyProperties bodyProperties, Vec2 bodyPos, Vec2 vecLinearV)
	{	 
		bodyProperties.fireDuration += Commons.frameTime; 
		// Unlike the aircraft, fireDuration is reset only when a shot is actually taken, so the
		// tank fires as soon as range, height and facing all line up after 2 s.
		if(bodyProperties.fireDuration > 2.0f)
		{
			// The range check allows 0.2 vertically and 3.0 horizontally.
			if(Math.abs(bodyPos.y - GameSceneRenderer.playerShipPosition.y)<0.2f && Math.abs(bodyPos.x - GameSceneRenderer.playerShipPosition.x) < 3.0f)
    		{
				if((vecLinearV.x < 0.0f && bodyPos.x>GameSceneRenderer.playerShipPosition.x) || (vecLinearV.x >0.0f && bodyPos.x<GameSceneRenderer.playerShipPosition.x))
    			{
    				bodyProperties.fireDuration = 0.0f;
    				
    				// The body of kind 8 spawns 0.3 ahead in the travel direction and 0.05 up. Two
    				// smoke puffs and a flash at 0.34 to 0.4 ahead act as muzzle effects, and rotZ
    				// -2 starts the recoil.
    				Commons.gamePhysics.bodyRepository.AddBody(Commons.gamePhysics.bodyRepository.CreateBodyProperties(8, bodyPos.x + 0.3f*Math.signum(vecLinearV.x) , bodyPos.y+0.05f));
    		    	
    				Gdc.pmodelSmoke1.AddParticle(bodyPos.x + 0.34f*Math.signum(vecLinearV.x) , bodyPos.y+0.05f,0.1f, 0.1f, false, true, 0, 0f, -0.01f, 0, 0);
    				Gdc.pmodelSmoke1.AddParticle(bodyPos.x + 0.4f*Math.signum(vecLinearV.x) , bodyPos.y+0.05f,0.05f, 0.05f, false, true, 0, 0f, 0.07f, 0, 0);
    				Gdc.pmodelBurn1.AddParticle(bodyPos.x + 0.34f*Math.signum(vecLinearV.x) , bodyPos.y+0.05f,0.1f, 0.1f, false, true, 0, 0f, 0.02f, 0, 0);
    				
    				bodyProperties.rotZ = -2.0f;
    				
    				SoundManager.playSound(16, 1, 0);
    			} 
         	}
		}
		
		if(bodyProperties.burn)
         {        
        	 bodyProperties.burnDuration += Commons.frameTime;
        	 
        	 // The tank burns on a slower 0.05 s cadence. Fire appears at health 0.5 or lower,
        	 // offset up to 0.05 in x by randomVal, and particles rise at 0.004 rather than
        	 // following the body velocity.
        	 if(bodyProperties.burnDuration > 0.05f)
        	 {    	        	 
        		 bodyProperties.burnDuration = 0.0f; 
        		 
        		 float xspeed = 0.05f*randomVal;
        		 float pSize = 0.1f * Math.max(randomVal, 0.6f);
        		 
        		 if(bodyProperties.health<=0.5f)
        			 Gdc.pmodelBurn1.AddParticle(bodyPos.x + xspeed,bodyPos.y, pSize, pSize, false, true, 0, 360 * randomVal, -0.05f, 0, 0.004f); 
        		 
        		 Gdc.pmodelSmoke1.AddParticle(bodyPos.x,bodyPos.y, pSize, pSize, false, true, 0, 360 * randomVal, 0, 0, 0.004f);
        	 }
         }
		
		if(isDrawScene)
    	{    		
    		Gdc.modelTank.SelectModelForDraw();
    		 
    		Matrix.translateM(Gdc.modelMatrix, 0, bodyPos.x, bodyPos.y, -9);
    		
    		// Moving right mirrors the model about Y and tilts it -5 degrees; moving left tilts
    		// +5, so the tilt looks the same after the mirror.
    		if(vecLinearV.x>0)
    		{
    			Matrix.rotateM(Gdc.modelMatrix, 0, 180.0f, 0, 1, 0);
    			Matrix.rotateM(Gdc.modelMatrix, 0, -5.0f, 1, 0, 0);
    		}
    		else
    		{
    			Matrix.rotateM(Gdc.modelMatrix, 0, 5.0f, 1, 0, 0);
    		}
    		
    		 
    	}
		
		// While rotZ is non-zero, the hull rotates about a pivot 0.1 along x and rotZ returns by
		// 0.5 every 0.02 s, so -2 reaches 0 in four steps. Meanwhile the tank crawls at 0.01 in
		// its direction instead of 0.40.
		if(bodyProperties.rotZ != 0)
		{
			if(isDrawScene)
			{
				Matrix.translateM(Gdc.modelMatrix, 0, 0.1f, 0.0f, 0.0f);	
				Matrix.rotateM(Gdc.modelMatrix, 0, bodyProperties.rotZ, 0, 0, 1);	
				Matrix.translateM(Gdc.modelMatrix, 0, -0.1f, 0.0f, 0.0f);
			}
			
			bodyProperties.rotateDuration += Commons.frameTime;
			if(bodyProperties.rotateDuration > 0.02f)
			{				
				bodyProperties.rotateDuration = 0.0f;
				
				if(bodyProperties.rotZ < 0)
					bodyProperties.rotZ += 0.5f;
				else
					bodyProperties.rotZ -= 0.5f;
			}
			
			body.setLinearVelocity(new Vec2(Math.signum(vecLinearV.x) *0.010f, vecLinearV.y));
			
		}
		else if(bodyProperties.bodyStatus == BodyProperties.STATUS_NORMAL)
		{
			// Normal drive keeps the direction sign at speed 0.40 and leaves vy to physics; a tank
			// with vx exactly 0 gets sign 0 and stays stopped.
			body.setLinearVelocity(new Vec2(Math.signum(vecLinearV.x) *0.40f, vecLinearV.y));			 
		}
		
		// The kill sequence shares rotateDuration with the recoil. Every 0.01 s it flips rotX by
		// 10 degrees and removes 0.07 from vy, replacing the body velocity.
		if(bodyProperties.bodyStatus == BodyProperties.STATUS_PREKILL)
		{ 			
			bodyProperties.rotateDuration += Commons.frameTime;
			if(bodyProperties.rotateDuration > 0.01f)
			{				
				bodyProperties.rotateDuration = 0.0f;				
				
				bodyProperties.rotX += 10.0f;
				vecLinearV.y -= 0.07f;
				
				body.setLinearVelocity(vecLinearV);
				
			}
			if(isDrawScene)
			{
				
				// The flip axis leans slightly toward Z (1, 0, 0.05), so the tumble is not a pure
				// pitch.
				Matrix.rotateM(Gdc.modelMatrix, 0, bodyProperties.rotX, 1, 0, 0.05f);
			}
			
			// Sinking below -0.87 during the kill sequence marks the body with setKill and spawns
			// the explosion; the ground-shake flag is not set here.
			if(bodyPos.y < -0.87f)
		       {   
					bodyProperties.setKill = true;
					
					ExplosionModel.AddExplosion(body.getPosition());
		        	Gdc.pmodelExplosion1.AddParticle(body.getPosition().x, body.getPosition().y, 0f, 0f, false, false, 0, 0f, 0f, 0f, 0f);
					  
		       }
		}
		
		if(isDrawScene)
		{ 			
			Gdc.modelTank.DrawModel(false, 1); 
		} 
	}
	
	/**
	 * Updates and draws a rocket launcher. It fires a body of kind 24 every 2 s whenever the
	 * player is in front, with no range check, and shares the tank's recoil, drive, burn and kill
	 * handling.
	 */
	public static void RLauncherRender(boolean isDrawScene,  Body body, BodyProperties bodyProperties, Vec2 bodyPos, Vec2 vecLinearV)
	{	 
		bodyProperties.fireDuration += Commons.frameTime; 
		if(bodyProperties.fireDuration > 2.0f)
		{
				// Only the facing test gates firing; the player's height and distance do not
				// matter.
				if((vecLinearV.x < 0.0f && bodyPos.x>GameSceneRenderer.playerShipPosition.x) || (vecLinearV.x >0.0f && bodyPos.x<GameSceneRenderer.playerShipPosition.x))
    			{
    				bodyProperties.fireDuration = 0.0f;
    				
    				// The body of kind 24 spawns 0.2 above the launcher with speed -1 or 1
    				// matching the launcher's direction; a zero vx counts as right, though the
    				// facing test above already rules that case out.
    				BodyProperties rbp = Commons.gamePhysics.bodyRepository.CreateBodyProperties(24, bodyPos.x , bodyPos.y + 0.2f);
    				
    				if(vecLinearV.x<0.0f)
    					rbp.speed = -1.0f;
    				else
    					rbp.speed = 1.0f;
    				
    				Commons.gamePhysics.bodyRepository.AddBody(rbp);
    				// rotZ -2 starts the same four-step recoil as the tank, followed by sound 9.
    				bodyProperties.rotZ = -2.0f;
    				
    				SoundManager.playSound(9, 1, 0);
    			} 
		}
		
		if(bodyProperties.burn)
         {        
        	 bodyProperties.burnDuration += Commons.frameTime;
        	 
        	 // Same 0.05 s burn cadence and 0.5 health fire threshold as the tank.
        	 if(bodyProperties.burnDuration > 0.05f)
        	 {    	        	 
        		 bodyProperties.burnDuration = 0.0f;
        		 
        		 float xspeed = 0.05f*randomVal;
        		 float pSize = 0.1f * Math.max(randomVal, 0.6f);
        		 
        		 if(bodyProperties.health<=0.5f)
        			 Gdc.pmodelBurn1.AddParticle(bodyPos.x + xspeed,bodyPos.y, pSize, pSize, false, true, 0, 360 * randomVal, -0.05f, 0, 0.004f); 
        		 
        		 Gdc.pmodelSmoke1.AddParticle(bodyPos.x,bodyPos.y, pSize, pSize, false, true, 0, 360 * randomVal, 0, 0, 0.004f);
        	 }
         }
		
		if(isDrawScene)
    	{    		
    		Gdc.modelRLauncher.SelectModelForDraw();
    		 
    		Matrix.translateM(Gdc.modelMatrix, 0, bodyPos.x, bodyPos.y, -9);
    		
    		// Mirroring and ±5 degree tilt match the tank so both sit the same way on the ground.
    		if(vecLinearV.x>0)
    		{
    			Matrix.rotateM(Gdc.modelMatrix, 0, 180.0f, 0, 1, 0);
    			Matrix.rotateM(Gdc.modelMatrix, 0, -5.0f, 1, 0, 0);
    		}
    		else
    		{
    			Matrix.rotateM(Gdc.modelMatrix, 0, 5.0f, 1, 0, 0);
    		}
    	}
		
		// Recoil pivots at x 0.1, unwinds 0.5 every 0.02 s, and slows the launcher to 0.01 until
		// rotZ is back to 0.
		if(bodyProperties.rotZ != 0)
		{
			if(isDrawScene)
			{
				Matrix.translateM(Gdc.modelMatrix, 0, 0.1f, 0.0f, 0.0f);	
				Matrix.rotateM(Gdc.modelMatrix, 0, bodyProperties.rotZ, 0, 0, 1);	
				Matrix.translateM(Gdc.modelMatrix, 0, -0.1f, 0.0f, 0.0f);
			}
			
			bodyProperties.rotateDuration += Commons.frameTime;
			if(bodyProperties.rotateDuration > 0.02f)
			{				
				bodyProperties.rotateDuration = 0.0f;
				
				if(bodyProperties.rotZ < 0)
					bodyProperties.rotZ += 0.5f;
				else
					bodyProperties.rotZ -= 0.5f;
			}
			
			body.setLinearVelocity(new Vec2(Math.signum(vecLinearV.x) *0.010f, vecLinearV.y));
			
		}
		else if(bodyProperties.bodyStatus == BodyProperties.STATUS_NORMAL)
		{
			body.setLinearVelocity(new Vec2(Math.signum(vecLinearV.x) *0.40f, vecLinearV.y));			 
		}
		
		// Kill sequence: rotX +10 and vy -0.07 every 0.01 s, then removal and explosion once below
		// -0.87.
		if(bodyProperties.bodyStatus == BodyProperties.STATUS_PREKILL)
		{ 			
			bodyProperties.rotateDuration += Commons.frameTime;
			if(bodyProperties.rotateDuration > 0.01f)
			{				
				bodyProperties.rotateDuration = 0.0f;				
				
				bodyProperties.rotX += 10.0f;
				vecLinearV.y -= 0.07f;
				
				body.setLinearVelocity(vecLinearV);
				
			}
			if(isDrawScene)
			{
				
				Matrix.rotateM(Gdc.modelMatrix, 0, bodyProperties.rotX, 1, 0, 0.05f);
			}
			
			if(bodyPos.y < -0.87f)
		       {   
					bodyProperties.setKill = true;
					
					ExplosionModel.AddExplosion(body.getPosition());
		        	Gdc.pmodelExplosion1.AddParticle(body.getPosition().x, body.getPosition().y, 0f, 0f, false, false, 0, 0f, 0f, 0f, 0f);
					  
		       }
		}
		
		if(isDrawScene)
		{ 			
			Gdc.modelRLauncher.DrawModel(false, 1); 
		} 
	}

}

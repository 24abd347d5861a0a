/*
 * Draws particles as copies of a GraphicModel mesh rather than textured quads, each living for
 * maxDuration seconds. DrawParticle first moves particles queued by its previous call into the
 * shared pool. For each particle it then selects the mesh, moves it, and sets fade or light from
 * the fraction of its life that has passed. It then builds the model matrix and draws the mesh.
 * Fade, brightness and growth change smoothly with stepTime, and a particle leaves after one life
 * whatever its isAlive flag.
 */
package com.vallaria.droneattack.models.particleModels;

import android.opengl.Matrix;

import com.vallaria.droneattack.Commons;
import com.vallaria.droneattack.models.Gdc;
import com.vallaria.droneattack.models.GraphicModel;

public class ParticalModel extends ParticleBaseModel
{

	public ParticalModel(GraphicModel graphicModel, float scaleX,
			float scaleY, float continueRotation, float duration)
	{
		super(graphicModel, scaleX, scaleY, continueRotation, duration);
		
	}

    public void DrawParticle(int cameraType)
    {
    	particles.removeAll(particleDeletionList);
    	particlesPoll.addAll(particleDeletionList);
    	particleDeletionList.clear();
    	
    	particleSize = particles.size();   	

        for (int i = 0; i < particleSize; i++)
        {
            Particle particle = particles.get(i);
            Gdc.zIndex += 0.001F;
            graphicModel.SelectModelForDraw();
            
            particle.speedTime += Commons.frameTime;
            if (particle.speedTime > 0.01F)
            {
                float coff = particle.speedTime / 0.01F;
                particle.posX += (particle.xSpeed * coff);
                particle.posY += (particle.ySpeed * coff);
                particle.speedTime = 0;
            }

            float uR = 1.0F;
            float uG = 1.0F;
            float uB = 1.0F;
            float uA = 1.0F;
            boolean isColorChanged = false;

            if (particle.isTransparance)
            {
                // fMaxDuration is 1 / maxDuration, so alpha falls linearly over the life: with
                // maxDuration 0.5 and stepTime 0.25 it is 0.5.
                uA = 1-fMaxDuration * particle.stepTime;               
                isColorChanged = true;
            }

            if (particle.LightAdjust != 0)
            {
                // LightAdjust -1 makes uR fall from 1 toward 0 over the life; any other nonzero
                // value makes it rise from 1 toward 2.
                if (particle.LightAdjust == -1)
                {
                    uR = 1-fMaxDuration * particle.stepTime;
                }
                else
                {
                    uR = 1.0F + fMaxDuration * particle.stepTime;
                }     
                uG = uR;
                uB = uR;
                isColorChanged = true;
            }

            if (isColorChanged)
            {
                Gdc.SetUColor(uR, uG, uB, uA);
            }

            Matrix.translateM(Gdc.modelMatrix, 0, particle.posX, particle.posY, isFixedZ? fixedZ :depth + Gdc.zIndex);
            
            if(particle.scaleFactor !=0)
            {
            	// fScaleFactor is scaleFactor / maxDuration, so the size grows by the full
            	// scaleFactor over the life.
            	sfactor = particle.fScaleFactor*particle.stepTime;
            	Matrix.scaleM(Gdc.modelMatrix, 0,  particle.scaleX+sfactor, particle.scaleY+sfactor, 1);
            }
            else
            {
            	Matrix.scaleM(Gdc.modelMatrix, 0,  particle.scaleX, particle.scaleY, 1);
            }


            // With a positive continueRotate, angles below 180 keep falling and others keep
            // rising, so particles started on either side turn in opposite directions.
            if (particle.angle < 180)
            {
                particle.angle -= continueRotate;
            }
            else
            {
                particle.angle += continueRotate;
            }

            if (particle.angle != 0)
            {
                Matrix.rotateM(Gdc.modelMatrix, 0,particle.angle , 0, 0, 1);
            }

            graphicModel.DrawModel(false, cameraType);
            
            // stepTime advances after the draw, so the first frame shows full alpha, base light
            // and base size.
            particle.stepTime +=Commons.frameTime;             
            // isAlive is not checked here, so every particle is used once. Expired ones leave the
            // list and go to the pool on the next call.
            if (particle.stepTime > maxDuration)
            {
            	particle.stepTime = 0;
                particleDeletionList.add(particle);
            }

            Gdc.ResetUColor();
           
        }
    }
}

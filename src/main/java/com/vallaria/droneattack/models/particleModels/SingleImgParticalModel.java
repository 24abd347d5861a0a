/*
 * Draws particles as one textured quad showing the whole texture, each living for maxDuration
 * seconds. The constructor fills this model's vertex buffer with a fixed quad once, so drawing
 * only sets attribute pointers, matrices and the color uniform. DrawParticle first moves particles
 * queued by its previous call into the shared pool. For each particle it then moves it, derives
 * fade, light and growth from the fraction of life elapsed, builds the model and MVP matrices for
 * the chosen camera, and draws two triangles.
 */
package com.vallaria.droneattack.models.particleModels;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.vallaria.droneattack.Commons;
import com.vallaria.droneattack.models.Gdc;

public class SingleImgParticalModel extends ParticleBaseModel
{

	public SingleImgParticalModel(int textureIndex, int column, int row, int imageCount,
			float scalex, float scaley, float continueRotation, float uiduration)
	{
		super(textureIndex, column, row, imageCount, scalex, scaley, continueRotation, uiduration);
		
		// The full texture: u and v both span 0 to 1.
		float minX = 0.0f;
 	    float minY = 0.0f;
 	    float maxX = 1.0f;
 	    float maxY = 1.0f;
	    
	    
	    // Each row is x, y, z, u, v. The vertices at x = 1 have u = 0 and those at x = -1 have u =
	    // 1, so u runs opposite to x.
	    float vt1[] ={
                 1,-1, 0, minX, minY,
                -1,-1, 0, maxX, minY, 
                -1, 1, 0, maxX, maxY,
                 1,-1, 0, minX, minY,
                -1, 1, 0, maxX, maxY,
                 1, 1, 0, minX, maxY
                };
	    
	    // The base constructor left the buffer position at 0, so this quad overwrites its start.
	    // The position then ends after the quad, which is why drawing resets it.
	    verticesBuffer.put(vt1);
	                
	}
    
    public void DrawParticle(int cameraType)
    {
    	particles.removeAll(particleDeletionList);
    	particlesPoll.addAll(particleDeletionList);
    	particleDeletionList.clear();        
        particleSize = particles.size();          
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,  mTextureId);
        
        for (int i = 0; i < particleSize; i++)
        {
        	// Each attribute pointer is taken from the buffer's current position, so it must be
        	// float 0 for x, y, z and then float 3 for u, v. The 20-byte stride is one five-float
        	// vertex.
        	verticesBuffer.position(0);
            Particle particle = particles.get(i);

            // Each particle sits 0.001 further along z than the one before, unless setFixedZ was
            // called.
            Gdc.zIndex += 0.001f;
           
            Gdc.initModelMatrix();
            
            GLES20.glVertexAttribPointer(Gdc.maPositionHandle, 3, GLES20.GL_FLOAT,
						false, 20, verticesBuffer);
            verticesBuffer.position(3);
            GLES20.glEnableVertexAttribArray(Gdc.maPositionHandle);
            GLES20.glVertexAttribPointer(Gdc.maTextureHandle, 2, GLES20.GL_FLOAT, false,
    						20, verticesBuffer);
            GLES20.glEnableVertexAttribArray(Gdc.maTextureHandle);             

            if (Gdc.calculateLighting)
            {
                GLES20.glUniformMatrix4fv(Gdc.muMNormalMatrixHandle, 1, false, Gdc.mInvertedMatrix, 0);
            }


            particle.speedTime += Commons.frameTime;
            // Speeds are per 10 ms and are scaled by the elapsed time once at least 0.01 s has
            // built up: 0.025 s gives 2.5 times the speed.
            if (particle.speedTime > 0.01F)
            {
                float coff = particle.speedTime / 0.01F;
                particle.posX += (particle.xSpeed * coff);
                particle.posY += (particle.ySpeed * coff);
                particle.speedTime = 0;
            }
            
            
            float uR = 1.0f;
            float uG = 1.0f;
            float uB = 1.0f;
            float uA = 1.0f;
            boolean isColorChanged = false;
            if (particle.isTransparance)
            {
                // Alpha falls linearly from 1 to 0 over the life; with maxDuration 0.4 and
                // stepTime 0.1 it is 0.75.
                uA = 1-fMaxDuration * particle.stepTime;
                isColorChanged = true;
            }

            if (particle.LightAdjust != 0)
            {               
                // Brightness shifts by the life fraction times LightAdjust: at that same fraction
                // of 0.25, LightAdjust 2 gives 1.5 and -1 gives 0.75.
                uR = 1.0f + fMaxDuration *particle.stepTime * particle.LightAdjust;
                uG = uR;
                uB = uR;
                isColorChanged = true;
            }

            if (isColorChanged)
            {
                Gdc.SetUColor(uR, uG, uB, uA);
            }

            Matrix.translateM(Gdc.modelMatrix, 0,  particle.posX, particle.posY, isFixedZ ? fixedZ :depth + Gdc.zIndex);
            
            if(particle.scaleFactor !=0)
            {
            	// The size grows by the full scaleFactor over the life, since fScaleFactor is
            	// scaleFactor / maxDuration.
            	sfactor = particle.fScaleFactor * particle.stepTime;
            	Matrix.scaleM(Gdc.modelMatrix, 0, particle.scaleX + sfactor , particle.scaleY + sfactor, 1);
            }
            else
            {
            	Matrix.scaleM(Gdc.modelMatrix, 0,  particle.scaleX, particle.scaleY, 1);
            }

            // With a positive continueRotate, angles below 180 keep falling and others keep
            // rising, so each particle keeps turning one way.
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

            // The MVP is projection times the chosen camera times the model matrix. Any other
            // cameraType leaves Gdc.mMVPMatrix as it was.
            switch (cameraType)
            {
                case 0:
                	Matrix.multiplyMM(Gdc.mMVPMatrix, 0, Gdc.mCamera0Matrix, 0, Gdc.modelMatrix, 0);
                	Matrix.multiplyMM(Gdc.mMVPMatrix, 0, Gdc.mProjMatrix, 0, Gdc.mMVPMatrix, 0);
                    break;
                case 1:
                	Matrix.multiplyMM(Gdc.mMVPMatrix, 0, Gdc.mCamera1Matrix, 0, Gdc.modelMatrix, 0);
                	Matrix.multiplyMM(Gdc.mMVPMatrix, 0, Gdc.mProjMatrix, 0, Gdc.mMVPMatrix, 0);
                    break;
                case 2:
                	Matrix.multiplyMM(Gdc.mMVPMatrix, 0, Gdc.mCamera2Matrix, 0, Gdc.modelMatrix, 0);
                	Matrix.multiplyMM(Gdc.mMVPMatrix, 0, Gdc.mProjMatrix, 0, Gdc.mMVPMatrix, 0);
                    break;
            }

            GLES20.glUniformMatrix4fv(Gdc.muMVPMatrixHandle, 1, false, Gdc.mMVPMatrix, 0);
            GLES20.glUniform4fv(Gdc.muColorHandle, 1, Gdc.muColor, 0);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
            
            // Aged after the draw, so the first frame shows full alpha, base light and base size.
            particle.stepTime += Commons.frameTime;
            // isAlive is ignored here, so every particle is used once and then returned to the
            // shared pool on the next call.
            if (particle.stepTime > maxDuration)
            {
            	particle.stepTime = 0;
                particleDeletionList.add(particle);
            }
            
            Gdc.ResetUColor();
        }
    }
}

/*
 * Draws animated sprites whose frames are cells of one texture atlas, moving each particle to the
 * next cell every maxDuration seconds. DrawParticle first moves particles queued by its previous
 * call into the shared pool. For each remaining particle it writes the cell's texture coordinates
 * into the shared Gdc vertex array and copies that array into this model's buffer. It then builds
 * the model matrix from position, growth and rotation and draws one quad. Fade, brightness and
 * growth follow imgIndex, the count of frames shown so far, so they change in steps rather than
 * smoothly.
 */
package com.vallaria.droneattack.models.particleModels;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.vallaria.droneattack.Commons;
import com.vallaria.droneattack.models.Gdc;

public class MultiImgParticleModel extends ParticleBaseModel
{

    public MultiImgParticleModel(int textureIndex, int column, int row,
			int imageCount, float scaleX, float scaleY,
			float continueRotation, float duration)
    {
    	super(textureIndex,column,row,imageCount,scaleX,scaleY,continueRotation,duration);
    }


    public void DrawParticle(int cameraType)
    {
    	// Particles that finished in the previous call leave the list here, before the loop reads
    	// it by index, and only then return to the shared pool.
    	particles.removeAll(particleDeletionList);
    	particlesPoll.addAll(particleDeletionList);
    	particleDeletionList.clear();
    	
        particleSize = particles.size();          
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,  mTextureId);
        
        for (int i = 0; i < particleSize; i++)
        {
            Particle particle = particles.get(i);
            
            // Each particle sits 0.001 further along z than the one drawn before it, unless
            // setFixedZ was called.
            Gdc.zIndex += 0.001f;
            // stepTime is aged before drawing here, so the cell check below already sees this
            // frame's time.
            particle.stepTime += Commons.frameTime;
            
            // Cell bounds in texture space: with 4 columns and 2 rows, mColumn is 0.25 and mRow is
            // 0.5, so column 2, row 1 spans u 0.5 to 0.75 and v 0.5 to 1.0.
            minx = mColumn * particle.collIndex; 
            miny = mRow * particle.rowIndex;
            
            maxx = mColumn * (particle.collIndex + 1); 
            maxy = mRow * (particle.rowIndex + 1);
            
            // The bounds above were taken before this advance, so the new cell first shows on the
            // next call. Past the last column the cell wraps to the start of the next row. This
            // check and the one after the draw read the same stepTime, so the cell and imgIndex
            // move together.
            if (particle.stepTime > maxDuration)
            {
                particle.collIndex++;
                if (particle.collIndex > mCollCount - 1)
                {
                    particle.collIndex = 0;
                    particle.rowIndex++;
                }
            }
            
            //init texture coordinate
            Gdc.mRectangleVertice[3] = maxx; Gdc.mRectangleVertice[4] = maxy;
            // Slots 3 and 4 of each five-float vertex (x, y, z, u, v) hold its texture coordinate;
            // the six vertices form two triangles covering the cell.
            Gdc.mRectangleVertice[8] = minx; Gdc.mRectangleVertice[9] = maxy;
            Gdc.mRectangleVertice[13] = minx; Gdc.mRectangleVertice[14] = miny;
            Gdc.mRectangleVertice[18] = maxx; Gdc.mRectangleVertice[19] = maxy;
            Gdc.mRectangleVertice[23] = minx; Gdc.mRectangleVertice[24] = miny;
            Gdc.mRectangleVertice[28] = maxx; Gdc.mRectangleVertice[29] = miny;

            Gdc.initModelMatrix();
            
            // The shared array is copied into this model's own direct buffer for GL to read. The
            // position returns to 0 so the position attribute starts at the first float.
            verticesBuffer.position(0);
            verticesBuffer.put(Gdc.mRectangleVertice).position(0);
            
            GLES20.glVertexAttribPointer(Gdc.maPositionHandle, 3, GLES20.GL_FLOAT, false, 20, verticesBuffer);
            // Moving to float 3 makes the texture attribute start at the first u, v pair; the
            // 20-byte stride steps over one five-float vertex.
            verticesBuffer.position(3);
            GLES20.glEnableVertexAttribArray(Gdc.maPositionHandle);
            GLES20.glVertexAttribPointer(Gdc.maTextureHandle, 2, GLES20.GL_FLOAT, false, 20, verticesBuffer);
            GLES20.glEnableVertexAttribArray(Gdc.maTextureHandle);             

            if (Gdc.calculateLighting)
            {
                GLES20.glUniformMatrix4fv(Gdc.muMNormalMatrixHandle, 1, false, Gdc.mInvertedMatrix, 0);
            }


            particle.speedTime += Commons.frameTime;
            // Speeds are per 10 ms. The position moves only once at least 0.01 s has built up,
            // scaled by the time that did: at a frame time of 0.016 s, coff is 1.6.
            if (particle.speedTime > 0.01F)
            {
                float coff = particle.speedTime / 0.01f;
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
                // colorFactor is 1 / mImgCount, so with 4 images alpha goes 1, 0.75, 0.5, 0.25
                // across the frames.
                uA = 1.0F-particle.imgIndex*particle.colorFactor;
                isColorChanged = true;
            }

            if (particle.LightAdjust != 0)
            {
                // Brightness shifts by imgIndex / mImgCount times LightAdjust, so a positive value
                // brightens and a negative one darkens as frames advance.
                uR = 1.0f + particle.imgIndex * particle.colorFactor * particle.LightAdjust;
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
            	// Size grows by scaleFactor for each frame already shown.
            	sfactor = particle.imgIndex *particle.scaleFactor;
                
            	Matrix.scaleM(Gdc.modelMatrix, 0, particle.scaleX + sfactor, particle.scaleY + sfactor, 1);
            }
            else
            {
            	Matrix.scaleM(Gdc.modelMatrix, 0,  particle.scaleX, particle.scaleY, 1);
            }

            // Rotation builds up on every call in the direction of continueRotate's sign, with no
            // split around 180 as in the other renderers.
            particle.angle += continueRotate;
            if (particle.angle != 0)
            {
                Matrix.rotateM(Gdc.modelMatrix, 0,particle.angle , 0, 0, 1);
            }

            // The MVP is projection times the chosen camera times the model matrix. Any other
            // cameraType leaves Gdc.mMVPMatrix as it was before.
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
            Gdc.ResetUColor();

            // After the last image, non-alive particles leave the list and return to the shared
            // pool on the next call. Alive ones restart at the first cell.
            if (particle.stepTime > maxDuration)
            {
            	particle.stepTime = 0;
            	particle.imgIndex++;
                if (particle.imgIndex > mImgCount - 1)
                {
                    if (!particle.isAlive)
                    {
                        particleDeletionList.add(particle);
                    }
                    else 
                    {
                    	particle.imgIndex = 0;
                    	particle.collIndex = 0;
                    	particle.rowIndex = 0;
                    }
                }
            }             
        }
        
        Gdc.ResetUColor();
    }
}

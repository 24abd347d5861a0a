/*
 * Holds the state and pooling shared by the particle renderers. Each model keeps a list of live
 * particles and a list of those to drop on its next draw, and one static pool of spent Particle
 * objects serves all models. AddParticle takes a pooled object when there is one, sets it up and
 * appends it to particles. Each subclass's DrawParticle ages particles by the frame time, queues
 * expired ones, and on its next call moves them from particles to the pool. One constructor wraps
 * a GraphicModel mesh; the other sets up a texture atlas grid and a direct vertex buffer for
 * textured quads.
 */
package com.vallaria.droneattack.models.particleModels;

import android.graphics.Bitmap;

import com.vallaria.droneattack.models.Gdc;
import com.vallaria.droneattack.models.GraphicModel;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public abstract class ParticleBaseModel
{
    public class Particle
    {
    	public float posX;
    	public float posY;
        public float scaleX;
        public float scaleY;
        public int imgIndex;
        public int collIndex = 0;
        public int rowIndex = 0;       
        public boolean isAlive = false;
        public int LightAdjust = 0;
        public boolean isTransparance = false;
        public float angle = 0;
        public float scaleFactor = 0;
        public float fScaleFactor = 0;
        public float colorFactor = 0;
        public float stepTime = 0;
        public float speedTime = 0;
        public float xSpeed; //Change position with delay (frameTime)
        public float ySpeed;
    }

    /**
     * Shared by every model, so a particle freed by one renderer may be reused by another;
     * AddParticle sets again the fields that vary per use.
     */
    public static Queue<Particle> particlesPoll = new LinkedList<Particle>();

    public int mTextureId;
    
    public FloatBuffer verticesBuffer;
    
    public int mRowCount;
    public int mCollCount;
    public int mImgCount;
    /**
     * Width and height of one atlas cell in texture space: 1 / columns and 1 / rows.
     */
    public float mColumn;
    public float mRow;
    protected float continueRotate;
    public float mScaleX;
    public float mScaleY;
    /**
     * Seconds per frame for atlas animation, or a particle's whole life for the other renderers.
     * fMaxDuration is its inverse and turns elapsed time into a fraction from 0 to 1.
     */
    public float maxDuration;
    public float fMaxDuration;

    /**
     * Default z. Each drawn particle adds the growing Gdc.zIndex unless setFixedZ has set a fixed
     * z.
     */
    public float depth = -8.0F;
   
    /**
     * Scratch values overwritten during every draw, not per-particle state.
     */
    public float sfactor;
    public float minx; 
    public float miny;
    public float maxx; 
    public float maxy;
    
    public Bitmap bitmap;
    
    public GraphicModel graphicModel;

    public int particleSize;
    public ArrayList<Particle> particles = new ArrayList<Particle>();
    public ArrayList<Particle> particleDeletionList = new ArrayList<Particle>();

    protected boolean isFixedZ = false;
    protected float fixedZ = 0;
    
    public ParticleBaseModel(GraphicModel cgraphicModel, float scalex, float scaley, float continueRotation, float uiduration)
    {
    	graphicModel = cgraphicModel;
    	mScaleX = scalex;
    	mScaleY = scaley;
        maxDuration = uiduration;
        fMaxDuration = 1/uiduration;
        continueRotate = continueRotation;       
    }
    
    public ParticleBaseModel(int textureIndex,int column, int row,int imageCount, float scalex, float scaley, float continueRotation, float uiduration)
    {
        mTextureId = textureIndex;
        
        // A direct buffer in native byte order, sized to the shared rectangle vertex array, is
        // what GLES20 vertex pointers read from.
        verticesBuffer = ByteBuffer.allocateDirect(Gdc.mRectangleVertice.length * Gdc.FLOAT_SIZE_BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer();
        verticesBuffer.put(Gdc.mRectangleVertice).position(0);
       
        mRowCount = row;
        mCollCount = column;
        // With a row or column count of 0 or less, the whole texture is one cell.
        if (mRowCount > 0 && mCollCount >0)
        {
        	mColumn = 1.0F / column;
            mRow = 1.0F / row;
        }
        else
        {
            mColumn = 1;
            mRow = 1;
        }
        mImgCount = imageCount;
        mScaleX = scalex;
    	mScaleY = scaley;
        maxDuration = uiduration;
        // A duration of 0 makes this float division give infinity rather than throw.
        fMaxDuration = 1/uiduration;
        continueRotate = continueRotation;        
    }  

    public void setFixedZ(float z)
    {
    	isFixedZ = true;
    	fixedZ = z;
    }
    
    public Particle AddParticle(float positionX,
    							float positionY,
    							float scaleX,
    							float scaleY,
    							boolean isAlive,
    							boolean isTransparance,
    							int lightAdjust,
    							float rotAngle,
                                float scaleFactor,
                                float xSpeed,
                                float ySpeed)
    {
    	Particle particle;
    	if(particlesPoll.isEmpty())
    	{
    		particle = new Particle();
    	}
    	else
    	{
    		particle = particlesPoll.poll();
    	}
    	
        particle.posX = positionX;
        particle.posY = positionY;
    	particle.imgIndex = 0;
        particle.collIndex = 0;
    	particle.rowIndex = 0;
    	
        particle.isAlive = isAlive;
        particle.angle = rotAngle;
        particle.scaleFactor = scaleFactor;
        particle.isTransparance = isTransparance;
        particle.LightAdjust = lightAdjust;
        // Of the renderers shown, only MultiImgParticleModel reads colorFactor, to fade in
        // mImgCount equal steps.
        particle.colorFactor = 1.0f/mImgCount;        
        particle.xSpeed = xSpeed;
        particle.ySpeed = ySpeed;
        // stepTime is not set here: each draw method shown sets it to 0 before queuing a particle
        // for the pool.
        particle.speedTime = 0;
        // fScaleFactor keeps any old value when scaleFactor is 0; the draw code reads it only when
        // scaleFactor is nonzero.
        if (particle.scaleFactor != 0)
        {
            particle.fScaleFactor = particle.scaleFactor / maxDuration;
        }

        // Passing 0 for both scales selects the model's default size.
        if (scaleX == 0 && scaleY == 0)
        {
            particle.scaleX = mScaleX;
            particle.scaleY = mScaleY;
        }
        else 
        {
            particle.scaleX = scaleX;
            particle.scaleY = scaleY;
        }
        // The particle is drawn from the next DrawParticle call on.
        particles.add(particle);
        
        return particle;
    }    
    
    public abstract void DrawParticle(int cameraType);  
}

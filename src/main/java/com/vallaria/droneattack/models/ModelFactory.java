/*
 * Builds the GPU-side objects for models, particles and string sprites. Most loaders ask OpenGL ES
 * 2.0 for new texture names, bind one, apply filter and clamp settings through
 * SetTextureParameters, and upload a Bitmap with GLUtils.texImage2D. Bitmaps come from
 * GetTextureFromPack, which cuts one slice out of R.raw.textures using MR's tables and unmasks its
 * first ten bytes, and CreateBitmap then decodes it. Each loader takes an existing object or null:
 * with null it builds the object and keeps its Bitmap, otherwise it reuses what is stored. The GL
 * calls need a current GL context on the calling thread.
 */
package com.vallaria.droneattack.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import com.vallaria.droneattack.R;
import com.vallaria.droneattack.models.particleModels.MultiImgParticleModel;
import com.vallaria.droneattack.models.particleModels.ParticalModel;
import com.vallaria.droneattack.models.particleModels.ParticleBaseModel;
import com.vallaria.droneattack.models.particleModels.SingleImgParticalModel;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ModelFactory {

	/**
	 * Acts on whatever texture is currently bound to GL_TEXTURE_2D, so callers bind first. Both
	 * axes are clamped, so coordinates outside 0..1 repeat the border texel instead of wrapping.
	 */
	private void SetTextureParameters(int minFilter, int magFilter) {
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, minFilter);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, magFilter);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
	}

	
	/**
	 * Opens the pack anew on each call and reads only this texture's slice: skip to its offset,
	 * then readFully exactly lengthList bytes, which throws if the resource ends early. On
	 * IOException the error is logged, and the array, already allocated, is still unmasked and
	 * returned.
	 */
	private byte[] GetTextureFromPack(Context context, int textureResourceId) {
		byte[] rb = null;
		try {
			rb = new byte[MR.lengthList[textureResourceId]];
			DataInputStream is = new DataInputStream(context.getResources().openRawResource(
					R.raw.textures));
			is.skipBytes(MR.startIndexList[textureResourceId]);
			is.readFully(rb, 0, MR.lengthList[textureResourceId]);
			is.close();
		} catch (IOException e) {
			Log.e("com.oe.droneattack",
					"GetTextureFromPack IO ERROR :" + e.getMessage());
		}

		// the first 10 bytes of each packed texture are XOR-masked
		for(int i=0;i<10;i++)
		{
			// XOR with the same constant is its own inverse, so applying it once restores the
			// stored bytes; the rest of the slice is used as read.
			rb[i] = (byte)(rb[i]^79);
		}
		return rb;
	}

	/**
	 * ARGB_8888 keeps full colour and alpha, and inScaled=false stops density scaling, so the
	 * texture keeps the pixel size stored in the pack. The decoder returns null for bytes it
	 * cannot decode, and the callers then skip the upload.
	 */
	private Bitmap CreateBitmap(Context context, int textureResourceId) {
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		bitmapOptions.inScaled = false;

		return BitmapFactory.decodeByteArray(
				GetTextureFromPack(context, textureResourceId), 0,
				MR.lengthList[textureResourceId], bitmapOptions);
	}

	/**
	 * Reads a frame count, then for each frame a vertex count and 8 floats per vertex, all as
	 * 4-byte little-endian values. Frame lp gets texture textures[lp], filled from
	 * textureResourceIds[lp], so that array needs at least one id per frame. With a null gmodel
	 * the count sizes the new frame array; with an existing gmodel the count is still read, but
	 * the existing array length drives the loop.
	 */
	public GraphicModel LoadGraphicModel(GraphicModel gmodel, Context context,
			int modelResourceId, int[] textureResourceIds, int minFilter, int magFilter) {

		// load model from raw resource
		// create textures
		int[] textures = new int[textureResourceIds.length];
		// New names are generated on every call, including when reloading an existing model.
		GLES20.glGenTextures(textures.length, textures, 0);

		// read file
		DataInputStream is = new DataInputStream(context.getResources().openRawResource(modelResourceId));

		byte[] barr = new byte[4];
		try {
			is.readFully(barr);
			ByteBuffer bb = ByteBuffer.wrap(barr);
			bb.order(ByteOrder.LITTLE_ENDIAN);
			int framesCount = bb.getInt();

			if (gmodel == null) {
				gmodel = new GraphicModel();
				gmodel.modelFrames = new ModelFrame[framesCount];
			}

			int numVert = 0;

			for (int lp = 0; lp < gmodel.modelFrames.length; lp++) {

				// A null slot means the frame was never loaded, so its geometry is read and its
				// bitmap decoded. Otherwise only the GL texture is rebuilt from the kept bitmap,
				// and no bytes are read from the stream for that frame.
				if (gmodel.modelFrames[lp] == null) {
					// create each frame
					gmodel.modelFrames[lp] = new ModelFrame();

					// read vert count
					is.readFully(barr);
					bb = ByteBuffer.wrap(barr);
					bb.order(ByteOrder.LITTLE_ENDIAN);
					numVert = bb.getInt();
					gmodel.modelFrames[lp].numOfVertex = numVert;
					// Converts vertices to floats: for example, 6 vertices give 48 floats, read as
					// 192 bytes.
					numVert *= 8;

					// set texture id
					gmodel.modelFrames[lp].textureId = textures[lp];

					// load model and create buffers
					gmodel.modelFrames[lp].verticesData = new float[numVert];
					// each vertex holds 8 floats
					for (int i = 0; i < numVert; i++) {
						is.readFully(barr);
						bb = ByteBuffer.wrap(barr);
						bb.order(ByteOrder.LITTLE_ENDIAN);
						gmodel.modelFrames[lp].verticesData[i] = bb.getFloat();
					}

					// Direct buffer in native byte order, as OpenGL reads vertex data from native
					// memory. Its size is the float count times Gdc.FLOAT_SIZE_BYTES.
					gmodel.modelFrames[lp].verticesBuffer = ByteBuffer
							.allocateDirect(
									gmodel.modelFrames[lp].verticesData.length
											* Gdc.FLOAT_SIZE_BYTES)
							.order(ByteOrder.nativeOrder()).asFloatBuffer();
					// put moves the position to the end, and resetting it to 0 lets later readers
					// start from the first vertex.
					gmodel.modelFrames[lp].verticesBuffer
							.put(gmodel.modelFrames[lp].verticesData)
							.position(0);

					// setup textures parameters
					// bind to the texture in OpenGL
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[lp]);
					// Must follow glBindTexture, because parameters go to the bound texture.
					SetTextureParameters(minFilter, magFilter);

					// read texture from raw resources
					gmodel.modelFrames[lp].bitmap = CreateBitmap(context,
							textureResourceIds[lp]);
					// A null bitmap leaves this texture without image data instead of throwing.
					if (gmodel.modelFrames[lp].bitmap != null) {
						GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0,
								gmodel.modelFrames[lp].bitmap, 0);
					}

				} else {
					// set texture id
					gmodel.modelFrames[lp].textureId = textures[lp];
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[lp]);
					SetTextureParameters(minFilter, magFilter);
					GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0,
							gmodel.modelFrames[lp].bitmap, 0);
				}

			}
			is.close();

		} catch (IOException e) {
			// The error is only printed. If the frame count itself could not be read and gmodel
			// was null, null is returned.
			e.printStackTrace();
		}

		return gmodel;
	}

	/**
	 * Loads one sprite-sheet texture and passes columnCount, rowCount and imgCount through to
	 * MultiImgParticleModel. On reuse, only the texture name changes and the stored bitmap is
	 * uploaded again.
	 */
	public ParticleBaseModel LoadParticleModel(ParticleBaseModel pmodel,
			Context context, int textureResourceId, int columnCount, int rowCount, 
			int imgCount, float scaleX, float scaleY, int minFilter,
			int magFilter, float continueRotation, float duration) {

		// generate 1 texture
		int[] textures = new int[1];
		GLES20.glGenTextures(1, textures, 0);

		// setup textures parameters
		// bind to the texture in OpenGL
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
		SetTextureParameters(minFilter, magFilter);

		if (pmodel == null) {
			// read texture from raw resources
			Bitmap bitmap = CreateBitmap(context, textureResourceId);
			if (bitmap != null) {
				GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
			}
			
			pmodel = new MultiImgParticleModel(textures[0], columnCount, rowCount,
					imgCount, scaleX, scaleY, continueRotation, duration);
			// Keeping the bitmap on the model is what lets the else branch upload it again later
			// without reading the pack.
			pmodel.bitmap = bitmap;

		} else {
			pmodel.mTextureId = textures[0];
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, pmodel.bitmap, 0);
		}

		return pmodel;
	}
	
	
	/**
	 * Same flow for a single image; SingleImgParticalModel gets zero for its three grid arguments.
	 */
	public ParticleBaseModel LoadParticleModel(ParticleBaseModel pmodel,
			Context context, int textureResourceId, float scaleX,
			float scaleY, int minFilter, int magFilter, float continueRotation,
			float duration) {

		// generate 1 texture
		int[] textures = new int[1];
		GLES20.glGenTextures(1, textures, 0);

		// setup textures parameters
		// bind to the texture in OpenGL
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
		SetTextureParameters(minFilter, magFilter);

		if (pmodel == null) {
			// read texture from raw resources
			Bitmap bitmap = CreateBitmap(context, textureResourceId);
			if (bitmap != null) {
				GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
			}

			pmodel = new SingleImgParticalModel(textures[0], 0, 0, 0,
					scaleX, scaleY, continueRotation, duration);
			pmodel.bitmap = bitmap;

		} else {
			pmodel.mTextureId = textures[0];
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, pmodel.bitmap, 0);
		}

		return pmodel;
	}

	/**
	 * Wraps an already loaded GraphicModel instead of a texture of its own, so no GL texture is
	 * generated here. On reuse, only the model reference is replaced.
	 */
	public ParticleBaseModel LoadParticleModel(ParticleBaseModel pmodel,
			GraphicModel graphicModel, float scaleX,
			float scaleY, float continueRotation, float duration) {

		if (pmodel == null) {
			pmodel = new ParticalModel(graphicModel, scaleX,
					scaleY, continueRotation, duration);
	
		}
		else {
			pmodel.graphicModel = graphicModel;
		}
		
		return pmodel;
	}

	/**
	 * Same texture flow as the particle loaders, producing a StringModel that holds one texture
	 * name and its bitmap.
	 */
	public StringModel LoadStringModel(StringModel stringModel, Context context,
			int textureResourceId, int minFilter, int magFilter) {

		// generate 1 texture
		int[] textures = new int[1];
		GLES20.glGenTextures(1, textures, 0);

		// setup textures parameters
		// bind to the texture in OpenGL
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
		SetTextureParameters(minFilter, magFilter);

		if (stringModel == null) {
			// read texture from raw resources
			Bitmap bitmap = CreateBitmap(context, textureResourceId);
			if (bitmap != null) {
				GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
			}
			stringModel = new StringModel(textures[0]);
			stringModel.bitmap = bitmap;

		} else {
			stringModel.textureId = textures[0];
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, stringModel.bitmap, 0);
		}

		return stringModel;
	}

}

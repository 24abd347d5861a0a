/*
 * Plain holder for one frame's vertex count and data, texture name and bitmap.
 */
package com.vallaria.droneattack.models;

import android.graphics.Bitmap;

import java.nio.FloatBuffer;

public class ModelFrame {
	public int numOfVertex;
	public int textureId;
	public Bitmap bitmap;
	public FloatBuffer verticesBuffer;
	public float[] verticesData;
	
}

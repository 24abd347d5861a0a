package com.vallaria.droneattack.models;

import android.graphics.Bitmap;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Draws text from the glyph sheet of pack slot 32: 16 columns by 8 rows of square cells, the
 * character with code c in column c % 16 and row c / 16, row 0 at the top. Each character is a
 * quad scale high and scale wide, and the next one starts CHAR_ADVANCE of scale further right.
 */
public class StringModel {
	public static final float	CHAR_ADVANCE	= 0.6f;
	private static final int	COLUMNS			= 16;
	private static final int	ROWS			= 8;

	public int					textureId;
	public Bitmap				bitmap;

	/** One frame: the unit quad of Gdc.mRectangleVertice facing the camera, uvs set per character. */
	final GraphicModel			quad			= new GraphicModel();

	public StringModel(int textureId) {
		this.textureId = textureId;
		ModelFrame frame = new ModelFrame();
		frame.numOfVertex = 6;
		frame.verticesData = new float[6 * 8];
		for (int v = 0; v < 6; v++) {
			System.arraycopy(Gdc.mRectangleVertice, v * 5, frame.verticesData, v * 8, 3);
			frame.verticesData[v * 8 + 7] = 1.0f;
		}
		frame.verticesBuffer = ByteBuffer.allocateDirect(frame.verticesData.length * Gdc.FLOAT_SIZE_BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer();
		quad.modelFrames = new ModelFrame[] { frame };
	}

	/**
	 * align 0 starts the text at x, 1 centres it on x, 2 ends it at x. Characters outside the
	 * sheet and spaces take their place but draw nothing.
	 */
	public void DrawString(String text, float x, float y, float z, float scale, int align, int cameraId) {
		float advance = scale * CHAR_ADVANCE;
		float left = x;
		if (align == 1) {
			left -= advance * text.length() / 2;
		} else if (align == 2) {
			left -= advance * text.length();
		}

		ModelFrame frame = quad.modelFrames[0];
		frame.textureId = textureId;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c <= ' ' || c >= COLUMNS * ROWS) {
				continue;
			}
			float minx = (float) (c % COLUMNS) / COLUMNS;
			float miny = (float) (c / COLUMNS) / ROWS;
			// The right side of the quad takes the cell's right edge, its bottom the cell's bottom.
			for (int v = 0; v < 6; v++) {
				frame.verticesData[v * 8 + 3] = frame.verticesData[v * 8] > 0 ? minx + 1.0f / COLUMNS : minx;
				frame.verticesData[v * 8 + 4] = frame.verticesData[v * 8 + 1] < 0 ? miny + 1.0f / ROWS : miny;
			}
			frame.verticesBuffer.position(0);
			frame.verticesBuffer.put(frame.verticesData).position(0);

			quad.SelectModelForDraw();
			// The unit quad spans -1..1, so half the scale makes it scale high.
			Matrix.translateM(Gdc.modelMatrix, 0, left + advance * (i + 0.5f), y, z);
			Matrix.scaleM(Gdc.modelMatrix, 0, scale * 0.5f, scale * 0.5f, 1.0f);
			quad.DrawModel(false, cameraId);
		}
	}
}

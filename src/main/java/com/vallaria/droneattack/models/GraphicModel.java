/*
 * A drawable model made of animation frames, each with its own texture and vertex buffer, with
 * currentFrame choosing which frame is used. Drawing needs two calls in order. SelectModelForDraw
 * binds the frame and resets Gdc.modelMatrix to identity, and the caller may then transform that
 * matrix. DrawModel then combines it with a camera and the projection and issues the draw.
 */
package com.vallaria.droneattack.models;

import android.opengl.GLES20;
import android.opengl.Matrix;

public class GraphicModel {
	public ModelFrame[]	modelFrames;

	public int getCurrentFrame() {
		return currentFrame;
	}

	/**
	 * Indexes past the last frame are clamped to the last one.
	 */
	public void setCurrentFrame(int currentFrame) {
		this.currentFrame = currentFrame;
		if (this.currentFrame > modelFrames.length - 1)
			this.currentFrame = modelFrames.length - 1;
	}

	private int	currentFrame	= 0;

	public void AdjustFrame() {
		// Steps forward one frame and wraps to 0 after the last, so with 3 frames, frame 2 becomes
		// frame 0.
		++currentFrame;
		if (currentFrame > modelFrames.length - 1)
			currentFrame = 0;
	}

	public void SelectModelForDraw() {
		Gdc.initModelMatrix();
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, modelFrames[currentFrame].textureId);
		modelFrames[currentFrame].verticesBuffer.position(Gdc.TRIANGLE_VERTICES_DATA_POS_OFFSET);
		GLES20.glVertexAttribPointer(Gdc.maPositionHandle, 3, GLES20.GL_FLOAT, false, Gdc.TRIANGLE_VERTICES_DATA_STRIDE_BYTES, modelFrames[currentFrame].verticesBuffer);
		GLES20.glEnableVertexAttribArray(Gdc.maPositionHandle);
		modelFrames[currentFrame].verticesBuffer.position(Gdc.TRIANGLE_VERTICES_DATA_UV_OFFSET);
		GLES20.glVertexAttribPointer(Gdc.maTextureHandle, 2, GLES20.GL_FLOAT, false, Gdc.TRIANGLE_VERTICES_DATA_STRIDE_BYTES, modelFrames[currentFrame].verticesBuffer);
		GLES20.glEnableVertexAttribArray(Gdc.maTextureHandle);

		if (Gdc.calculateLighting) {
			// Normals are bound only when lighting is on, matching DrawModel, which uploads the
			// normal matrix only in that case.
			modelFrames[currentFrame].verticesBuffer.position(Gdc.TRIANGLE_VERTICES_DATA_NORMAL_OFFSET);
			GLES20.glVertexAttribPointer(Gdc.maPositionNormalHandle, 3, GLES20.GL_FLOAT, false, Gdc.TRIANGLE_VERTICES_DATA_STRIDE_BYTES, modelFrames[currentFrame].verticesBuffer);
			GLES20.glEnableVertexAttribArray(Gdc.maPositionNormalHandle);
		}
	}

	public void DrawModel(boolean useSpecularLighting, int cameraId) {
		// Computes MVP = projection * camera * model; any other cameraId leaves mMVPMatrix as the
		// previous draw set it.
		switch (cameraId) {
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

		default:
			break;
		}
		GLES20.glUniformMatrix4fv(Gdc.muMVPMatrixHandle, 1, false, Gdc.mMVPMatrix, 0);
		if (Gdc.calculateLighting) {
			// The normal matrix is the inverse transpose of the model matrix, which keeps normals
			// perpendicular under non-uniform scaling.
			Matrix.invertM(Gdc.mInvertedMatrix, 0, Gdc.modelMatrix, 0);
			Matrix.transposeM(Gdc.mNormalMatrix, 0, Gdc.mInvertedMatrix, 0);
			GLES20.glUniformMatrix4fv(Gdc.muMNormalMatrixHandle, 1, false, Gdc.mNormalMatrix, 0);
			if (useSpecularLighting)
				GLES20.glUniform1i(Gdc.muSpecularHandle, 1);
			else
				GLES20.glUniform1i(Gdc.muSpecularHandle, 0);
		}
		GLES20.glUniform4fv(Gdc.muColorHandle, 1, Gdc.muColor, 0);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, modelFrames[currentFrame].numOfVertex);
	}
}

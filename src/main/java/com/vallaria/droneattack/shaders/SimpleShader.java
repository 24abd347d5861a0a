/*
 * Builds the unlit GL program and holds the compile and link helpers that LightingShader also
 * uses. Creating either shader needs a current GL context. UseThisShader makes the program current
 * and copies its handles into Gdc, so the shader selected last decides how the following models
 * are drawn.
 */
package com.vallaria.droneattack.shaders;

import android.opengl.GLES20;
import android.util.Log;

import com.vallaria.droneattack.models.Gdc;

/**
 * Unlit textured drawing: the fragment is the texel times the premultiplied Gdc.muColor.
 */
public class SimpleShader {
	private static final String	VERTEX_SHADER	= "uniform mat4 uMVPMatrix;\n"
			+ "attribute vec4 aPosition;\n"
			+ "attribute vec2 aTextureCoord;\n"
			+ "varying vec2 vTextureCoord;\n"
			+ "void main() {\n"
			+ "  gl_Position = uMVPMatrix * aPosition;\n"
			+ "  vTextureCoord = aTextureCoord;\n"
			+ "}\n";

	/**
	 * No lighting: a white uColor draws the texel as it is, and uColor's alpha scales the texel's
	 * alpha.
	 */
	private static final String	FRAGMENT_SHADER	= "precision mediump float;\n"
			+ "varying vec2 vTextureCoord;\n"
			+ "uniform sampler2D sTexture;\n"
			+ "uniform vec4 uColor;\n"
			+ "void main() {\n"
			+ "  gl_FragColor = texture2D(sTexture, vTextureCoord) * uColor;\n"
			+ "}\n";

	private int					mProgram;
	private int					maPositionHandle;
	private int					maTextureHandle;
	private int					muMVPMatrixHandle;
	private int					muColorHandle;

	public SimpleShader() {
		mProgram = createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
		maPositionHandle = GLES20.glGetAttribLocation(mProgram, "aPosition");
		maTextureHandle = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");
		muMVPMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uMVPMatrix");
		muColorHandle = GLES20.glGetUniformLocation(mProgram, "uColor");
	}

	/**
	 * Only the position, texture, matrix and colour handles are set here; the other Gdc handles
	 * keep what LightingShader left there.
	 */
	public void UseThisShader() {
		GLES20.glUseProgram(mProgram);
		Gdc.maPositionHandle = maPositionHandle;
		Gdc.maTextureHandle = maTextureHandle;
		Gdc.muMVPMatrixHandle = muMVPMatrixHandle;
		Gdc.muColorHandle = muColorHandle;
		Gdc.calculateLighting = false;
	}

	/**
	 * Compiles both stages and links them. A failure is logged with its info log and gives 0.
	 */
	static int createProgram(String vertexSource, String fragmentSource) {
		// Both stages are compiled before the program object exists, and they stay attached to it
		// after linking.
		int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
		int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
		int program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, vertexShader);
		GLES20.glAttachShader(program, fragmentShader);
		GLES20.glLinkProgram(program);
		int[] linkStatus = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
		// The info log is read before glDeleteProgram, because the log belongs to the program
		// object.
		if (linkStatus[0] != GLES20.GL_TRUE) {
			Log.e("com.oe.droneattack", "Could not link program: " + GLES20.glGetProgramInfoLog(program));
			GLES20.glDeleteProgram(program);
			program = 0;
		}
		return program;
	}

	private static int loadShader(int shaderType, String source) {
		int shader = GLES20.glCreateShader(shaderType);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		int[] compiled = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
		// As with the program, the log is fetched before the shader object is deleted.
		if (compiled[0] == 0) {
			Log.e("com.oe.droneattack", "Could not compile shader " + shaderType + ": " + GLES20.glGetShaderInfoLog(shader));
			GLES20.glDeleteShader(shader);
			shader = 0;
		}
		return shader;
	}
}

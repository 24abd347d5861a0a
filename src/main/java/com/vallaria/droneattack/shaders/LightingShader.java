/*
 * Builds the lit GL program once, and on each UseThisShader makes it current and publishes its
 * handles through Gdc, where the draw code reads them. The constructor needs a current GL context.
 * It reuses SimpleShader.createProgram, so a failed build is logged and gives program 0 in the
 * same way.
 */
package com.vallaria.droneattack.shaders;

import android.opengl.GLES20;

import com.vallaria.droneattack.models.Gdc;

/**
 * Textured drawing lit by one light in front of the scene: ambient plus diffuse from the
 * transformed normal, and a highlight where uSpecular is 1.
 */
public class LightingShader {
	/**
	 * The normal is transformed with w set to 0 so that the matrix's translation does not move it,
	 * then normalised.
	 */
	private static final String	VERTEX_SHADER	= "uniform mat4 uMVPMatrix;\n"
			+ "uniform mat4 uMNormalMatrix;\n"
			+ "attribute vec4 aPosition;\n"
			+ "attribute vec2 aTextureCoord;\n"
			+ "attribute vec3 aNormal;\n"
			+ "varying vec2 vTextureCoord;\n"
			+ "varying vec3 vNormal;\n"
			+ "void main() {\n"
			+ "  gl_Position = uMVPMatrix * aPosition;\n"
			+ "  vTextureCoord = aTextureCoord;\n"
			+ "  vNormal = normalize((uMNormalMatrix * vec4(aNormal, 0.0)).xyz);\n"
			+ "}\n";

	/**
	 * Example: a normal of (0,0,1) meets the normalised light (0.26,0.43,0.86) at 0.86, so light
	 * is 0.4 + 0.6 × 0.86 ≈ 0.92. A normal facing away still gets the 0.4 floor. The highlight is
	 * multiplied by alpha, so transparent texels get none of it.
	 */
	private static final String	FRAGMENT_SHADER	= "precision mediump float;\n"
			+ "varying vec2 vTextureCoord;\n"
			+ "varying vec3 vNormal;\n"
			+ "uniform sampler2D sTexture;\n"
			+ "uniform vec4 uColor;\n"
			+ "uniform int uSpecular;\n"
			+ "void main() {\n"
			+ "  vec3 lightDir = normalize(vec3(0.3, 0.5, 1.0));\n"
			+ "  vec3 n = normalize(vNormal);\n"
			+ "  float light = 0.4 + 0.6 * max(dot(n, lightDir), 0.0);\n"
			+ "  vec4 color = texture2D(sTexture, vTextureCoord) * uColor;\n"
			+ "  vec3 rgb = color.rgb * light;\n"
			+ "  if (uSpecular == 1) {\n"
			+ "    float highlight = pow(max(dot(reflect(-lightDir, n), vec3(0.0, 0.0, 1.0)), 0.0), 16.0);\n"
			+ "    rgb += vec3(0.4 * highlight * color.a);\n"
			+ "  }\n"
			+ "  gl_FragColor = vec4(rgb, color.a);\n"
			+ "}\n";

	private int					mProgram;
	private int					maPositionHandle;
	private int					maTextureHandle;
	private int					maPositionNormalHandle;
	private int					muMVPMatrixHandle;
	private int					muMNormalMatrixHandle;
	private int					muSpecularHandle;
	private int					muColorHandle;

	public LightingShader() {
		mProgram = SimpleShader.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
		maPositionHandle = GLES20.glGetAttribLocation(mProgram, "aPosition");
		maTextureHandle = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");
		maPositionNormalHandle = GLES20.glGetAttribLocation(mProgram, "aNormal");
		muMVPMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uMVPMatrix");
		muMNormalMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uMNormalMatrix");
		muSpecularHandle = GLES20.glGetUniformLocation(mProgram, "uSpecular");
		muColorHandle = GLES20.glGetUniformLocation(mProgram, "uColor");
	}

	/**
	 * SimpleShader.UseThisShader overwrites only four of these handles and sets calculateLighting
	 * to false. The normal, normal-matrix and specular handles therefore keep this program's
	 * values after a switch, and the flag tells which program is current.
	 */
	public void UseThisShader() {
		GLES20.glUseProgram(mProgram);
		Gdc.maPositionHandle = maPositionHandle;
		Gdc.maTextureHandle = maTextureHandle;
		Gdc.maPositionNormalHandle = maPositionNormalHandle;
		Gdc.muMVPMatrixHandle = muMVPMatrixHandle;
		Gdc.muMNormalMatrixHandle = muMNormalMatrixHandle;
		Gdc.muSpecularHandle = muSpecularHandle;
		Gdc.muColorHandle = muColorHandle;
		Gdc.calculateLighting = true;
	}
}

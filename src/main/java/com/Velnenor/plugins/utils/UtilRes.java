package com.Velnenor.plugins.utils;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Shared render resources.
 */
public class UtilRes {
	/**
	 * SpriteBatch-compatible greyscale shader: luminance times the vertex colour, alpha kept.
	 * Created on first class access, which must happen on the render thread.
	 */
	public static ShaderProgram shaderGray = new ShaderProgram(
		"attribute vec4 " + ShaderProgram.POSITION_ATTRIBUTE + ";\n"
		+ "attribute vec4 " + ShaderProgram.COLOR_ATTRIBUTE + ";\n"
		+ "attribute vec2 " + ShaderProgram.TEXCOORD_ATTRIBUTE + "0;\n"
		+ "uniform mat4 u_projTrans;\n"
		+ "varying vec4 v_color;\n"
		+ "varying vec2 v_texCoords;\n"
		+ "void main() {\n"
		+ "    v_color = " + ShaderProgram.COLOR_ATTRIBUTE + ";\n"
		+ "    v_color.a = v_color.a * (255.0/254.0);\n"
		+ "    v_texCoords = " + ShaderProgram.TEXCOORD_ATTRIBUTE + "0;\n"
		+ "    gl_Position = u_projTrans * " + ShaderProgram.POSITION_ATTRIBUTE + ";\n"
		+ "}\n",
		"#ifdef GL_ES\n"
		+ "precision mediump float;\n"
		+ "#endif\n"
		+ "varying vec4 v_color;\n"
		+ "varying vec2 v_texCoords;\n"
		+ "uniform sampler2D u_texture;\n"
		+ "void main() {\n"
		+ "    vec4 c = texture2D(u_texture, v_texCoords);\n"
		+ "    float grey = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
		+ "    gl_FragColor = vec4(grey, grey, grey, c.a) * v_color;\n"
		+ "}\n");
}

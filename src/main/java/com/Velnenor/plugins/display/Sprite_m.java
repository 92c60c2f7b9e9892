package com.Velnenor.plugins.display;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * An image from a texture path (relative to the asset folder "images/"), pooled through ObjPool.
 */
public class Sprite_m extends DisplayObjectContainer {

	protected Sprite_m() {
	}

	/** An empty sprite in the fresh state. */
	public static Sprite_m getSprite_m() {
		return new Sprite_m();
	}

	public static Sprite_m getSprite_m(String path) {
		Sprite_m sprite = getSprite_m();
		sprite.setTexture(path);
		return sprite;
	}

	/** Shows the image at path; null or "" leaves the sprite without a texture. */
	public void setTexture(String path) {
	}

	/** The last path given to setTexture, "" if none. */
	public String getTextureFilePath() {
		return "";
	}

	/** Draws with shader; null means the batch default. */
	public void setShader(ShaderProgram shader) {
	}
}

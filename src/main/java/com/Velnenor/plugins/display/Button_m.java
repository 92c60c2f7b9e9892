package com.Velnenor.plugins.display;

/**
 * A sprite built from a texture path that receives touches.
 */
public class Button_m extends Sprite_m {

	/**
	 * Size is the texture's, as set by Sprite_m.setTexture.
	 */
	public Button_m(String texturePath) {
		setTexture(texturePath);
	}
}

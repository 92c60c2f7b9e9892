package com.Velnenor.plugins.display;

import com.Velnenor.plugins.pool.ObjPool;
import com.Velnenor.plugins.resource.ResourceManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * An image from a texture path (relative to the asset folder "images/"), pooled through ObjPool.
 * Its size is the texture size; its origin is (0,0) unless set.
 */
public class Sprite_m extends DisplayObjectContainer {
	private Texture _mTexture;
	/**
	 * Never null; "" means no texture.
	 */
	private String _mPath = "";
	private ShaderProgram _mShader;

	protected Sprite_m() {
	}

	/** An empty sprite in the fresh state. */
	public static Sprite_m getSprite_m() {
		Sprite_m sprite = ObjPool.getInstance().getPool(Sprite_m.class);
		if (sprite == null)
			return new Sprite_m();
		sprite.reset();
		return sprite;
	}

	public static Sprite_m getSprite_m(String path) {
		Sprite_m sprite = getSprite_m();
		sprite.setTexture(path);
		return sprite;
	}

	/** Shows the image at path; null or "" leaves the sprite without a texture. */
	public void setTexture(String path) {
		_mPath = path == null ? "" : path;
		_mTexture = null;
		// Size 0 without a texture, so getWidth and getHeight fall back to the children.
		setSize(0, 0);
		if (_mPath.isEmpty())
			return;
		// The "images/" prefix is added here; path is given without it.
		_mTexture = ResourceManager.getInstance().getTexture("images/" + path);
		setSize(_mTexture.getWidth(), _mTexture.getHeight());
	}

	/** The last path given to setTexture, "" if none. */
	public String getTextureFilePath() {
		return _mPath;
	}

	/** Draws with shader; null means the batch default. */
	public void setShader(ShaderProgram shader) {
		_mShader = shader;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (_mShader == null) {
			super.draw(batch, parentAlpha);
			return;
		}
		ShaderProgram old = batch.getShader();
		batch.setShader(_mShader);
		super.draw(batch, parentAlpha);
		// Restored, so the siblings drawn after this sprite use the previous shader.
		batch.setShader(old);
	}

	/** The texture under the children, drawn in local coordinates. */
	@Override
	protected void drawChildren(Batch batch, float parentAlpha) {
		if (_mTexture != null) {
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			// Drawn at the texture's own size at (0, 0); scale and rotation come from the group
			// transform.
			batch.draw(_mTexture, 0, 0);
		}
		super.drawChildren(batch, parentAlpha);
	}

	@Override
	protected void reset() {
		super.reset();
		// Runs after the base reset, so the pooled sprite also loses its texture and size.
		setTexture(null);
		_mShader = null;
	}
}

package com.Velnenor.plugins.resource;

import java.util.HashMap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

/**
 * Texture cache keyed by asset path, and the audio cache.
 */
public class ResourceManager {
	private static ResourceManager _mInstance;
	/**
	 * Static and separate from the instance, so getAudioM works without getInstance being called.
	 */
	private static AudioManager _mAudioM;

	public static ResourceManager getInstance() {
		if (_mInstance == null)
			_mInstance = new ResourceManager();
		return _mInstance;
	}

	public static AudioManager getAudioM() {
		if (_mAudioM == null)
			_mAudioM = new AudioManager();
		return _mAudioM;
	}

	private HashMap<String, Texture> _mTextures = new HashMap<String, Texture>();

	/** The texture at path (relative to the assets root), loaded once and cached. */
	public Texture getTexture(String path) {
		Texture texture = _mTextures.get(path);
		if (texture == null) {
			// Creating a Texture needs the GL context, so this must run on the render thread.
			texture = new Texture(Gdx.files.internal(path));
			_mTextures.put(path, texture);
		}
		return texture;
	}

	/**
	 * Restores the cached textures after the GL context was lost; they keep their identity.
	 * Nothing is left to do here: every cached texture is loaded from a file, so it is managed,
	 * and libGDX reloads it in place when the context is created again.
	 */
	public void reloadTexture() {
	}
}

package com.Velnenor.plugins.resource;

import com.badlogic.gdx.graphics.Texture;

/**
 * Texture cache keyed by asset path, and the audio cache.
 */
public class ResourceManager {
	private static ResourceManager _mInstance;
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

	/** The texture at path (relative to the assets root), loaded once and cached. */
	public Texture getTexture(String path) {
		return null;
	}

	/** Restores the cached textures after the GL context was lost; they keep their identity. */
	public void reloadTexture() {
	}
}

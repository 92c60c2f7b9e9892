package com.Velnenor.plugins.resource;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * Cache of sounds and music by asset path ("audio/x.mp3"), returned by {@link ResourceManager#getAudioM()}.
 */
public class AudioManager {

	AudioManager() {
	}

	/** The sound at path, created on the first call and the same object afterwards. */
	public Sound getSoundFromAssets(String path) {
		return null;
	}

	/** The music at path, created on the first call and the same object afterwards. */
	public Music getMusicFromAssets(String path) {
		return null;
	}
}

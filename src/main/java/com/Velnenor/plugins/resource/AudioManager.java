package com.Velnenor.plugins.resource;

import java.util.HashMap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * Cache of sounds and music by asset path ("audio/x.mp3"), returned by {@link ResourceManager#getAudioM()}.
 */
public class AudioManager {

	private HashMap<String, Sound> _mSounds = new HashMap<String, Sound>();
	private HashMap<String, Music> _mMusics = new HashMap<String, Music>();

	/**
	 * Package-private, so code outside this package goes through ResourceManager.getAudioM.
	 */
	AudioManager() {
	}

	/** The sound at path, created on the first call and the same object afterwards. */
	public Sound getSoundFromAssets(String path) {
		Sound sound = _mSounds.get(path);
		if (sound == null) {
			// The key is the path string as given, so two spellings of one file give two
			// instances.
			sound = Gdx.audio.newSound(Gdx.files.internal(path));
			_mSounds.put(path, sound);
		}
		return sound;
	}

	/** The music at path, created on the first call and the same object afterwards. */
	public Music getMusicFromAssets(String path) {
		Music music = _mMusics.get(path);
		if (music == null) {
			music = Gdx.audio.newMusic(Gdx.files.internal(path));
			_mMusics.put(path, music);
		}
		return music;
	}
}

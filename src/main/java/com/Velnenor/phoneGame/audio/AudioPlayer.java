package com.Velnenor.phoneGame.audio;

import com.Velnenor.plugins.resource.ResourceManager;
import com.badlogic.gdx.audio.Music;

/**
 * 音效与背景音乐播放. At most one background track plays at a time: starting one stops the
 * other, and starting the one that plays does nothing.
 */
public class AudioPlayer {
	private static final String WEL_MUSIC = "audio/bg_welcome.mp3";
	private static final String MAIN_MUSIC = "audio/bg_main.mp3";
	private static final String FIGHT_MUSIC = "audio/bg_fight.mp3";
	private static final String FIGHT_DANGE_MUSIC = "audio/bg_fightDange.mp3";
	private static final String BLUE_LINE_MUSIC = "audio/dangeline.mp3";

	private static AudioPlayer _mInstance;

	/** Path of the background track playing now, or null. */
	private String _mMusicPath;

	public static AudioPlayer getInstance() {
		if (_mInstance == null) {
			_mInstance = new AudioPlayer();
		}
		return _mInstance;
	}

	private AudioPlayer() {
	}

	/** 播放音效 */
	public void playSound(String path) {
		ResourceManager.getAudioM().getSoundFromAssets(path).play();
	}

	/** 停止音效: every playing instance of it */
	public void StopSound(String path) {
		ResourceManager.getAudioM().getSoundFromAssets(path).stop();
	}

	private void playMusic(String path) {
		// Asking for the track that already plays does not restart it. Before any track,
		// _mMusicPath is null and equals gives false.
		if (path.equals(_mMusicPath))
			return;
		// Stop the old track before recording the new one, since stopMusic only acts on the path
		// held in _mMusicPath.
		if (_mMusicPath != null)
			stopMusic(_mMusicPath);
		_mMusicPath = path;
		Music music = ResourceManager.getAudioM().getMusicFromAssets(path);
		// Background tracks loop until stopped.
		music.setLooping(true);
		music.play();
	}

	private void stopMusic(String path) {
		// A track other than the current one is left alone, so stopFightBgMusic can name both
		// fight tracks and only the playing one stops.
		if (path.equals(_mMusicPath)) {
			ResourceManager.getAudioM().getMusicFromAssets(path).stop();
			_mMusicPath = null;
		}
	}

	/** 主界面背景音乐 */
	public void playBgMusic() {
		playMusic(MAIN_MUSIC);
	}

	public void stopBgMusic() {
		stopMusic(MAIN_MUSIC);
	}

	/** 欢迎界面背景音乐 */
	public void playWelBgMusic() {
		playMusic(WEL_MUSIC);
	}

	public void stopWelBgMusic() {
		stopMusic(WEL_MUSIC);
	}

	/** 战斗背景音乐, 1 normal, 2 danger */
	public void playFightBgMusic(int type) {
		// Any type but 2 gives the normal fight track.
		playMusic(type == 2 ? FIGHT_DANGE_MUSIC : FIGHT_MUSIC);
	}

	public void stopFightBgMusic() {
		stopMusic(FIGHT_MUSIC);
		stopMusic(FIGHT_DANGE_MUSIC);
	}

	public void stopFightBlueLineMusic() {
		stopMusic(BLUE_LINE_MUSIC);
	}
}

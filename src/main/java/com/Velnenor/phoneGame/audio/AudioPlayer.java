package com.Velnenor.phoneGame.audio;

/**
 * 音效与背景音乐播放
 */
public class AudioPlayer {
	private static AudioPlayer _mInstance;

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
	}

	/** 停止音效 */
	public void StopSound(String path) {
	}

	/** 主界面背景音乐 */
	public void playBgMusic() {
	}

	public void stopBgMusic() {
	}

	/** 欢迎界面背景音乐 */
	public void playWelBgMusic() {
	}

	public void stopWelBgMusic() {
	}

	/** 战斗背景音乐, 1 normal, 2 danger */
	public void playFightBgMusic(int type) {
	}

	public void stopFightBgMusic() {
	}

	public void stopFightBlueLineMusic() {
	}
}

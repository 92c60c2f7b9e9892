package com.Velnenor.phoneGame.gameState;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.WelcomeWnd;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.plugins.gameState.IGameState;

/**
 * 启动状态: the welcome and login screens.
 */
public class ProloadState implements IGameState {
	private static ProloadState _mInstance;

	public static ProloadState getInstance() {
		if (_mInstance == null) {
			_mInstance = new ProloadState();
		}
		return _mInstance;
	}

	private ProloadState() {
	}

	/** Loads the saved progress before the welcome scene, which reads it. */
	@Override
	public void gameStateEnter() {
		// Progress is loaded again on every entry to this state.
		GameValue.getInstance().getPreferencesData();
		WelcomeWnd.getInstance().show();
	}

	/** The welcome and comic clips sit on the top layer and would stay over the next page. */
	@Override
	public void gameStateExit() {
		WelcomeWnd.getInstance().hide();
		// The welcome music is stopped so it does not carry into the next state.
		AudioPlayer.getInstance().stopWelBgMusic();
	}

	@Override
	public void gameStateUpdate(int ms) {
		WelcomeWnd.getInstance().update();
	}

	@Override
	public void gameStateEsc() {
		// BACK on the welcome screen quits the game instead of stepping back.
		phoneGame.getInstance().exitGame();
	}
}

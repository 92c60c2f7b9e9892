package com.Velnenor.phoneGame.gameState;

import com.Velnenor.phoneGame.UI.Login.ToTalSignWnd;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneChangeWnd;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneTopInfo;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.plugins.gameState.IGameState;

/**
 * 选关状态: the level map with its top bar.
 */
public class SceneChangeState implements IGameState {
	private static SceneChangeState _mInstance;

	public static SceneChangeState getInstance() {
		if (_mInstance == null) {
			_mInstance = new SceneChangeState();
		}
		return _mInstance;
	}

	private SceneChangeState() {
	}

	@Override
	public void gameStateEnter() {
		SceneChangeWnd.getInstance().show();
		// The music restarts on every entry to the map, including a return from a fight.
		AudioPlayer.getInstance().playBgMusic();
	}

	/** Nothing else takes the map and its top bar off the stage before a fight. */
	@Override
	public void gameStateExit() {
		// The parent checks let exit run when the map or the top bar is already off the stage.
		if (SceneChangeWnd.getInstance().getParent() != null)
			SceneChangeWnd.getInstance().hide();
		if (SceneTopInfo.getInstance().getParent() != null)
			SceneTopInfo.getInstance().hide();
	}

	/** The map and the sign-in grid slow their flings each frame. */
	@Override
	public void gameStateUpdate(int ms) {
		SceneChangeWnd.getInstance().update(ms);
		ToTalSignWnd.getInstance().update(ms);
	}

	@Override
	public void gameStateEsc() {
		// BACK on the map quits the game.
		phoneGame.getInstance().exitGame();
	}
}

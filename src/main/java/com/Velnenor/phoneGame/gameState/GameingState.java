package com.Velnenor.phoneGame.gameState;

import com.Velnenor.phoneGame.UI.ZanTingWnd;
import com.Velnenor.phoneGame.scene.GameWorldScene;
import com.Velnenor.plugins.gameState.IGameState;

/**
 * 战斗状态: a fight is running.
 */
public class GameingState implements IGameState {
	private static GameingState _mInstance;

	public static GameingState getInstance() {
		if (_mInstance == null) {
			_mInstance = new GameingState();
		}
		return _mInstance;
	}

	private GameingState() {
	}

	@Override
	public void gameStateEnter() {
	}

	@Override
	public void gameStateExit() {
	}

	@Override
	public void gameStateUpdate(int ms) {
	}

	/** BACK pauses a running fight; it is ignored once the fight has ended or is paused. */
	@Override
	public void gameStateEsc() {
		GameWorldScene scene = GameWorldScene.getInstance();
		if (scene.getParent() != null && !scene.isEnd() && ZanTingWnd.getInstance().getParent() == null)
			ZanTingWnd.getInstance().show();
	}
}

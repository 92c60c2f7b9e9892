package com.Velnenor.phoneGame.gameState;

import com.Velnenor.plugins.gameState.IGameState;

/**
 * 选关状态: the stage-select map.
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
	}

	@Override
	public void gameStateExit() {
	}

	@Override
	public void gameStateUpdate(int ms) {
	}

	@Override
	public void gameStateEsc() {
	}
}

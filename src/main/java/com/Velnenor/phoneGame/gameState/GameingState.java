package com.Velnenor.phoneGame.gameState;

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

	@Override
	public void gameStateEsc() {
	}
}

package com.Velnenor.phoneGame.gameState;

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

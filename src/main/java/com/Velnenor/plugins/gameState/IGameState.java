package com.Velnenor.plugins.gameState;

/**
 * A game state driven by phoneGame on the render thread.
 */
public interface IGameState {
	void gameStateEnter();

	void gameStateExit();

	/**
	 * deltaMs is the elapsed time in milliseconds.
	 */
	void gameStateUpdate(int deltaMs);

	void gameStateEsc();
}

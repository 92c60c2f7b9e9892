package com.Velnenor.phoneGame.gameState;

import com.Velnenor.phoneGame.UI.ZanTingWnd;
import com.Velnenor.phoneGame.UI.guide.GuideWnd;
import com.Velnenor.phoneGame.UI.pay.wnd.HongBaoWnd;
import com.Velnenor.phoneGame.UI.result.ResWinWnd;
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

	/** Nothing: GameWorldScene.changeScene has built the fight, and replays never enter again. */
	@Override
	public void gameStateEnter() {
	}

	@Override
	public void gameStateExit() {
		// The fight scene is torn down here. Enter rebuilds nothing, so a new fight needs
		// changeScene again.
		GameWorldScene.getInstance().exitScene();
	}

	@Override
	public void gameStateUpdate(int ms) {
		GameWorldScene.getInstance().update(ms);
		// The win window's shake is advanced here, so it keeps moving while this state runs.
		ResWinWnd.getInstance().updataActiveShake(ms);
	}

	/**
	 * BACK closes the red packet, which resumes the fight; otherwise it pauses a running fight,
	 * and is ignored once the fight has ended or is paused, and while GuideWnd is shown, since a
	 * guide asks for its own taps.
	 */
	@Override
	public void gameStateEsc() {
		GameWorldScene scene = GameWorldScene.getInstance();
		// The red packet takes BACK first, even when the pause window could also open.
		if (HongBaoWnd.getInstance().getParent() != null)
			HongBaoWnd.getInstance().hide();
		else if (scene.getParent() != null && !scene.isEnd() && ZanTingWnd.getInstance().getParent() == null
				&& GuideWnd.getInstance().getParent() == null)
			ZanTingWnd.getInstance().show();
	}
}

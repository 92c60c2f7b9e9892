/*
 * A singleton counter shown inside FightButtomUI at (420, 70). show picks the time or step title
 * from GameWorldScene.isLimitTime and fills in the matching FightDataCfg counter. Callers refresh
 * the number with the update methods and pulse it with playAddEff.
 */
package com.Velnenor.phoneGame.UI.fight.bottom;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.UI.fight.FightDataCfg;
import com.Velnenor.phoneGame.scene.GameWorldScene;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * 剩余步数/时间: at the bottom right of the fight, the steps left or the whole seconds left.
 */
public class OverStepUI extends DisplayObjectContainer {
	private static OverStepUI _mInstance;

	private Sprite_m _mTitle = Sprite_m.getSprite_m();
	private SeriesSprite _mNum = SeriesSprite.getObj();

	public static OverStepUI getInstance() {
		if (_mInstance == null) {
			_mInstance = new OverStepUI();
		}
		return _mInstance;
	}

	private OverStepUI() {
		addActor(_mTitle);
		addActor(_mNum);
		_mNum.setPosition(30, -28);
		setPosition(420, 70);
		setOrigin(45, 0);
	}

	public void show() {
		FightButtomUI.getInstance().addActor(this);
		if (GameWorldScene.getInstance().isLimitTime()) {
			_mTitle.setTexture("pp/time.png");
			updateTime(FightDataCfg.mLeftTime);
		} else {
			_mTitle.setTexture("pp/step.png");
			updateStep(FightDataCfg.mLeftStep);
		}
	}

	public void hide() {
		remove();
	}

	public void updateStep(int steps) {
		_mNum.setDisplay(GameUtils.getAssetUrl(32, steps));
	}

	/** Time is in milliseconds. */
	public void updateTime(int ms) {
		// Rounds up to whole seconds: 1500 ms gives (1500 + 999) / 1000 = 2, 1 ms gives 1, and 0
		// gives 0.
		_mNum.setDisplay(GameUtils.getAssetUrl(32, (ms + 999) / 1000));
	}

	public void playAddEff() {
		// Clears any running pulse first, so a new one restarts from the current scale instead of
		// running alongside it.
		clearActions();
		addAction(Actions.sequence(Actions.scaleTo(1.4f, 1.4f, 0.1f), Actions.scaleTo(1f, 1f, 0.2f)));
	}
}

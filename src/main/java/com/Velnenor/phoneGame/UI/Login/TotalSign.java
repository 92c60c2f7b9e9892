package com.Velnenor.phoneGame.UI.Login;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.data.SignData;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.pool.ObjPool;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * One day cell of the monthly sign-in grid in ToTalSignWnd; pooled. It shows the day's reward and
 * the signed, missed and signed-today marks; a tap anywhere on it reports the cell.
 */
public class TotalSign extends DisplayObjectContainer {
	private Sprite_m _mIcon = Sprite_m.getSprite_m();
	private SeriesSprite _mNum = SeriesSprite.getObj();
	//已签到
	private Sprite_m _mGot = Sprite_m.getSprite_m("wnd/l_got.png");
	//漏签
	private Sprite_m _mMiss = Sprite_m.getSprite_m("wnd/qd_miss.png");
	//今日签到
	private Sprite_m _mToday = Sprite_m.getSprite_m("wnd/l_today.png");

	private TotalSign() {
		Sprite_m bg = Sprite_m.getSprite_m("wnd/qd_cell.png");
		addActor(bg);
		addActor(_mIcon);
		addActor(_mNum);
		addActor(_mGot);
		addActor(_mMiss);
		addActor(_mToday);
		// Children ignore taps, so a tap lands on the cell itself and is reported as the cell.
		for (Actor child : getChildren())
			child.setTouchable(Touchable.disabled);
		// The cell takes the background's size, which is its tap area.
		setSize(bg.getWidth(), bg.getHeight());
		_mIcon.setPosition(24, 26);
		_mGot.setPosition(19, 28);
		_mMiss.setPosition(19, 28);
		_mToday.setPosition(66, 50);
		// A new cell starts with every mark hidden.
		clearMarks();
	}

	/**
	 * A cell from the pool, or a new one.
	 */
	public static TotalSign getTotalSign() {
		TotalSign sign = ObjPool.getInstance().getPool(TotalSign.class);
		return sign == null ? new TotalSign() : sign;
	}

	/**
	 * Fills the cell for one day.
	 */
	public void showData(SignData data) {
		_mIcon.setTexture(GuanDataMgr.getInstance().getRandomDropUrl(data.mItemId));
		_mNum.setDisplay(GameUtils.getAssetUrl(32, data.mNum));
		// The count is centred on x 49, from its width after setDisplay.
		_mNum.setPosition(49 - _mNum.getWidth() * 0.5f, 3);
	}

	/** Received state. */
	public void HasSign() {
		_mGot.setVisible(true);
		// The received mark replaces a missed one.
		_mMiss.setVisible(false);
	}

	/** Missed state: a past day that was not received. */
	public void noSign() {
		_mMiss.setVisible(true);
	}

	/** "Signed today" icon, put on after today's sign-in was confirmed. */
	public void setQDIcon() {
		_mToday.setVisible(true);
	}

	/** Re-sign (补签) confirmed: plays the effect and switches the cell to the received state. */
	public void playBQ() {
		// The cell grows to 1.2 in 0.1 s and is back at 1 after another 0.1 s.
		addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.scaleTo(1, 1, 0.1f)));
		HasSign();
	}

	/** Detaches the cell and resets it before it goes back to the pool. */
	public void del() {
		// A pooled cell comes back with no marks shown.
		reset();
		clearMarks();
	}

	private void clearMarks() {
		_mGot.setVisible(false);
		_mMiss.setVisible(false);
		_mToday.setVisible(false);
	}
}

package com.Velnenor.phoneGame.UI.cj;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneTopInfo;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.data.PropTipData;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;

/**
 * 抽奖翻出的道具: the rewards of the opened boxes, drawn on ChoujiangBox in its coordinates until
 * flyORDel flies them to the top bar or fades them out.
 */
public class PropOutput extends DisplayObjectContainer {
	private static PropOutput _mInstance;

	public static PropOutput getInstance() {
		if (_mInstance == null) {
			_mInstance = new PropOutput();
		}
		return _mInstance;
	}

	/** One reward shown: icon, quality frame and count, with where it goes. */
	private static class Reward extends DisplayObjectContainer {
		int mItemId;
		float mTargetX;
		float mTargetY;
		boolean mFly;
	}

	private ArrayList<Reward> _mList = new ArrayList<Reward>();
	/** Rewards of the running flyORDel still on their way. */
	private int _mLeft;

	private PropOutput() {
		setTouchable(Touchable.disabled);
	}

	/**
	 * Draws a reward at (x, y); a won key shown the first time, or a quality-3 item, is also
	 * presented in PropTipWnd.
	 */
	public void show(int itemId, int num, PropTipData tipData, int x, int y,
			float targetX, float targetY, boolean fly) {
		// Attaches itself to ChoujiangBox on first use and again after hide removes it. Positions
		// are in that box's coordinates.
		if (getParent() == null)
			ChoujiangBox.getInstance().addActor(this);
		// Keeps the rewards above anything added to the box since.
		toFront();
		Reward reward = new Reward();
		reward.mItemId = itemId;
		reward.mTargetX = targetX;
		reward.mTargetY = targetY;
		reward.mFly = fly;
		if (tipData != null)
			reward.addActor(Sprite_m.getSprite_m("wnd/ppl_q" + tipData.mQuality + ".png"));
		Sprite_m icon = Sprite_m.getSprite_m(GuanDataMgr.getInstance().getRandomDropUrl(itemId));
		icon.setPosition(20, 20);
		reward.addActor(icon);
		SeriesSprite count = SeriesSprite.getObj(GameUtils.getAssetUrl(23, num), 0);
		count.setPosition(60, 0);
		reward.addActor(count);
		reward.setPosition(x, y);
		addActor(reward);
		_mList.add(reward);
		// The tip opens only if none is showing, so a second qualifying reward in the same round
		// gets no window. isOnceKey is set when the key tip closes, so later keys skip the tip.
		if (((itemId == GoodsEnum.YaoShi && !GameValue.isOnceKey) || (tipData != null && tipData.mQuality == 3))
				&& PropTipWnd.getInstance().getParent() == null)
			PropTipWnd.getInstance().playMC(itemId, num, tipData);
	}

	/** 飞向目标或消失: then ChoujiangBox.FryOverFresh, once, also with nothing shown. */
	public void flyORDel() {
		// Counts the rewards still animating. The last done callback calls FryOverFresh exactly
		// once.
		_mLeft = _mList.size();
		if (_mLeft == 0) {
			ChoujiangBox.getInstance().FryOverFresh();
			return;
		}
		// _mList keeps its rewards after this. init must clear it before the next round's show
		// calls, or this count includes rewards from the earlier round.
		for (final Reward reward : _mList) {
			Runnable done = new Runnable() {
				public void run() {
					reward.remove();
					if (reward.mFly)
						arrive(reward.mItemId);
					if (--_mLeft == 0)
						ChoujiangBox.getInstance().FryOverFresh();
				}
			};
			// A flying reward moves to its target in 0.5 s, in this container's coordinates. The
			// others fade out over 0.3 s.
			reward.addAction(reward.mFly
					? Actions.sequence(Actions.moveTo(reward.mTargetX, reward.mTargetY, 0.5f), Actions.run(done))
					: Actions.sequence(Actions.alpha(0, 0.3f), Actions.run(done)));
		}
	}

	/** The counter that a reward flew to pulses and shows the new count. */
	private void arrive(int itemId) {
		if (itemId == GoodsEnum.YaoShi) {
			// A key clears ChoujiangBox.isKey before changeYD runs.
			ChoujiangBox.isKey = false;
			ChoujiangBox.getInstance().changeYD();
		} else if (itemId == GoodsEnum.ZUANSHI) {
			SceneTopInfo.getInstance().doudongZS();
		} else if (itemId == GoodsEnum.JINBI) {
			SceneTopInfo.getInstance().doudongJb();
		} else {
			// Every other item id goes to doudongTL.
			SceneTopInfo.getInstance().doudongTL();
		}
		// The top bar text is refreshed for every arrival, whatever the item.
		SceneTopInfo.getInstance().updateText();
	}

	/** Forgets the rewards, so that the next round starts clean. */
	public void init() {
		_mList.clear();
	}

	/** Removes every reward at once, with its actions. */
	public void hide() {
		// Clearing the actions drops the pending done callbacks, so FryOverFresh is not called
		// after hide.
		for (Actor reward : getChildren().toArray()) {
			reward.clearActions();
			reward.remove();
		}
		_mList.clear();
		// Detaches from ChoujiangBox. The next show attaches it again.
		remove();
	}
}

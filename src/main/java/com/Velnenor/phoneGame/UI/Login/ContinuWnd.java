package com.Velnenor.phoneGame.UI.Login;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.data.SignData;
import com.Velnenor.phoneGame.data.SignMag;
import com.Velnenor.phoneGame.net.ProSender;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Pop-up of one cumulative sign-in tier (1 to 6), opened from its icon in ToTalSignWnd: the tier's
 * reward and its claim, open once the month's sign-ins reach the tier (ToTalSignWnd.isCan) and
 * until it is claimed. The answer to the claim ends in ToTalSignWnd.serverLXBack.
 */
public class ContinuWnd extends UIWnd {
	private static ContinuWnd _mInstance;

	public static ContinuWnd getInstance() {
		if (_mInstance == null)
			_mInstance = new ContinuWnd();
		return _mInstance;
	}

	private int _mTimes;
	private Sprite_m _mIcon = Sprite_m.getSprite_m();
	private SeriesSprite _mNum = SeriesSprite.getObj();

	private ContinuWnd() {
		super(UIManager.getInstance().getTopLay(), "ContinuWnd",
				UIShowType.DROP, UILayFixType.Custom, false);
		setPosition(270 - getWidth() * 0.5f, 480 - getHeight() * 0.5f);
		getChildByName("btnClose").addEventListener("TouchDown", onTouch);
		getChildByName("btn_lq").addEventListener("TouchDown", onTouch);
		addActor(_mIcon);
		addActor(_mNum);
		_mIcon.setPosition(120, 95);
		_mNum.setPosition(180, 109);
	}

	/** Tier _mTimes can be claimed: reached by this month's sign-ins and not yet claimed. */
	private boolean canClaim() {
		// isCan takes the tier 0-based and isContinu takes it 1-based, so tier 1 checks index 0.
		return ToTalSignWnd.getInstance().isCan(SignMag.getInstance().getTotalTimes(), _mTimes - 1)
				&& !SignMag.getInstance().isContinu(_mTimes);
	}

	/**
	 * Shows the window with tier times (1 to 6); refreshes it in place when already open.
	 */
	public void show31Data(int times) {
		_mTimes = times;
		// On a second call the window is only refreshed, without replaying the sound.
		if (getParent() == null) {
			show();
			AudioPlayer.getInstance().playSound("audio/dialog.mp3");
		}
		boolean claimed = SignMag.getInstance().isContinu(times);
		// The icon name carries the tier: a claimed tier 3 shows global/ppl_finish3.png.
		getChildByName("icon").setTexture((claimed ? "global/ppl_finish" : "global/ppl_lp") + times + ".png");
		SignData award = SignMag.getInstance().getContinuData(times);
		_mIcon.setTexture(GuanDataMgr.getInstance().getRandomDropUrl(award.mItemId));
		_mNum.setDisplay(GameUtils.getAssetUrl(32, award.mNum));
		Sprite_m btn = getChildByName("btn_lq");
		// Claimable comes first, then claimed, and otherwise locked.
		btn.setTexture(canClaim() ? "wnd/l_claim.png" : claimed ? "wnd/l_claimed.png" : "wnd/l_locked.png");
		btn.setTouchable(canClaim() ? Touchable.enabled : Touchable.disabled);
	}

	private IEventCallBack<TouchEvent> onTouch = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {
			AudioPlayer.getInstance().playSound("audio/click.mp3");
			if (e.getListenerTargetName().equals("btnClose")) {
				hide();
			} else {
				// The button stays off until show31Data runs again, so one tap sends one request.
				e.getListenerTarget().setTouchable(Touchable.disabled);
				ProSender.getInstance().requestContinu(_mTimes);
			}
		}
	};
}

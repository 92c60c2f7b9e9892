/*
 * A singleton tip window on the tip layer that presents one item. playMC records the item, shows
 * the window, puts a glow movie behind the quality frame, icon and count, and grows the window
 * from 0.3 to full scale in 0.2 s. hide deletes the glow and gives ChoujiangBox its touch back
 * when it is on stage. For the key item, hide also marks GameValue.isOnceKey and saves it.
 */
package com.Velnenor.phoneGame.UI.cj;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.data.PropTipData;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * 获得道具提示: presents one item (glow, quality frame, icon, count) in the middle of the screen
 * until a tap anywhere closes it.
 */
public class PropTipWnd extends UIWnd {
	private static PropTipWnd _mInstance;

	public static PropTipWnd getInstance() {
		if (_mInstance == null) {
			_mInstance = new PropTipWnd();
		}
		return _mInstance;
	}

	private MovieClip _mGlow;
	private Sprite_m _mQuality = Sprite_m.getSprite_m();
	private Sprite_m _mIcon = Sprite_m.getSprite_m();
	private SeriesSprite _mNum = SeriesSprite.getObj();
	private int _mItemId;

	private PropTipWnd() {
		super(UIManager.getInstance().getTipLay(), "",
				UIShowType.NONE, UILayFixType.Custom, true);
		// Covers the whole UI layer, so a tap anywhere reaches onTouchDown.
		setSize(UIManager.UILayWidth, UIManager.UILayHeight);
		addActor(_mQuality);
		_mQuality.setPosition(225, 435);
		addActor(_mIcon);
		_mIcon.setPosition(245, 455);
		addActor(_mNum);
		_mNum.setPosition(290, 420);
		addEventListener("TouchDown", onTouchDown);
	}

	public void playMC(int itemId, int num, PropTipData tipData) {
		_mItemId = itemId;
		show();
		AudioPlayer.getInstance().playSound("audio/dialog.mp3");
		// A new glow is made on each call; index 0 keeps it beneath the frame, icon and count
		// added in the constructor.
		_mGlow = MovieClipManager.getInstance().getMovieClip("SeniorTipIconMC", true);
		_mGlow.setPosition(270, 480);
		addActorAt(0, _mGlow);
		_mQuality.setTexture(tipData == null ? null : "wnd/ppl_q" + tipData.mQuality + ".png");
		_mIcon.setTexture(GuanDataMgr.getInstance().getGoodsIcon(itemId));
		_mNum.setDisplay(GameUtils.getAssetUrl(23, num));
		// The scale pivots on (270, 480), the glow's position, so the tip grows out from that
		// point.
		setOrigin(270, 480);
		setScale(0.3f);
		addAction(Actions.scaleTo(1, 1, 0.2f));
	}

	/** Gives the lottery its touch back; the first key shown is remembered. */
	@Override
	public void hide() {
		super.hide();
		delMc(_mGlow);
		// canTuch is called only while the lottery box has a parent.
		if (ChoujiangBox.getInstance().getParent() != null)
			ChoujiangBox.getInstance().canTuch();
		// _mItemId is the item of the last playMC; only the key sets and saves the flag.
		if (_mItemId == GoodsEnum.YaoShi) {
			GameValue.isOnceKey = true;
			GameValue.getInstance().savePreferencesData();
		}
	}

	private IEventCallBack<TouchEvent> onTouchDown = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {
			AudioPlayer.getInstance().playSound("audio/click.mp3");
			hide();
		}
	};
}

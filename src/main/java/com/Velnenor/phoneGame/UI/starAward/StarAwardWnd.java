/*
 * A top-layer panel whose chest tier rows are built once in the constructor. Each show refreshes
 * the two star counts. Hide also clears the shared mask field of PacksComposing and shows the
 * map's foot bar and top info again, so any path that calls hide restores the map.
 */
package com.Velnenor.phoneGame.UI.starAward;

import java.util.Map;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.activityPacks.PacksComposing;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneChangeWnd;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneTopInfo;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.ChestDataMgr;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.pool.ObjPool;

/**
 * Star reward panel opened from the star progress container on the map: the stars collected out
 * of those the cleared levels offer, and the star tiers of the chests with their rewards. Not
 * modal: the mask that PacksComposing puts behind it closes it.
 */
public class StarAwardWnd extends UIWnd {
	private static StarAwardWnd _mInstance;

	public static StarAwardWnd getInstance() {
		if (_mInstance == null)
			_mInstance = new StarAwardWnd();
		return _mInstance;
	}

	private SeriesSprite _mStar = SeriesSprite.getObj();
	private SeriesSprite _mSum = SeriesSprite.getObj();

	private StarAwardWnd() {
		super(UIManager.getInstance().getTopLay(), "StarAwardWnd",
				UIShowType.DROP, UILayFixType.Custom, false);
		// Centres the panel on the point (270, 480) using the size it has after the base
		// constructor.
		setPosition(270 - getWidth() * 0.5f, 480 - getHeight() * 0.5f);
		getChildByName("btnClose").addEventListener("TouchDown", onTouch);
		addActor(_mStar);
		Sprite_m slash = Sprite_m.getSprite_m("zjm_ztxiegang.png");
		slash.setPosition(200, 330);
		addActor(slash);
		addActor(_mSum);
		_mSum.setPosition(230, 330);
		// Tiers 1 to 3, each row 90 lower: tier 1 at y 230, tier 3 at y 50. The rewards are read
		// only here, not on each show.
		for (int tier = 1; tier < 4; tier++) {
			Sprite_m row = Sprite_m.getSprite_m("wnd/l_tier" + tier + ".png");
			row.setPosition(30, 320 - tier * 90);
			addActor(row);
			int x = 250;
			// Each reward gets an icon at x and its count 40 to the right, then x moves on 90, so
			// three rewards sit at x 250, 340 and 430.
			for (Map.Entry<Integer, Integer> goods : ChestDataMgr.getInstance().getBoxAward(tier).entrySet()) {
				Sprite_m icon = Sprite_m.getSprite_m(GuanDataMgr.getInstance().getRandomDropUrl(goods.getKey()));
				icon.setScale(0.8f);
				icon.setPosition(x, row.getY());
				addActor(icon);
				SeriesSprite num = SeriesSprite.getObj(GameUtils.getAssetUrl(32, goods.getValue()), 0);
				num.setPosition(x + 40, row.getY());
				addActor(num);
				x += 90;
			}
		}
	}

	@Override
	public void show() {
		super.show();
		AudioPlayer.getInstance().playSound("audio/dialog.mp3");
		_mStar.setDisplay(GameUtils.getAssetUrl(13, ChestDataMgr.getInstance().getAllStar()));
		// Right-aligns the collected count to end at x 190, just left of the slash at 200. The
		// width is read after setDisplay so it fits the new digits.
		_mStar.setPosition(190 - _mStar.getWidth(), 330);
		// Three stars for each level below maxScene: with maxScene 11 the total is (11 - 1) * 3 =
		// 30.
		_mSum.setDisplay(GameUtils.getAssetUrl(13, (GameValue.maxScene - 1) * 3));
	}

	/** Also takes away what PacksComposing put up for the panel: its mask, and the map's hidden bars. */
	@Override
	public void hide() {
		super.hide();
		// The mask is a shared static, so it is removed, pooled and nulled, and a second hide
		// finds null and doesn't pool it twice.
		if (PacksComposing.mZhZHao != null) {
			PacksComposing.mZhZHao.remove();
			ObjPool.getInstance().addPool(PacksComposing.mZhZHao);
			PacksComposing.mZhZHao = null;
		}
		// The foot bar may not exist, so it is only shown again when present.
		if (SceneChangeWnd.getInstance().getFoot() != null)
			SceneChangeWnd.getInstance().getFoot().setVisible(true);
		SceneTopInfo.getInstance().setVisible(true);
	}

	private IEventCallBack<TouchEvent> onTouch = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {
			AudioPlayer.getInstance().playSound("audio/click.mp3");
			// The close button goes through hide(), so the mask and the map's bars are restored as
			// well.
			hide();
		}
	};
}

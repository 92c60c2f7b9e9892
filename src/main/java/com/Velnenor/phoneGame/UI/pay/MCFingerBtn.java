package com.Velnenor.phoneGame.UI.pay;

import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

/**
 * Buy button of the pay and pack windows, with an animated finger pointing at it. A tap anywhere
 * on it reports the button itself: its children take no touches.
 */
public class MCFingerBtn extends DisplayObjectContainer {
	private Sprite_m _mFace;
	private MovieClip _mFinger;

	public MCFingerBtn() {
		_mFace = Sprite_m.getSprite_m("wnd/btn_buy.png");
		// With the face untouchable, a tap reports the container itself.
		_mFace.setTouchable(Touchable.disabled);
		addActor(_mFace);
		// The size is taken from the face once; the finger added later does not change it.
		setSize(_mFace.getWidth(), _mFace.getHeight());
	}

	/**
	 * Starts (or restarts) the finger animation.
	 */
	public void play() {
		// Stopping first means a repeated play never leaves two fingers.
		stop();
		_mFinger = MovieClipManager.getInstance().getMovieClip("MCGuide", true);
		_mFinger.setScale(0.8f);
		// The finger sits at 70% of the width and 30% of the height; a 200 x 80 face puts it at
		// (140, 24).
		_mFinger.setPosition(getWidth() * 0.7f, getHeight() * 0.3f);
		_mFinger.setTouchable(Touchable.disabled);
		addActor(_mFinger);
	}

	/**
	 * Stops and hides the finger; harmless without a prior play().
	 */
	public void stop() {
		delMc(_mFinger);
		_mFinger = null;
	}

	/**
	 * Press feedback on the button's own tap.
	 */
	public void onTouch() {
		// Centring the origin makes the press scale shrink around the middle, not the corner.
		setOrigin(Align.center);
		addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.05f), Actions.scaleTo(1f, 1f, 0.1f)));
	}

	/**
	 * Switches the button face: 1 free claim (免费领取), 2 buy.
	 */
	public void setBtn(int type) {
		_mFace.setTexture(type == 1 ? "wnd/ppl_czjj_lqan.png" : "wnd/btn_buy.png");
	}
}

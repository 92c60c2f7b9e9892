/*
 * A singleton panel that takes no touch, laid out once with a background, labels and three digit
 * sprites. Each showArrt swaps in a fresh idle movie of the role and sets the level, attack and
 * power digits.
 */
package com.Velnenor.phoneGame.UI.bgSelectRole;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * 英雄属性提示: the role's icon movie, level, attack and power on a panel.
 */
public class ArrtWZTip extends DisplayObjectContainer {
	private static ArrtWZTip _mInstance;

	public static ArrtWZTip getInstance() {
		if (_mInstance == null) {
			_mInstance = new ArrtWZTip();
		}
		return _mInstance;
	}

	private MovieClip _mIconMovie;
	private SeriesSprite _mLV = SeriesSprite.getObj();
	private SeriesSprite _mAttack = SeriesSprite.getObj();
	private SeriesSprite _mPower = SeriesSprite.getObj();

	private ArrtWZTip() {
		setTouchable(Touchable.disabled);
		add(Sprite_m.getSprite_m("wnd/at_bg.png"), 0, 0);
		add(Sprite_m.getSprite_m("ooolv.png"), 70, 62);
		add(_mLV, 95, 62);
		add(Sprite_m.getSprite_m("wnd/l_atk.png"), 150, 55);
		add(_mAttack, 230, 57);
		add(Sprite_m.getSprite_m("wnd/l_power.png"), 150, 12);
		add(_mPower, 230, 14);
	}

	/**
	 * Sets the position before adding, so every child sits at fixed offsets in the panel's local
	 * coordinates.
	 */
	private void add(Actor actor, float x, float y) {
		actor.setPosition(x, y);
		addActor(actor);
	}

	/**
	 * Drops the previous icon movie first, so repeated calls never stack movies; roleId 3 loads
	 * "hero_idle_3", drawn at 0.6 scale at (35, 45).
	 */
	public void showArrt(int roleId, int roleLv, int attack, int power) {
		delIconMovie();
		_mIconMovie = MovieClipManager.getInstance().getMovieClip("hero_idle_" + roleId, true);
		_mIconMovie.setScale(0.6f);
		add(_mIconMovie, 35, 45);
		_mLV.setDisplay(GameUtils.getAssetUrl(68, roleLv));
		_mAttack.setDisplay(GameUtils.getAssetUrl(47, attack));
		_mPower.setDisplay(GameUtils.getAssetUrl(71, power));
	}

	/**
	 * Passes the current movie to delMc and clears the field, so the next showArrt starts without
	 * an icon.
	 */
	public void delIconMovie() {
		delMc(_mIconMovie);
		_mIconMovie = null;
	}
}

package com.Velnenor.phoneGame.scene;

import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * 战斗场景
 */
public class GameWorldScene extends DisplayObjectContainer {
	private static GameWorldScene _mInstance;

	/** 是否处于危险状态 */
	public boolean mIsDange = false;

	public static GameWorldScene getInstance() {
		if (_mInstance == null) {
			_mInstance = new GameWorldScene();
		}
		return _mInstance;
	}

	private GameWorldScene() {
	}

	/** 切换到关卡 */
	public void changeScene(int guanId, boolean flag) {
	}

	/** 关卡背景图: one per map page, under images/. */
	public static String getPPBGImg(int guanId) {
		return "bg/pp_bg" + GuanDataMgr.getInstance().getPage(guanId) + ".jpg";
	}

	/** Boss背景图: one per map page, under images/. */
	public static String getBossBGImg(int guanId) {
		return "bg/boss_bg" + GuanDataMgr.getInstance().getPage(guanId) + ".jpg";
	}

	/** 暂停 */
	public void setSuspend(boolean suspend) {
	}

	public boolean isEnd() {
		return false;
	}

	public boolean isLimitTime() {
		return false;
	}

	public boolean isLimitStep() {
		return false;
	}

	public boolean isFightEndRes() {
		return false;
	}

	/** 特效层 */
	public Group getEffectLay() {
		return null;
	}

	/** 注册场景触摸事件 */
	public void addEventListener() {
	}
}

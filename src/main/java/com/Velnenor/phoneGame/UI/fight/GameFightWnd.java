package com.Velnenor.phoneGame.UI.fight;

import com.Velnenor.phoneGame.UI.fight.bottom.FightButtomUI;
import com.Velnenor.phoneGame.UI.fight.top.MuBiaoIco;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.data.MuBiaoData;
import com.Velnenor.phoneGame.pp.PPMgr;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * 战斗UI层: above the scene, with the level's goal at the top, the bottom UI (items, steps or
 * time) and the red packet.
 */
public class GameFightWnd extends DisplayObjectContainer {
	private static GameFightWnd _mInstance;

	/** 目标框: over the board's corner, so the shots aimed there pass through it. */
	public MuBiaoIco mMuBiaoIco = new MuBiaoIco();

	public static GameFightWnd getInstance() {
		if (_mInstance == null) {
			_mInstance = new GameFightWnd();
		}
		return _mInstance;
	}

	private GameFightWnd() {
		addActor(FightButtomUI.getInstance());
		mMuBiaoIco.setPosition(58, 902);
		mMuBiaoIco.setTouchable(Touchable.disabled);
		addActor(mMuBiaoIco);
	}

	/** The level's goal, of the level's type: the bubbles on the board at the start. */
	public void initMuBiao(int guanId) {
		MuBiaoData data = new MuBiaoData();
		data.mId = guanId;
		data.mType = GuanDataMgr.getInstance().getGuanDataById(guanId).mType;
		// The goal is the size of PPMgr's array at this moment, so the board must be built before
		// this call.
		data.mGoalNum = PPMgr.getInstance().getPPArr().size;
		// Cleaned first, so no part of the previous level's goal remains.
		mMuBiaoIco.clean();
		mMuBiaoIco.init(data);
	}
}

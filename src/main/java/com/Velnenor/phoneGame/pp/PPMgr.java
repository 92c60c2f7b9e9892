package com.Velnenor.phoneGame.pp;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

/**
 * 泡泡管理
 */
public class PPMgr {
	private static PPMgr _mInstance;

	/** 场上的泡泡 */
	private Array<Actor> _mPPArr = new Array<Actor>();

	public static PPMgr getInstance() {
		if (_mInstance == null) {
			_mInstance = new PPMgr();
		}
		return _mInstance;
	}

	private PPMgr() {
	}

	public Array<Actor> getPPArr() {
		return _mPPArr;
	}
}

package com.Velnenor.phoneGame.UI.guide;

import com.badlogic.gdx.Preferences;

/**
 * Which level-type tips have been shown.
 */
public class GuideMgr
{
	private static GuideMgr _mInstance;
	
	public static GuideMgr getInstance()
	{
		if (_mInstance == null)
			_mInstance = new GuideMgr();
		return _mInstance;
	}
	
	private GuideMgr()
	{
	}
	
	public void getLevelType(Preferences p)
	{
	}
	
	public void saveLevelType(Preferences p)
	{
	}
	
	/**
	 * True when the level-type tip should be shown now.
	 */
	public boolean isPlay(int guideTip)
	{
		return false;
	}
}

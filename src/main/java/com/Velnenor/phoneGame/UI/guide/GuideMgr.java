package com.Velnenor.phoneGame.UI.guide;

import com.Velnenor.phoneGame.data.GuanData;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.badlogic.gdx.Preferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Which level-type tips (GuanData.guideTip) have been shown, saved in the Preferences GameValue
 * passes in under the keys "levelType"+tip.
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
	
	//"levelType"+提示id -> 1 为已显示
	private Map<String, Integer> _mTipMap = new HashMap<String, Integer>();
	
	private GuideMgr()
	{
	}
	
	public void loadLevelType(Preferences p)
	{
		GuanDataMgr guanMgr = GuanDataMgr.getInstance();
		// Only tips used by some level from 1 to mMaxSceneId are loaded.
		for (int guanId = 1; guanId <= guanMgr.mMaxSceneId; guanId++)
		{
			GuanData data = guanMgr.getGuanDataById(guanId);
			// Levels that share a tip read the same key again, which gives the same value.
			if (data.guideTip > 0)
				_mTipMap.put("levelType" + data.guideTip, p.getInteger("levelType" + data.guideTip, 0));
		}
	}
	
	/**
	 * Flushes itself, since GameValue flushes before calling it.
	 */
	public void saveLevelType(Preferences p)
	{
		// Writes every tip key that was loaded or marked.
		p.put(_mTipMap);
		p.flush();
	}
	
	/**
	 * True when the level-type tip should be shown now: it is a tip and has not been shown. It
	 * then counts as shown.
	 */
	public boolean isPlay(int guideTip)
	{
		if (guideTip <= 0)
			return false;
		// put returns the old value: null for a tip no level declared, 0 for one not yet shown.
		// Either way it is now 1, and that holds in memory only until saveLevelType.
		Integer shown = _mTipMap.put("levelType" + guideTip, 1);
		return shown == null || shown == 0;
	}
}

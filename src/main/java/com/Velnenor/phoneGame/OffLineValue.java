/*
 * Keeps per-scene star and fen counts for offline play in two maps keyed "starN" and "fenN", and
 * shows or hides the scene window's buttons. getData fills both maps for ids 1 to maxSece from a
 * caller's Preferences, defaulting to 0. saveData puts each entry back as its own key and leaves
 * the flush to the caller.
 */
package com.Velnenor.phoneGame;

import com.Velnenor.phoneGame.UI.activityPacks.PacksComposing;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneChangeWnd;
import com.badlogic.gdx.Preferences;

import java.util.HashMap;
import java.util.Map;

public class OffLineValue
{
	private static OffLineValue _mInstance = null;
	
	public static OffLineValue getInstance()
	{
		if (_mInstance == null)
			_mInstance = new OffLineValue();
		return _mInstance;
	}
	
	
	// 离线海岛
	public int maxSece = 1;
	Map<String,Integer> mOffLineStarNum = new HashMap<String,Integer>();
	Map<String,Integer> mOffLineFenNum = new HashMap<String,Integer>();
	
	public static boolean isOffLine = false;
	
	private OffLineValue()
	{
		
	}
	
	public void saveData(Preferences _psr){
		_psr.put(mOffLineStarNum);
		_psr.put(mOffLineFenNum);
	}
	
	public void getData(Preferences _psr){
		// Only ids 1 to maxSece are loaded, so maxSece must be set before this call.
		for (int i = 1; i <= maxSece; i++)
		{
			mOffLineStarNum.put("star" + i, _psr.getInteger("star" + i, 0));
			mOffLineFenNum.put("fen" + i, _psr.getInteger("fen" + i, 0));
		}
	}
	
	public void putStarNum(int id,int star){
		mOffLineStarNum.put("star" + id, star);
	}
	
	public int getStarNum(int id){
		if (mOffLineStarNum.containsKey("star" + id))
			return mOffLineStarNum.get("star" + id);
		else
			return 0;
	}
	
	public void putFenum(int id,int fen){
		mOffLineFenNum.put("fen" + id, fen);
	}
	
	public int getFenNum(int id){
		if (mOffLineFenNum.containsKey("fen" + id))
			return mOffLineFenNum.get("fen" + id);
		else
			return 0;
	}
	
	/**
	 * hideBnt and showBnt set the same four widgets to opposite states, so the settings element is
	 * visible exactly when the others are hidden.
	 */
	public void hideBnt()
	{
		SceneChangeWnd.getInstance().getFoot().setVisible(false);
		PacksComposing.getInstance().setVisible(false);
		SceneChangeWnd.getInstance().getContent().boxVisible(false);
		SceneChangeWnd.getInstance().settingVisible(true);
	}
	
	public void showBnt()
	{
		SceneChangeWnd.getInstance().getFoot().setVisible(true);
		PacksComposing.getInstance().setVisible(true);
		SceneChangeWnd.getInstance().getContent().boxVisible(true);
		SceneChangeWnd.getInstance().settingVisible(false);
	}
	
	public void synchronization(){
		// Only the star map is cleared, and only when GameValue.maxScene is beyond maxSece. Fen
		// counts stay.
		if(GameValue.maxScene>maxSece){
			mOffLineStarNum.clear();
		}
	}
	
}

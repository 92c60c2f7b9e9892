/*
 * Keeps one lazily created bottom fight panel that holds the item container; show sets up the item
 * buttons, refreshes their counts and shows the step/time panel, while hide only hides that
 * step/time panel.
 */
package com.Velnenor.phoneGame.UI.fight.bottom;

import com.Velnenor.plugins.display.DisplayObjectContainer;

/**
 * 游戏底部UI容器
 */
public class FightButtomUI extends DisplayObjectContainer {
	private static FightButtomUI _mInstance;
	private ItemCon _mItemCon = new ItemCon();

	public static FightButtomUI getInstance(){
		if(_mInstance==null){
			_mInstance = new FightButtomUI();
		}
		return _mInstance;
	}
	
	
	private FightButtomUI(){
		addActor(_mItemCon);
	}
	
	public void show(){
		_mItemCon.init();
		updateItem();
		updateXuLiBar();
		
		OverStepUI.getInstance().show();
	}
	
	
	public void hide(){
		
		OverStepUI.getInstance().hide();
	}
	
	/**
	 * 更新道具次数
	 */
	public void updateItem(){
		_mItemCon.updateText();
	}
	
	public void updateXuLiBar(){
	}
	
	public ItemCon getItemCon(){
		return _mItemCon;
	}
}

package com.Velnenor.phoneGame.UI.fight.bottom;

import com.Velnenor.plugins.display.DisplayObjectContainer;

/**
 * 道具按钮
 */
public class BtnItem extends DisplayObjectContainer {

	public BtnItem() {
	}

	/** 绑定道具栏位 */
	public void init(int slot) {
	}

	/** 更新道具数量 */
	public void updateNum(int count) {
	}
}

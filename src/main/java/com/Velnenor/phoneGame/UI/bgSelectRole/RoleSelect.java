package com.Velnenor.phoneGame.UI.bgSelectRole;

import com.Velnenor.plugins.display.DisplayObjectContainer;

/**
 * 选择英雄区域
 */
public class RoleSelect extends DisplayObjectContainer {

	public RoleSelect() {
	}
}

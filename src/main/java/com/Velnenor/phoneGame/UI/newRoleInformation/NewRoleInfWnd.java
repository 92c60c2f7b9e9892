package com.Velnenor.phoneGame.UI.newRoleInformation;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;

/**
 * The role (partner) page, page code 2 of PagLadingWnd: shows one role at a time and unlocks or
 * upgrades it.
 */
public class NewRoleInfWnd extends UIWnd {
	private static NewRoleInfWnd _mInstance;

	public static NewRoleInfWnd getInstance() {
		if (_mInstance == null)
			_mInstance = new NewRoleInfWnd();
		return _mInstance;
	}

	private NewRoleInfWnd() {
		super(UIManager.getInstance().getBgLay(), "NewRoleInfWnd",
				UIShowType.NONE, UILayFixType.Custom, true);
	}

	/**
	 * Sets the role (id from 1) that the next show() opens on.
	 */
	public void setLashRole(int roleId) {
	}

	/**
	 * Redraws the owned material counts without rebuilding the page (属性处的侧面刷新).
	 */
	public void RefreshNum() {
	}

	/**
	 * Registers the pan gestures that switch roles.
	 */
	public void addGestureEvent() {
	}

	/**
	 * Removes the pan gestures; harmless when they are not registered.
	 */
	public void removeGestureEvent() {
	}
}

package com.Velnenor.plugins.UI;

import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A display object tied to a parent Group (its layer): show() attaches it and calls onShow(),
 * hide() detaches it and calls onHide().
 */
public class UISprite extends DisplayObjectContainer {
	private Group _mParent;

	public UISprite() {
	}

	/** Stores the parent; the object is attached only by show(). */
	public UISprite(Group parent) {
		_mParent = parent;
	}

	public void show() {
	}

	public void hide() {
	}

	protected void onShow() {
	}

	protected void onHide() {
	}
}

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

	/** Attaches the object to its parent, on top, unless it is attached; then calls onShow(). */
	public void show() {
		// An attached object is not added again and keeps its place; onShow still runs.
		if (_mParent != null && getParent() == null)
			_mParent.addActor(this);
		onShow();
	}

	/** If shown, detaches the object and then calls onHide(); otherwise does nothing. */
	public void hide() {
		// onHide runs only for an attached object, so two hides in a row call it once.
		if (getParent() == null)
			return;
		remove();
		onHide();
	}

	protected void onShow() {
	}

	protected void onHide() {
	}
}

package com.Velnenor.plugins.UI;

/**
 * Placement rule of a {@link UIWnd}.
 */
public enum UILayFixType {
	/** The window keeps the position set by its code. */
	Custom,
	/** The window is centred in UILayWidth by UILayHeight at every show. */
	CenterMiddle
}

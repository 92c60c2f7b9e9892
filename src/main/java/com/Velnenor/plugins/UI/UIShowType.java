package com.Velnenor.plugins.UI;

/**
 * Opening animation of a {@link UIWnd}.
 */
public enum UIShowType {
	/** Appears as is. */
	NONE,
	/** Slides down from above into its position. */
	DROP,
	/** Grows from about 0 to 1 around its centre. */
	SCALE,
	/** A short horizontal shake about its position. */
	SHAKE
}

/*
 * A libGDX GestureDetector that only forwards its constructor arguments to the superclass
 * unchanged.
 */
package com.Velnenor.plugins.eventHandle;

import com.badlogic.gdx.input.GestureDetector;

public class GestrueDetector_Ext extends GestureDetector {
	public GestrueDetector_Ext(float halfTapSquareSize, float tapCountInterval, float longPressDuration,
			float maxFlingDelay, GestureDetector.GestureListener listener) {
		// Arguments keep the superclass parameter order.
		super(halfTapSquareSize, tapCountInterval, longPressDuration, maxFlingDelay, listener);
	}
}

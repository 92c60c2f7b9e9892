package com.Velnenor.plugins.module;

import java.nio.ByteBuffer;

/**
 * Handles one protocol id; data is positioned just after the id.
 */
public interface IProHandle {
	/**
	 * Reads the rest of the frame from data's current position.
	 */
	void handlePro(ByteBuffer data);
}

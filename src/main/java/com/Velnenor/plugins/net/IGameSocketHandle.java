package com.Velnenor.plugins.net;

import java.nio.ByteBuffer;

/**
 * Receives one frame without its length prefix, positioned at the protocol id.
 */
public interface IGameSocketHandle {
	/**
	 * Called with one queued frame; its first getInt reads the protocol id, which is 0 for a
	 * connection notice.
	 */
	void handleTask(ByteBuffer task);
}

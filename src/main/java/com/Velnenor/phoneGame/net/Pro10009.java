package com.Velnenor.phoneGame.net;

import com.Velnenor.plugins.module.IProHandle;

import java.nio.ByteBuffer;

/**
 * A server push that answers no request; the code never shows its content, so it is ignored.
 */
public class Pro10009 implements IProHandle {
	/**
	 * The body is left unread, and nothing here depends on its length.
	 */
	public void handlePro(ByteBuffer data) {
		
	}
}

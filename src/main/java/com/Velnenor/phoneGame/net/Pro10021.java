package com.Velnenor.phoneGame.net;

import com.Velnenor.plugins.module.IProHandle;

import java.nio.ByteBuffer;

/**
 * A server push that answers no request, likely the delivery after a payment; its content never
 * shows in the code, so it is ignored.
 */
public class Pro10021 implements IProHandle {
	public void handlePro(ByteBuffer data) {
		
	}
}

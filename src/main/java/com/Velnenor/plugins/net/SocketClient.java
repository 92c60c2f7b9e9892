package com.Velnenor.plugins.net;

/**
 * The game server connection owned by ModuleMag.
 */
public class SocketClient {
	/** True while a connection is established and neither closed nor lost. */
	public boolean check() {
		return false;
	}
}

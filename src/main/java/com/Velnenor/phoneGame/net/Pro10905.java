package com.Velnenor.phoneGame.net;

import com.Velnenor.plugins.module.IProHandle;

import java.nio.ByteBuffer;

/**
 * 获取签到返回: [byte result]. The sign-in calendar is SignMag's local data, so nothing is
 * done.
 */
public class Pro10905 implements IProHandle {
	/**
	 * The result byte is left unread, so failure and success are treated alike.
	 */
	public void handlePro(ByteBuffer data) {
		
	}
}

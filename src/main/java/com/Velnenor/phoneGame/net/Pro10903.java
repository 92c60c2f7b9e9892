package com.Velnenor.phoneGame.net;

import com.Velnenor.plugins.module.IProHandle;

import java.nio.ByteBuffer;

/**
 * 获取7天奖励返回: [byte result]. Whoever claims the 7-day reward applies it locally, so
 * nothing is done.
 */
public class Pro10903 implements IProHandle {
	public void handlePro(ByteBuffer data) {
		
	}
}

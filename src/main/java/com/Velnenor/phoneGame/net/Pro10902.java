package com.Velnenor.phoneGame.net;

import com.Velnenor.plugins.module.IProHandle;

import java.nio.ByteBuffer;

/**
 * 获取7天登录奖励列表返回: [byte result]. The 7-day login rewards are kept on the client, so
 * nothing is done.
 */
public class Pro10902 implements IProHandle {
	public void handlePro(ByteBuffer data) {
		
	}
}

package com.Velnenor.phoneGame.net;

import com.Velnenor.phoneGame.UI.Login.LoginRewardWnd;
import com.Velnenor.plugins.module.IProHandle;

import java.nio.ByteBuffer;

/**
 * 获取7天奖励返回: [byte result]. The window grants today's reward and records the claim.
 */
public class Pro10903 implements IProHandle {
	public void handlePro(ByteBuffer data) {
		byte result = data.get();
		// On failure nothing is granted or recorded.
		if(result == 1){
			LoginRewardWnd.getInstance().serverBack();
		}
	}
}

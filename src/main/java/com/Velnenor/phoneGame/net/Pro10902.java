package com.Velnenor.phoneGame.net;

import com.Velnenor.phoneGame.UI.Login.LoginRewardWnd;
import com.Velnenor.plugins.module.IProHandle;

import java.nio.ByteBuffer;

/**
 * 获取7天登录奖励列表返回: [byte result]. The 7-day login rewards are kept on the client; the
 * window fills its list from them.
 */
public class Pro10902 implements IProHandle {
	public void handlePro(ByteBuffer data) {
		byte result = data.get();
		// A failed reply leaves the list unfilled. No spinner is hidden here.
		if(result == 1){
			LoginRewardWnd.getInstance().showList();
		}
	}
}

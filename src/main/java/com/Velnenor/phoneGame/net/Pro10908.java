package com.Velnenor.phoneGame.net;

import com.Velnenor.phoneGame.UI.Login.ToTalSignWnd;
import com.Velnenor.phoneGame.UI.NetLoadingWnd;
import com.Velnenor.plugins.module.IProHandle;

import java.nio.ByteBuffer;

/**
 * 连续签到奖励返回: [byte result][byte times]. The sign-in window marks the tier claimed; the data
 * names no tier reward, so no goods are added.
 */
public class Pro10908 implements IProHandle {
	public void handlePro(ByteBuffer data) {
		byte result = data.get();
		int times = data.get() & 0xFF;
		NetLoadingWnd.getInstance().hide();
		if(result == 1){
			ToTalSignWnd.getInstance().serverLXBack(times);
		}
	}
}

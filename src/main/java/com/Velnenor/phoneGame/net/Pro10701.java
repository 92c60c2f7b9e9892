package com.Velnenor.phoneGame.net;

import com.Velnenor.phoneGame.UI.Chestwnd;
import com.Velnenor.phoneGame.UI.NetLoadingWnd;
import com.Velnenor.plugins.module.IProHandle;

import java.nio.ByteBuffer;

/**
 * 开启宝箱返回: [byte result][short boxId][byte rewardId]. The chest window grants that tier.
 */
public class Pro10701 implements IProHandle {
	public void handlePro(ByteBuffer data) {
		byte result = data.get();
		int boxId = data.getShort();
		// Unsigned, so reward ids run from 0 to 255.
		int rewardId = data.get() & 0xFF;
		NetLoadingWnd.getInstance().hide();
		// A failed open grants nothing.
		if(result == 1){
			Chestwnd.getInstance().onServerBoxBack(boxId, rewardId);
		}
	}
}

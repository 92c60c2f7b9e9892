package com.Velnenor.phoneGame.net;

import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.NetLoadingWnd;
import com.Velnenor.phoneGame.UI.mall.MallWnd;
import com.Velnenor.plugins.module.IProHandle;

import java.nio.ByteBuffer;

/**
 * 购买TLSX返回: [byte result]. The code names no cost or amount, so it only refreshes the stamina
 * cap and an open mall.
 */
public class Pro10801 implements IProHandle {
	public void handlePro(ByteBuffer data) {
		byte result = data.get();
		NetLoadingWnd.getInstance().hide();
		if(result != 1) return;
		
		// Only the display is refreshed; no count changes here.
		GoodsEnum.getInstance().refreshWnd(GoodsEnum.TILISX);
		// The mall reloads only when it is open.
		if(MallWnd.IsShow){
			MallWnd.getInstance().showData();
		}
	}
}

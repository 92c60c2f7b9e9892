package com.Velnenor.phoneGame.net;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.NetLoadingWnd;
import com.Velnenor.phoneGame.UI.mall.BuyPropWnd;
import com.Velnenor.phoneGame.UI.newRoleInformation.NewRoleInfWnd;
import com.Velnenor.plugins.module.IProHandle;

import java.nio.ByteBuffer;

/**
 * 获取物品返回: [byte result][byte n][n x (short id, int num)]. Adds the goods (an open role page
 * shows the new counts, as after a quick buy); the free tutorial prop then advances the guide.
 */
public class Pro90002 implements IProHandle {
	public void handlePro(ByteBuffer data) {
		byte result = data.get();
		int n = data.get() & 0xFF;
		NetLoadingWnd.getInstance().hide();
		// On failure the list is not read and no goods change.
		if(result != 1) return;
		
		for (int i = 0; i < n; i++) {
			// Each entry is a short id and then an int count, read in that order.
			GoodsEnum.addGoodsNum(data.getShort(), data.getInt());
		}
		// Only a page on screen is refreshed.
		if (NewRoleInfWnd.getInstance().getParent() != null)
			NewRoleInfWnd.getInstance().RefreshNum();
		if(GameValue.isGuidePro){
			BuyPropWnd.getInstance().onServerGuideBack();
		}
	}
}

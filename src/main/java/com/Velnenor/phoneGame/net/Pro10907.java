package com.Velnenor.phoneGame.net;

import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.Login.ToTalSignWnd;
import com.Velnenor.phoneGame.UI.NetLoadingWnd;
import com.Velnenor.phoneGame.data.SignData;
import com.Velnenor.phoneGame.data.SignMag;
import com.Velnenor.plugins.module.IProHandle;

import java.nio.ByteBuffer;

/**
 * 补签返回: [byte result]. Signs the earliest missed day for the re-sign price in diamonds and pays
 * that day's reward; the day is marked before the window redraws from it.
 */
public class Pro10907 implements IProHandle {
	public void handlePro(ByteBuffer data) {
		byte result = data.get();
		NetLoadingWnd.getInstance().hide();
		if(result != 1) return;
		
		SignMag signMag = SignMag.getInstance();
		int day = signMag.getReSignDay();
		// A day of 0 or less is not a sign-in day; the reply then charges and pays nothing.
		if(day <= 0) return;
		GoodsEnum.addGoodsNum(GoodsEnum.ZUANSHI, -Integer.parseInt(signMag.getSignPriceData().price));
		signMag.saveReceive(day, 1);
		SignData sign = signMag.getSignData(day);
		GoodsEnum.addGoodsNum(sign.mItemId, sign.mNum);
		GoodsEnum.getInstance().refreshWnd(sign.mItemId);
		// The day is already saved as signed, so the window redraws it claimed.
		ToTalSignWnd.getInstance().serverBQBack(day);
		GoodsEnum.getInstance().refreshWnd(GoodsEnum.ZUANSHI);
	}
}

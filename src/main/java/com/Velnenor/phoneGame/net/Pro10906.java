/*
 * Pays today's sign-in reward once the server accepts it, using the day of month SignMag recorded.
 */
package com.Velnenor.phoneGame.net;

import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.Login.ToTalSignWnd;
import com.Velnenor.phoneGame.UI.NetLoadingWnd;
import com.Velnenor.phoneGame.data.SignData;
import com.Velnenor.phoneGame.data.SignMag;
import com.Velnenor.plugins.module.IProHandle;

import java.nio.ByteBuffer;

/**
 * 签到返回: [byte result]. Pays today's reward; the sign-in window marks today signed.
 */
public class Pro10906 implements IProHandle {
	public void handlePro(ByteBuffer data) {
		byte result = data.get();
		NetLoadingWnd.getInstance().hide();
		if(result != 1) return;
		
		// sameDay is set only when the single SignMag is built, so a run that crosses midnight
		// still pays and marks the earlier day.
		int day = SignMag.getInstance().sameDay;
		SignData sign = SignMag.getInstance().getSignData(day);
		GoodsEnum.addGoodsNum(sign.mItemId, sign.mNum);
		GoodsEnum.getInstance().refreshWnd(sign.mItemId);
		ToTalSignWnd.getInstance().serverBack(day);
	}
}

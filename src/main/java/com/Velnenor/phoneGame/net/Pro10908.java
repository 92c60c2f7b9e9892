package com.Velnenor.phoneGame.net;

import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.Login.ToTalSignWnd;
import com.Velnenor.phoneGame.UI.NetLoadingWnd;
import com.Velnenor.phoneGame.data.SignData;
import com.Velnenor.phoneGame.data.SignMag;
import com.Velnenor.plugins.module.IProHandle;

import java.nio.ByteBuffer;

/**
 * 连续签到奖励返回: [byte result][byte times]. Pays the tier's reward; the sign-in window marks the
 * tier claimed.
 */
public class Pro10908 implements IProHandle {
	public void handlePro(ByteBuffer data) {
		byte result = data.get();
		// Masked so a tier above 127 reads as 128 to 255, not negative.
		int times = data.get() & 0xFF;
		NetLoadingWnd.getInstance().hide();
		// A tier already claimed is not paid again.
		if(result == 1 && !SignMag.getInstance().isContinu(times)){
			SignData award = SignMag.getInstance().getContinuData(times);
			GoodsEnum.addGoodsNum(award.mItemId, award.mNum);
			GoodsEnum.getInstance().refreshWnd(award.mItemId);
			// Reached only when the tier is paid, so a repeated reply neither pays nor marks it
			// twice.
			ToTalSignWnd.getInstance().serverLXBack(times);
		}
	}
}

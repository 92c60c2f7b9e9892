package com.Velnenor.phoneGame.net;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.NetLoadingWnd;
import com.Velnenor.phoneGame.UI.activityPacks.NobleWnd;
import com.Velnenor.plugins.module.IProHandle;

import java.nio.ByteBuffer;

/**
 * 贵族礼包领取返回: [byte result]. Today's claim of the noble fund: one day less to claim, and the
 * keys, sight lines and revives NobleWnd shows (its own fly effect refreshes the display).
 */
public class Pro10901 implements IProHandle {
	public void handlePro(ByteBuffer data) {
		byte result = data.get();
		NetLoadingWnd.getInstance().hide();
		if(result != 1) return;
		
		GameValue.isLingQu = true;
		// Never below 0, so a claim with no days left keeps the count at 0.
		GameValue.lingQuCount = Math.max(0, GameValue.lingQuCount - 1);
		GameValue.saveLQCount(GameValue.lingQuCount);
		GoodsEnum.addGoodsNum(GoodsEnum.YaoShi, 3);
		GoodsEnum.addGoodsNum(GoodsEnum.LINESIGHT, 3);
		GoodsEnum.addGoodsNum(GoodsEnum.REVIVE, 2);
		// Saved after the goods are added, so a restart keeps them together with the claim.
		GameValue.getInstance().savePreferencesData();
		NobleWnd.getInstance().LingQuUpdata();
	}
}

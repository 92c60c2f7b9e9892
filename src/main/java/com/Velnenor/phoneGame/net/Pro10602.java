package com.Velnenor.phoneGame.net;

import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.NetLoadingWnd;
import com.Velnenor.phoneGame.UI.result.ResWinWnd;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.plugins.module.IProHandle;

import java.nio.ByteBuffer;
import java.util.Map;

/**
 * 战斗胜利返回: [byte result][short guanId][byte star][int score]. Grants the stage's drops and the
 * coins and diamonds collected in the fight, then shows the win window, which banks the stars.
 */
public class Pro10602 implements IProHandle {
	public void handlePro(ByteBuffer data) {
		byte result = data.get();
		NetLoadingWnd.getInstance().hide();
		// On failure nothing is granted and the win window stays closed.
		if(result != 1) return;
		
		// The drops, jb and zs are GuanDataMgr's fight totals, not values from the reply. Star and
		// score are left unread.
		for (Map.Entry<Integer, Integer> drop : GuanDataMgr.getInstance().getDropGoods().entrySet()) {
			GoodsEnum.addGoodsNum(drop.getKey(), drop.getValue());
		}
		GoodsEnum.addGoodsNum(GoodsEnum.JINBI, GuanDataMgr.jb);
		GoodsEnum.addGoodsNum(GoodsEnum.ZUANSHI, GuanDataMgr.zs);
		// Shown after the goods are added, so it displays the new totals.
		ResWinWnd.getInstance().show();
	}
}

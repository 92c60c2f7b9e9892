package com.Velnenor.phoneGame.net;

import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.NetLoadingWnd;
import com.Velnenor.phoneGame.UI.fight.bottom.FightButtomUI;
import com.Velnenor.phoneGame.UI.xuanGuan.UnlockWnd;
import com.Velnenor.plugins.module.IProHandle;

import java.nio.ByteBuffer;

/**
 * 使用道具返回: [byte result][short itemId][short num][byte useType]. The goods are spent; use type
 * 1 fires the fight prop, 2 opens the gated stage.
 */
public class Pro10501 implements IProHandle {
	public void handlePro(ByteBuffer data) {
		byte result = data.get();
		int itemId = data.getShort();
		int num = data.getShort();
		// Read unsigned. Any value other than 1 or 2 only spends the goods.
		int useType = data.get() & 0xFF;
		NetLoadingWnd.getInstance().hide();
		if(result != 1) return;
		
		// Spent before the prop fires or the stage opens, so both see the new count.
		GoodsEnum.addGoodsNum(itemId, -num);
		if(useType == 1){
			FightButtomUI.getInstance().getItemCon().onServerUseBack(itemId);
		}else if(useType == 2){
			GoodsEnum.getInstance().refreshWnd(itemId);
			UnlockWnd.getInstance().onServerUnLockBack();
		}
	}
}

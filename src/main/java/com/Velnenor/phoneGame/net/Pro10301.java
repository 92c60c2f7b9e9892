package com.Velnenor.phoneGame.net;

import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.NetLoadingWnd;
import com.Velnenor.phoneGame.UI.cj.ChoujiangBox;
import com.Velnenor.plugins.module.IProHandle;

import java.nio.ByteBuffer;

/**
 * 抽奖返回: [byte result][int gqId][byte times][short itemId][int itemNum]. One key is spent and the
 * prize added; the open lottery then opens its box.
 */
public class Pro10301 implements IProHandle {
	public void handlePro(ByteBuffer data) {
		byte result = data.get();
		// gqId and times are read only to reach itemId.
		data.getInt();
		data.get();
		int itemId = data.getShort();
		int itemNum = data.getInt();
		NetLoadingWnd.getInstance().hide();
		if(result != 1) return;
		
		// Exactly one key is taken, whatever times holds.
		GoodsEnum.addGoodsNum(GoodsEnum.YaoShi, -1);
		GoodsEnum.addGoodsNum(itemId, itemNum);
		// The goods are added even if the lottery closed before the reply came.
		if(ChoujiangBox.getInstance().getParent() != null){
			ChoujiangBox.getInstance().drawServerBack(itemId, itemNum);
		}
	}
}

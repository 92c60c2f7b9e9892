package com.Velnenor.phoneGame.net;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.NetLoadingWnd;
import com.Velnenor.phoneGame.UI.bgSelectRole.BeginWnd;
import com.Velnenor.phoneGame.UI.fight.FightDataCfg;
import com.Velnenor.phoneGame.UI.result.ResLostWnd;
import com.Velnenor.phoneGame.UI.result.ResWinWnd;
import com.Velnenor.phoneGame.data.CoinMag;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.plugins.module.IProHandle;

import java.nio.ByteBuffer;

/**
 * 战斗开始返回: [byte result][short guanId][byte useLine]. Takes the stage's stamina and the sight
 * line (one held, else its mall price), then the window that started the fight loads it.
 */
public class Pro10601 implements IProHandle {
	public void handlePro(ByteBuffer data) {
		byte result = data.get();
		int guanId = data.getShort();
		int useLine = data.get();
		NetLoadingWnd.getInstance().hide();
		if(result != 1) return;
		
		// Taken before the cost is paid; afterwards there is no way to tell if stamina was at the
		// cap.
		boolean wasFull = GoodsEnum.getGoodsNum(GoodsEnum.TILI) >= GoodsEnum.getGoodsNum(GoodsEnum.TILISX);
		GoodsEnum.addGoodsNum(GoodsEnum.TILI, -GuanDataMgr.getInstance().getGuanDataById(guanId).mphyOput);
		// Recovery counts from the moment stamina first falls below the cap.
		if(wasFull && GoodsEnum.getGoodsNum(GoodsEnum.TILI) < GoodsEnum.getGoodsNum(GoodsEnum.TILISX)){
			// Example: cap 30, stamina 30, cost 6 leaves 24 and starts the clock. Stamina 40 minus
			// 6 stays at the cap and does not.
			GameValue.mLastUpdateTime = GameValue.mCurrServerTime;
		}
		if(useLine == 1){
			// A held sight line is spent first. With none held, the mall price is paid, or nothing
			// if the mall has no price.
			if(GoodsEnum.getGoodsNum(GoodsEnum.LINESIGHT) > 0){
				GoodsEnum.addGoodsNum(GoodsEnum.LINESIGHT, -1);
			}else{
				int[] price = CoinMag.getInstance().getItemPrice(GoodsEnum.LINESIGHT);
				if(price != null) GoodsEnum.addGoodsNum(price[0], -price[1]);
			}
		}
		
		// StartType 1 means BeginWnd started the fight and 4 the loss window; any other value
		// means the win window.
		if(FightDataCfg.StartType == 1){
			BeginWnd.getInstance().onSeverBeginBack();
		}else if(FightDataCfg.StartType == 4){
			ResLostWnd.getInstance().onSeverBeginBack();
		}else{
			ResWinWnd.getInstance().onSeverBeginBack();
		}
	}
}

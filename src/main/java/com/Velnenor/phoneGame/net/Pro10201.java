/*
 * Settles a mall purchase the server accepted. The price times the count is taken in the entry's
 * money type, and the entry's item quantity times the count is added. Then exactly one target is
 * told, checked in priority order.
 */
package com.Velnenor.phoneGame.net;

import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.NetLoadingWnd;
import com.Velnenor.phoneGame.UI.activityPacks.QuickBuyWnd;
import com.Velnenor.phoneGame.UI.cj.ChoujiangBox;
import com.Velnenor.phoneGame.UI.mall.BuyPropWnd;
import com.Velnenor.phoneGame.UI.mall.MallWnd;
import com.Velnenor.phoneGame.data.CoinData;
import com.Velnenor.phoneGame.data.CoinMag;
import com.Velnenor.phoneGame.data.PropTipDataMgr;
import com.Velnenor.plugins.module.IProHandle;

import java.nio.ByteBuffer;

/**
 * 商城购买返回: [byte result][short mall id][short count]. Pays the price in the entry's currency,
 * adds the goods, and tells the window that bought.
 */
public class Pro10201 implements IProHandle {
	public void handlePro(ByteBuffer data) {
		byte result = data.get();
		int goodsId = data.getShort();
		int goodsNum = data.getShort();
		NetLoadingWnd.getInstance().hide();
		if(result != 1) return;
		
		CoinData coin = CoinMag.getInstance().getDataByID(goodsId);
		// Both sides scale with the count: an entry priced 20 and bought 3 times takes 60 of its
		// money type, and an mNum of 5 gives 15 items on the next line.
		GoodsEnum.addGoodsNum(coin.mMoneyType, -coin.mPrice * goodsNum);
		GoodsEnum.addGoodsNum(coin.mItemId, coin.mNum * goodsNum);
		// The quick-buy flag wins over every other target, even an open mall.
		if(PropTipDataMgr.isQuick){
			QuickBuyWnd.getInstance().serverBuyBack(goodsId);
		}else if(goodsId == 101){
			// 钥匙ID固定101: bought from the lottery.
			ChoujiangBox.getInstance().onServerBuyKeyBack(goodsId, goodsNum);
		}else if(MallWnd.IsShow){
			MallWnd.getInstance().showData();
		}else if(BuyPropWnd.getInstance().getParent() != null){
			BuyPropWnd.getInstance().onServerBuyItemBack(goodsId, goodsNum);
		}else{
			// When no buying window is open, only the currency's display is refreshed.
			GoodsEnum.getInstance().refreshWnd(coin.mMoneyType);
		}
	}
}

/*
 * Reads a pay-arrival push and credits every reward of the CoinMag pay entry. It then sends the
 * follow-up by pay id: the fixed pack ids go to their own windows, any other id goes to an open
 * LeadWnd, and failing that each granted goods refreshes its display.
 */
package com.Velnenor.phoneGame.net;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.activityPacks.FirstPackWnd;
import com.Velnenor.phoneGame.UI.activityPacks.NobleWnd;
import com.Velnenor.phoneGame.UI.activityPacks.PacksComposing;
import com.Velnenor.phoneGame.UI.lead.LeadWnd;
import com.Velnenor.phoneGame.UI.pay.wnd.HongBaoWnd;
import com.Velnenor.phoneGame.UI.pay.wnd.StarAwardLiBao;
import com.Velnenor.phoneGame.data.CoinMag;
import com.Velnenor.plugins.module.IProHandle;

import java.nio.ByteBuffer;
import java.util.Map;

/**
 * 支付到账 (pushed after the pay order of HttpSender.sendPayOrder): [byte result][int payId]. Adds
 * the pay entry's rewards and tells the window that sold it; otherwise refreshes those goods.
 */
public class Pro10021 implements IProHandle {
	public void handlePro(ByteBuffer data) {
		byte result = data.get();
		int payId = data.getInt();
		// A result other than 1 grants nothing and notifies no window.
		if(result != 1) return;
		
		Map<Integer, Integer> goods = CoinMag.getInstance().getDataByID(payId).mJiangli;
		for(Map.Entry<Integer, Integer> item : goods.entrySet()){
			// Rewards are added before any window is told, so the windows below read the new
			// counts.
			GoodsEnum.addGoodsNum(item.getKey(), item.getValue());
		}
		if(payId == 1013){
			GameValue.isBuyOne = 1;
			FirstPackWnd.getInstance().CallBackItem(1);
		}else if(payId == 1014){
			GameValue.isBuyFund = true;
			GameValue.saveBuyFund(true);
			NobleWnd.getInstance().updata();
			PacksComposing.getInstance().barDisplay();
		}else if(payId == 2015 || payId == 2016){
			StarAwardLiBao.getInstance().severCallBack();
		}else if(payId == 2018){
			HongBaoWnd.getInstance().payGetBack();
		}else if(LeadWnd.getInstance().getParent() != null){
			LeadWnd.getInstance().fufei();
		}else{
			// Only the goods just granted are refreshed, taken from the keys of the same reward
			// map.
			for(int goodsId : goods.keySet()){
				GoodsEnum.getInstance().refreshWnd(goodsId);
			}
		}
	}
}

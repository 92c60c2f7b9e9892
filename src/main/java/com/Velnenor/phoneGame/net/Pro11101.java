package com.Velnenor.phoneGame.net;

import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.NetLoadingWnd;
import com.Velnenor.phoneGame.UI.lead.LeadWnd;
import com.Velnenor.phoneGame.data.LeadFashionData;
import com.Velnenor.phoneGame.data.LeadFashionDataMgr;
import com.Velnenor.plugins.module.IProHandle;

import java.nio.ByteBuffer;

/**
 * 开启传授时装返回: [byte result][byte id]. Charges the lead's unlock cost (none when free); the lead
 * window marks it owned.
 */
public class Pro11101 implements IProHandle {
	public void handlePro(ByteBuffer data) {
		byte result = data.get();
		// Masked so an id above 127 stays positive.
		int id = data.get() & 0xFF;
		NetLoadingWnd.getInstance().hide();
		if(result != 1) return;
		
		LeadFashionData fashion = LeadFashionDataMgr.getInstance().getFashionData(id);
		// An empty type means nothing is charged.
		if(!fashion.mXH[0].isEmpty()){
			// The amount is read as LeadWnd reads it, digits only.
			GoodsEnum.addGoodsNum(Integer.parseInt(fashion.mXH[0]),
					-Integer.parseInt(fashion.mXH[1].replaceAll("[^(0-9)]", "")));
		}
		// Reached only on success, after the cost is taken.
		LeadWnd.getInstance().serverCallBack1(id);
	}
}

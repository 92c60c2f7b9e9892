package com.Velnenor.phoneGame.net;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.NetLoadingWnd;
import com.Velnenor.phoneGame.UI.lead.LeadWnd;
import com.Velnenor.phoneGame.data.LeadData;
import com.Velnenor.phoneGame.data.LeadDataMgr;
import com.Velnenor.plugins.module.IProHandle;

import java.nio.ByteBuffer;

/**
 * 传授升级返回: [byte result][byte talentId][byte lv], lv the new level. Gives the lead window its
 * gestures back, charges the new level's cost (free above level 1 once past its free stage) and
 * lets the window play the upgrade.
 */
public class Pro11001 implements IProHandle {
	public void handlePro(ByteBuffer data) {
		byte result = data.get();
		int talentId = data.get() & 0xFF;
		int lv = data.get() & 0xFF;
		NetLoadingWnd.getInstance().hide();
		// During the lead tutorial GuideWnd gives the gestures back at its last step.
		if(!(GameValue.isGuide && GameValue.isTwentieth)){
			LeadWnd.getInstance().addGestureEvent();
		}
		// The gestures come back even on a failed reply, so the window is never left without
		// input.
		if(result != 1) return;
		
		LeadData lead = LeadDataMgr.getInstance().getLeadData(talentId, lv);
		// Example: lv 3 with maxScene 12 and mFreeGQ 10 costs nothing; lv 1 is always charged.
		if(!(lv > 1 && GameValue.maxScene > lead.mFreeGQ)){
			// mXH holds the goods type, then the amount, as strings.
			int type = Integer.parseInt(lead.mXH[0]);
			GoodsEnum.addGoodsNum(type, -Integer.parseInt(lead.mXH[1]));
			GoodsEnum.getInstance().refreshWnd(type);
		}
		LeadWnd.getInstance().serverCallBack(talentId);
	}
}

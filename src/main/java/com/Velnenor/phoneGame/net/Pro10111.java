package com.Velnenor.phoneGame.net;

import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.NetLoadingWnd;
import com.Velnenor.phoneGame.UI.newRoleInformation.NewRoleInfWnd;
import com.Velnenor.phoneGame.data.RoleDataMgr;
import com.Velnenor.plugins.module.IProHandle;

import java.nio.ByteBuffer;

/**
 * 英雄升级返回: [byte result][byte roleId][byte lv][byte plan]. Pays the cost of the level and sets
 * it; the role page is refreshed and gets its gestures back either way.
 */
public class Pro10111 implements IProHandle {
	public void handlePro(ByteBuffer data) {
		byte result = data.get();
		// Signed bytes: a roleId or lv above 127 reads as negative. The plan byte is left unread.
		int roleId = data.get();
		int lv = data.get();
		NetLoadingWnd.getInstance().hide();
		if(result == 1){
			String[] xh = RoleDataMgr.getInstance().getRoleLVData(roleId, lv).mXH;
			// mXH is {goodsId, cost}, and the cost is subtracted. For example, {1, 500} takes 500
			// of goods 1.
			GoodsEnum.addGoodsNum(Integer.parseInt(xh[0]), -Integer.parseInt(xh[1]));
			RoleDataMgr.getInstance().setroleLVMap(roleId, lv);
		}
		NewRoleInfWnd.getInstance().serverCallBack(roleId);
	}
}

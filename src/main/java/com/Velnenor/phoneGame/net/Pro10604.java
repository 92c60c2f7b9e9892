package com.Velnenor.phoneGame.net;

import com.Velnenor.phoneGame.UI.NetLoadingWnd;
import com.Velnenor.phoneGame.UI.PagLadingWnd;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneChangeWnd;
import com.Velnenor.plugins.module.IProHandle;

import java.nio.ByteBuffer;

/**
 * 关卡数据返回, also the answer to 开启关卡 (603): [byte result][short start][short end]. A range
 * (start > 0) finishes the map's page change in the direction it asked for.
 */
public class Pro10604 implements IProHandle {
	public void handlePro(ByteBuffer data) {
		byte result = data.get();
		// end is left unread; only start decides.
		int start = data.getShort();
		NetLoadingWnd.getInstance().hide();
		// A failure or a start of 0 changes no page.
		if(result == 1 && start > 0){
			SceneChangeWnd.getInstance().changePage(SceneChangeWnd.getInstance().direction);
			PagLadingWnd.getInstance().showWnd(1, 1);
		}
	}
}

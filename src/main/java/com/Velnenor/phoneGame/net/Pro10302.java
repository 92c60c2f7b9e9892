package com.Velnenor.phoneGame.net;

import com.Velnenor.phoneGame.UI.NetLoadingWnd;
import com.Velnenor.phoneGame.UI.cj.ChoujiangBox;
import com.Velnenor.plugins.module.IProHandle;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 抽奖列表返回: [byte result][int gqId][byte times][byte n][n x short itemId], the goods the open
 * lottery shows (at least 9).
 */
public class Pro10302 implements IProHandle {
	public void handlePro(ByteBuffer data) {
		byte result = data.get();
		data.getInt();
		data.get();
		// & 0xFF keeps n between 0 and 255. A signed 200 would read as -56 and skip the loop.
		int n = data.get() & 0xFF;
		List<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < n; i++) {
			list.add((int) data.getShort());
		}
		NetLoadingWnd.getInstance().hide();
		// The list is read in full before this check, so the body is consumed either way.
		if(result == 1 && ChoujiangBox.getInstance().getParent() != null){
			ChoujiangBox.getInstance().callBack(list);
		}
	}
}

package com.Velnenor.phoneGame.net;

import com.Velnenor.phoneGame.UI.NetMsgWnd;
import com.Velnenor.plugins.module.IProHandle;

import java.nio.ByteBuffer;

/**
 * The socket module's connection notice, body [int status]: 1 connected, which logs in (also
 * after a retry); anything else a failed connect or a lost link, which opens the retry dialog.
 */
public class Pro0 implements IProHandle {
	public void handlePro(ByteBuffer data) {
		// Every successful connect sends a new login, so each connection sees its own login reply.
		if(data.getInt() == 1){
			ProSender.getInstance().sendLogin();
		}else{
			NetMsgWnd.getInstance().showMsg();
		}
	}
}

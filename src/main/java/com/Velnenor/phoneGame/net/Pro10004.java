package com.Velnenor.phoneGame.net;

import com.Velnenor.plugins.module.IProHandle;

import java.nio.ByteBuffer;

public class Pro10004 implements IProHandle {
	public void handlePro(ByteBuffer data) {
		
	}
}

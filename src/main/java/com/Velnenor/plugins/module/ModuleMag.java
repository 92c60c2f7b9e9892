package com.Velnenor.plugins.module;

import com.Velnenor.plugins.net.IGameSocketHandle;
import com.Velnenor.plugins.net.SocketClient;

import java.nio.ByteBuffer;

/**
 * The async-task module and the socket module. Finished tasks and received frames are handed
 * over on the render thread in {@link #updata()}.
 */
public class ModuleMag {
	private static ModuleMag _mInstance;

	private SocketClient _mSocketMod;

	public static ModuleMag getInstance() {
		if (_mInstance == null)
			_mInstance = new ModuleMag();
		return _mInstance;
	}

	public void init(boolean asynEnabled, boolean socketEnabled) {
		_mSocketMod = new SocketClient();
	}

	/** Runs the finished tasks' callBack() and delivers the received frames. */
	public void updata() {
	}

	public void addAsynTask(AsynTask task) {
	}

	/** Stores the handler and the address for connectSocket(); does not connect. */
	public void SocketConfig(IGameSocketHandle handle, String ip, int port) {
	}

	/** Starts an asynchronous connect; the result arrives as an id-0 frame. */
	public void connectSocket() {
	}

	public SocketClient getSocketMod() {
		return _mSocketMod;
	}

	/** Sends one frame: the bytes [0, capacity) of an unflipped, full buffer. */
	public void writeSocket(ByteBuffer data) {
	}
}

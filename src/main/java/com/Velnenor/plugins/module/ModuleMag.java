package com.Velnenor.plugins.module;

import com.Velnenor.plugins.net.IGameSocketHandle;
import com.Velnenor.plugins.net.SocketClient;
import com.Velnenor.plugins.utils.Fun;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The async-task module and the socket module. Finished tasks and received frames are handed
 * over on the render thread in {@link #updata()}.
 */
public class ModuleMag {
	private static ModuleMag _mInstance;

	private ExecutorService _mAsynWorker;
	private ConcurrentLinkedQueue<AsynTask> _mDoneTasks = new ConcurrentLinkedQueue<AsynTask>();
	private SocketClient _mSocketMod;
	private IGameSocketHandle _mSocketHandle;
	private String _mIp;
	private int _mPort;

	public static ModuleMag getInstance() {
		if (_mInstance == null)
			_mInstance = new ModuleMag();
		return _mInstance;
	}

	/** Creates the async-task module (one daemon worker) and the socket module (not connected). */
	public void init(boolean asynEnabled, boolean socketEnabled) {
		if (asynEnabled)
			_mAsynWorker = Executors.newSingleThreadExecutor(r -> {
				Thread thread = new Thread(r, "AsynTask");
				thread.setDaemon(true);
				return thread;
			});
		if (socketEnabled)
			_mSocketMod = new SocketClient();
	}

	/** Runs the finished tasks' callBack() and delivers the received frames, all that wait. */
	public void updata() {
		AsynTask task;
		// Drains the queue, including tasks that finish during the loop.
		while ((task = _mDoneTasks.poll()) != null)
			task.callBack();

		ByteBuffer frame;
		// Needs init with the socket module and SocketConfig before the first updata.
		while ((frame = _mSocketMod.poll()) != null)
			_mSocketHandle.handleTask(frame);
	}

	/** Runs task.handle() on the worker; callBack() follows in a later updata(), even if it failed. */
	public void addAsynTask(AsynTask task) {
		_mAsynWorker.execute(() -> {
			try {
				task.handle();
			} catch (RuntimeException e) {
				Fun.echoMsg("AsynTask failed: " + e);
			}
			_mDoneTasks.add(task);
		});
	}

	/** Stores the handler and the address for connectSocket(); does not connect. */
	public void SocketConfig(IGameSocketHandle handle, String ip, int port) {
		_mSocketHandle = handle;
		_mIp = ip;
		_mPort = port;
	}

	/** Starts an asynchronous connect; the result arrives as an id-0 frame. */
	public void connectSocket() {
		_mSocketMod.connect(_mIp, _mPort);
	}

	public SocketClient getSocketMod() {
		return _mSocketMod;
	}

	/** Sends one frame: the bytes [0, capacity) of an unflipped, full buffer. */
	public void writeSocket(ByteBuffer data) {
		// The whole backing array is copied, so position and limit are ignored and the caller may
		// reuse the buffer.
		_mSocketMod.write(data.array().clone());
	}
}

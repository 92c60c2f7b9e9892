package com.Velnenor.plugins.net;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The game server connection owned by ModuleMag. Frames are [int length][int id][payload] both
 * ways, big-endian, the length counting the bytes after itself. Each received frame is queued
 * without its length, and so are the connection notices [int 0][int status]: 1 when connected,
 * 0 when a connect failed or a connection was lost (not when it was closed on purpose).
 */
public class SocketClient {
	/**
	 * Reader threads add and poll() takes on another thread, so the queue must be concurrent.
	 */
	private ConcurrentLinkedQueue<ByteBuffer> _mReceived = new ConcurrentLinkedQueue<ByteBuffer>();
	/**
	 * A single writer thread sends frames in call order, so the bytes of two frames never
	 * interleave; daemon, so it never keeps the JVM alive.
	 */
	private ExecutorService _mWriter = Executors.newSingleThreadExecutor(r -> daemon(r, "SocketWriter"));
	private Link _mLink;

	/** True while a connection is established and neither closed nor lost. */
	public boolean check() {
		return _mLink != null && _mLink.mConnected;
	}

	/** Closes the current connection quietly and connects again on a background thread. */
	public void connect(String ip, int port) {
		// The old link is marked closed first, so its reader ends without posting a status 0
		// notice.
		if (_mLink != null)
			_mLink.close();
		_mLink = new Link(ip, port);
		daemon(_mLink, "SocketReader").start();
	}

	/** Queues one whole frame for the writer thread; dropped when not connected. */
	public void write(byte[] frame) {
		// Read once: connect may swap _mLink meanwhile, and the frame must go to the link that was
		// checked.
		Link link = _mLink;
		if (link != null && link.mConnected)
			_mWriter.execute(() -> link.send(frame));
	}

	/** The next received frame or notice, or null. */
	public ByteBuffer poll() {
		return _mReceived.poll();
	}

	private static Thread daemon(Runnable r, String name) {
		Thread thread = new Thread(r, name);
		thread.setDaemon(true);
		return thread;
	}

	/** One connection: connects, then reads frames until it is closed or lost. */
	private class Link implements Runnable {
		private Socket _mSocket = new Socket();
		private String _mIp;
		private int _mPort;
		private boolean _mClosed = false;
		/**
		 * Volatile: the reader thread sets it, and check and write read it on other threads.
		 */
		volatile boolean mConnected = false;

		Link(String ip, int port) {
			_mIp = ip;
			_mPort = port;
		}

		@Override
		public void run() {
			try {
				// A connect that takes over 10 s fails into lost(), giving a status 0 notice.
				_mSocket.connect(new InetSocketAddress(_mIp, _mPort), 10000);
				connected();
				DataInputStream in = new DataInputStream(_mSocket.getInputStream());
				while (true) {
					int length = in.readInt();
					// The length includes the id, so below 4 there is no id; the cap, 1 << 20 =
					// 1048576 bytes, bounds the allocation.
					if (length < 4 || length > 1 << 20)
						throw new IOException("bad frame length " + length);
					byte[] frame = new byte[length];
					in.readFully(frame);
					_mReceived.add(ByteBuffer.wrap(frame));
				}
			} catch (IOException e) {
				lost();
			}
		}

		void send(byte[] frame) {
			try {
				_mSocket.getOutputStream().write(frame);
			} catch (IOException e) {
				lost();
			}
		}

		/** Unless closed meanwhile; then the next read fails, with no notice. */
		synchronized void connected() {
			if (!_mClosed) {
				mConnected = true;
				// Absolute putInt leaves the position at 0, so the notice reads like a frame: id
				// 0, then status 1.
				_mReceived.add(ByteBuffer.allocate(8).putInt(4, 1));
			}
		}

		/** A failed connect or a lost connection: one notice, unless already closed. */
		synchronized void lost() {
			if (!_mClosed)
				_mReceived.add(ByteBuffer.allocate(8).putInt(4, 0));
			// Runs even when the link is already closed; closing a closed socket has no effect.
			close();
		}

		synchronized void close() {
			_mClosed = true;
			mConnected = false;
			try {
				_mSocket.close();
			} catch (IOException e) {
			}
		}
	}
}

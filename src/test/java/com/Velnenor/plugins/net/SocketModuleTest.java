/*
 * Tests ModuleMag's socket module against a ServerSocket this class opens on loopback at a free
 * port. Before each test, init and SocketConfig give the module a handler that appends each frame
 * it is handed to _mGot, and next polls updata on the test thread until a frame arrives. In both
 * directions a frame is a 4-byte length and then that many bytes, and the handler gets only the
 * body. A body starting with id 0 is a notice whose next int is 1 for connected and 0 for a failed
 * or lost link.
 */
package com.Velnenor.plugins.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.Velnenor.plugins.module.ModuleMag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/** ModuleMag's socket module against a peer on 127.0.0.1 made here. */
public class SocketModuleTest {
	private final ModuleMag _mModules = ModuleMag.getInstance();
	private final List<ByteBuffer> _mGot = new ArrayList<>();
	private ServerSocket _mServer;

	@Before
	public void configure() throws IOException {
		// Port 0 lets the system pick a free port; the 10 s timeout makes accept throw instead of
		// hanging if the module never connects.
		_mServer = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		_mServer.setSoTimeout(10000);
		_mModules.init(true, true);
		_mModules.SocketConfig(_mGot::add, "127.0.0.1", _mServer.getLocalPort());
	}

	@After
	public void close() throws IOException {
		_mServer.close();
	}

	/** The next frame that updata hands to the handler. */
	private ByteBuffer next() throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (_mGot.isEmpty()) {
			assertTrue("nothing handed over", System.currentTimeMillis() < end);
			Thread.sleep(5);
			_mModules.updata();
		}
		// Frames are taken oldest first.
		return _mGot.remove(0);
	}

	private void assertNotice(int status) throws InterruptedException {
		ByteBuffer notice = next();
		assertEquals(0, notice.getInt());
		assertEquals(status, notice.getInt());
	}

	private Socket accept() throws IOException {
		Socket peer = _mServer.accept();
		peer.setSoTimeout(10000);
		return peer;
	}

	private static void send(Socket peer, int id, int value) throws IOException {
		// The length 8 counts the two ints after it, giving a 12-byte frame.
		new DataOutputStream(peer.getOutputStream()).write(ByteBuffer.allocate(12).putInt(8).putInt(id).putInt(value).array());
	}

	@Test
	public void framesGoBothWaysAfterTheConnectedNotice() throws Exception {
		assertFalse(_mModules.getSocketMod().check());
		_mModules.connectSocket();
		Socket peer = accept();
		assertNotice(1);
		assertTrue(_mModules.getSocketMod().check());

		// The test writes the length prefix itself, and the peer reads back exactly the three ints
		// put here.
		ByteBuffer out = ByteBuffer.allocate(12);
		out.putInt(8).putInt(101).putInt(7);
		_mModules.writeSocket(out);
		DataInputStream in = new DataInputStream(peer.getInputStream());
		assertEquals(8, in.readInt());
		assertEquals(101, in.readInt());
		assertEquals(7, in.readInt());

		send(peer, 10001, 42);
		ByteBuffer frame = next();
		assertEquals(10001, frame.getInt());
		assertEquals(42, frame.getInt());
		// The handed buffer holds only the 8-byte body, with id 10001 and value 42.
		assertFalse(frame.hasRemaining());
	}

	@Test
	public void aFailedConnectGivesTheFailureNotice() throws Exception {
		// With the server closed, the connect is refused, and the failure notice 0 follows.
		_mServer.close();
		_mModules.connectSocket();
		assertNotice(0);
		assertFalse(_mModules.getSocketMod().check());
	}

	@Test
	public void aLostLinkGivesOneNoticeAndAReconnectClosesTheOldLinkQuietly() throws Exception {
		_mModules.connectSocket();
		// The peer closes right after accept, so the connected notice comes first and then exactly
		// one lost notice.
		accept().close();
		assertNotice(1);
		assertNotice(0);
		assertFalse(_mModules.getSocketMod().check());

		_mModules.connectSocket();
		Socket second = accept();
		assertNotice(1);
		// Connecting while linked closes the old link: the second peer reads end of stream, -1,
		// and only a connected notice follows, with no lost notice.
		_mModules.connectSocket();
		Socket third = accept();
		assertEquals(-1, second.getInputStream().read());
		assertNotice(1);
		send(third, 10002, 1);
		assertEquals(10002, next().getInt());
		assertTrue(_mModules.getSocketMod().check());
	}
}

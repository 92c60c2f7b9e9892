package com.PrinoRen.ppl.server;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the game server, on this machine only: TCP on 127.0.0.1:6667 for the game's
 * protocol, HTTP on 127.0.0.1:6668 for its logs. It keeps no data (the client keeps its own) and
 * sends nothing unprompted but the pay delivery: a GET /pay_order?payId=N pushes 10021 [byte 1]
 * [int N] on every open game connection.
 * <p>
 * Frames both ways are [int L][int id][payload], big-endian, L = 4 + payload length. Each request
 * that has an answer handler in the game is answered [answer id][byte 1][the request's payload]
 * [extras], the answer id being 10000 + id; the exceptions are 101 (login: byte 1, long server
 * time, no echo), 301 (lottery draw: the prize, short goods id and int 1, from the goods of
 * {@link #DRAW_GOODS}; after a level below 13, the request's int, never the sniper 5, so that a
 * player's first sniper is level 13's item guide's free one), 302 (lottery list: byte 9 and the 9
 * goods of {@link #DRAW_GOODS}), 603 (answered as 10604), 604 (10604 with start and end 0) and
 * 90001 (90002). Requests with no answer handler (102 heartbeat, 1202, 2101, 90003) and unknown
 * ones get nothing.
 * <p>
 * HTTP: every GET gets 200 with body "ok", /mall_pay_list an empty body.
 */
public class GameServer {
	public static final int TCP_PORT = 6667;
	public static final int HTTP_PORT = 6668;
	/** Goods the lottery shows and gives: gold, diamonds, stamina, key, sight line, fireball, sniper, steps, time. */
	private static final short[] DRAW_GOODS = {12, 3, 1, 9, 4, 6, 5, 7, 8};
	/** Requests answered with an echo of their payload: all with an answer handler but 101 and 604. */
	private static final Set<Integer> ECHOED = Set.of(111, 201, 301, 302, 501, 601, 602, 603, 701, 801, 901,
			902, 903, 905, 906, 907, 908, 1001, 1101, 1201, 90001);

	private static ServerSocket _mSocket;
	private static HttpServer _mHttp;
	private static final Random _mRandom = new Random();
	/** The open game connections, for the pay delivery. */
	private static final Set<DataOutputStream> _mLinks = ConcurrentHashMap.newKeySet();

	/** Starts listening on both ports; a port already listened on stays as it is. */
	public static synchronized void start() {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		try {
			if (_mHttp == null) {
				_mHttp = HttpServer.create(new InetSocketAddress(loopback, HTTP_PORT), 0);
				_mHttp.createContext("/", exchange -> {
					String path = exchange.getRequestURI().getPath();
					if (path.equals("/pay_order"))
						deliver(exchange.getRequestURI().getQuery());
					byte[] body = path.equals("/mall_pay_list") ? new byte[0] : "ok".getBytes();
					exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
					try (OutputStream out = exchange.getResponseBody()) {
						out.write(body);
					}
				});
				_mHttp.start();
			}
			if (_mSocket != null)
				return;
			_mSocket = new ServerSocket(TCP_PORT, 50, loopback);
		} catch (IOException e) {
			throw new IllegalStateException("the game server stand-in cannot listen", e);
		}
		ServerSocket socket = _mSocket;
		daemon(() -> {
			try {
				while (true) {
					Socket peer = socket.accept();
					daemon(() -> serve(peer));
				}
			} catch (IOException e) {
				// closed by stop()
			}
		});
	}

	/** Stops listening on 6667, so that connects are refused until start(); open links stay. */
	public static synchronized void stop() throws IOException {
		_mSocket.close();
		_mSocket = null;
	}

	private static void daemon(Runnable run) {
		Thread thread = new Thread(run, "GameServer");
		thread.setDaemon(true);
		thread.start();
	}

	/** Answers one connection's requests in arrival order until it closes. */
	private static void serve(Socket peer) {
		try (Socket link = peer) {
			DataInputStream in = new DataInputStream(link.getInputStream());
			DataOutputStream out = new DataOutputStream(link.getOutputStream());
			_mLinks.add(out);
			while (true) {
				byte[] request = new byte[in.readInt() - 4];
				int id = in.readInt();
				in.readFully(request);
				byte[] answer = answer(id, request);
				if (answer != null)
					write(out, answer);
			}
		} catch (IOException e) {
			// the client closed the link
		}
	}

	/** Pushes 10021 [byte 1][int payId] for the payId of the pay order's query on every open link. */
	private static void deliver(String query) {
		for (String pair : query.split("&")) {
			if (pair.startsWith("payId=")) {
				byte[] frame = ByteBuffer.allocate(9).putInt(10021).put((byte) 1)
						.putInt(Integer.parseInt(pair.substring(6))).array();
				for (DataOutputStream out : _mLinks) {
					try {
						write(out, frame);
					} catch (IOException e) {
						_mLinks.remove(out); // a closed link
					}
				}
			}
		}
	}

	/** Writes one frame, [int L] and then the answer, whole even while a push writes too. */
	private static void write(DataOutputStream out, byte[] answer) throws IOException {
		synchronized (out) {
			out.writeInt(answer.length);
			out.write(answer);
		}
	}

	/** The answer frame after its length, [answer id][payload], or null for none. */
	private static byte[] answer(int id, byte[] request) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		if (id == 101) {
			out.writeInt(10101);
			out.writeByte(1);
			out.writeLong(System.currentTimeMillis());
		} else if (id == 604) {
			out.writeInt(10604);
			out.writeByte(1);
			out.writeInt(0);
		} else if (ECHOED.contains(id)) {
			out.writeInt(id == 603 ? 10604 : id == 90001 ? 90002 : 10000 + id);
			out.writeByte(1);
			out.write(request);
			if (id == 301) {
				short goods;
				do
					goods = DRAW_GOODS[_mRandom.nextInt(DRAW_GOODS.length)];
				while (goods == 5 && ByteBuffer.wrap(request).getInt() < 13);
				out.writeShort(goods);
				out.writeInt(1);
			} else if (id == 302) {
				out.writeByte(DRAW_GOODS.length);
				for (short goods : DRAW_GOODS)
					out.writeShort(goods);
			}
		} else {
			return null;
		}
		return bytes.toByteArray();
	}
}

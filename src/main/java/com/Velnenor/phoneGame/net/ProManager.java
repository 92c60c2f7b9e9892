/*
 * Routes server replies to handler objects by protocol id. The socket callback reads a leading int
 * id from each incoming buffer, looks it up in a map that is filled once when the singleton is
 * first built, and passes the buffer to the matching handler. Ids with no entry are dropped after
 * the optional log line. The map and the callback both belong to the single instance returned by
 * getInstance.
 */
package com.Velnenor.phoneGame.net;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.plugins.module.IProHandle;
import com.Velnenor.plugins.net.IGameSocketHandle;
import com.Velnenor.plugins.utils.Fun;

import java.nio.ByteBuffer;
import java.util.HashMap;

public class ProManager {
	public static ByteBuffer mLastWriteBuff;
	private static ProManager _mInstance = null;
	public static int mLoginTime = 0;
	
	/**
	 * Callback handed to the socket layer. Reading the id consumes four bytes, so a handler
	 * receives the buffer positioned just past the id.
	 */
	public IGameSocketHandle mSocketTaskHandle = new IGameSocketHandle(){
		public void handleTask(ByteBuffer task) {
			int id = task.getInt();
			if(GameValue.mPrintProMsg) Fun.echoMsg("收到服务器返回协议："+id);
			
			IProHandle handle = getProHandle(id);
			if(handle != null){
				handle.handlePro(task);
			}
		}	
	};
	
	/**
	 * Creates the instance lazily on the first call and returns the same object afterwards, so the
	 * handler map is built only once.
	 */
	public static ProManager getInstance(){
		if(_mInstance == null){
			_mInstance = new ProManager();
		}
		return _mInstance;
	}
	
	private HashMap<Integer, IProHandle> _mProHandleMap = new HashMap<Integer, IProHandle>();
	private ProManager(){
		initHandleMap();
	}
	
	/**
	 * Returns null for an unregistered id, which handleTask treats as "ignore this packet".
	 */
	private IProHandle getProHandle(int id){
		return _mProHandleMap.get(id);
	}
	
	/**
	 * Maps each protocol id to one handler object; every id here appears once, and a second put
	 * for the same id would replace the earlier handler. Supporting a new reply type needs an
	 * entry here.
	 */
	private void initHandleMap(){
		_mProHandleMap.put(0, new Pro0());
		_mProHandleMap.put(10001, new Pro10001());
		_mProHandleMap.put(10002, new Pro10002());
		_mProHandleMap.put(10003, new Pro10003());
		_mProHandleMap.put(10004, new Pro10004());
		_mProHandleMap.put(10005, new Pro10005());
		_mProHandleMap.put(10006, new Pro10006());
		_mProHandleMap.put(10007, new Pro10007());
		_mProHandleMap.put(10008, new Pro10008());
		_mProHandleMap.put(10009, new Pro10009());
		_mProHandleMap.put(10010, new Pro10010());
		
		
		_mProHandleMap.put(10101, new Pro10101());
		_mProHandleMap.put(10111, new Pro10111());
		_mProHandleMap.put(10201, new Pro10201());
		_mProHandleMap.put(10301, new Pro10301());
		_mProHandleMap.put(10501, new Pro10501());
		_mProHandleMap.put(10601, new Pro10601());
		_mProHandleMap.put(10602, new Pro10602());
		_mProHandleMap.put(10801, new Pro10801());
		_mProHandleMap.put(10901, new Pro10901());
		_mProHandleMap.put(10701, new Pro10701());
		_mProHandleMap.put(11001, new Pro11001());
		_mProHandleMap.put(11002, new Pro11002());
		_mProHandleMap.put(90002, new Pro90002());
		_mProHandleMap.put(10021, new Pro10021());
		_mProHandleMap.put(11101, new Pro11101());
		_mProHandleMap.put(11201, new Pro11201());
		_mProHandleMap.put(10302, new Pro10302());
		_mProHandleMap.put(10902, new Pro10902());
		_mProHandleMap.put(10903, new Pro10903());
		_mProHandleMap.put(10604, new Pro10604());
		_mProHandleMap.put(10905, new Pro10905());
		_mProHandleMap.put(10906, new Pro10906());
		_mProHandleMap.put(10907, new Pro10907());
		_mProHandleMap.put(10908, new Pro10908());
		_mProHandleMap.put(10202, new Pro10202());
	}
}

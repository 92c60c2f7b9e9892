package com.Velnenor.plugins.pool;

/**
 * Free display objects kept per exact class for reuse.
 */
public class ObjPool {
	private static ObjPool _mInstance;

	public static ObjPool getInstance() {
		if (_mInstance == null)
			_mInstance = new ObjPool();
		return _mInstance;
	}

	public void addPool(Object obj) {
	}

	/** A pooled instance of exactly that class, or null. */
	public <T> T getPool(Class<T> type) {
		return null;
	}
}

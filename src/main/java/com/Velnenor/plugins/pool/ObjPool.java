package com.Velnenor.plugins.pool;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Free display objects kept per exact class for reuse. The factories that take them out reset
 * them.
 */
public class ObjPool {
	private static ObjPool _mInstance;

	/**
	 * Keyed by getClass, so a subclass instance is never handed out for its superclass.
	 */
	private HashMap<Class<?>, ArrayList<Object>> _mPools = new HashMap<Class<?>, ArrayList<Object>>();

	public static ObjPool getInstance() {
		if (_mInstance == null)
			_mInstance = new ObjPool();
		return _mInstance;
	}

	/** Keeps obj once; null and an object already pooled are ignored. */
	public void addPool(Object obj) {
		if (obj == null)
			return;
		ArrayList<Object> pool = _mPools.get(obj.getClass());
		if (pool == null) {
			pool = new ArrayList<Object>();
			_mPools.put(obj.getClass(), pool);
		}
		// A duplicate entry would hand one object to two callers.
		if (!pool.contains(obj))
			pool.add(obj);
	}

	/** A pooled instance of exactly that class, or null. */
	public <T> T getPool(Class<T> type) {
		ArrayList<Object> pool = _mPools.get(type);
		if (pool == null || pool.isEmpty())
			return null;
		// Takes the most recently pooled entry from the end, with no shifting.
		return type.cast(pool.remove(pool.size() - 1));
	}
}

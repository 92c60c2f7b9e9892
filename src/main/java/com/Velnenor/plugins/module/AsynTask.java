package com.Velnenor.plugins.module;

/**
 * Work run by {@link ModuleMag}: handle() on a worker thread, then callBack() on the render
 * thread.
 */
public abstract class AsynTask {
	/**
	 * Read by handle() on the worker and later by callBack() on the render thread.
	 */
	protected Object mParam;

	public AsynTask(Object param) {
		mParam = param;
	}

	public abstract void handle();

	public abstract void callBack();
}
